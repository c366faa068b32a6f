/*
 * Signs in, changes the signed-in staff row's position on the server, then opens the virtual card.
 * It waits until the job field shows the new value in upper case, which shows the card was filled
 * from the server after sign-in. It then checks the name, group and email fields and that the QR
 * image holds a bitmap.
 */
package id.norverio.android.feature.qrCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import id.norverio.android.R;
import id.norverio.android.testing.StandIn;

@RunWith(RobolectricTestRunner.class)
public class QrCodeActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void virtualCardShowsTheServersProfileAndItsQrCode() {
        standIn.signIn();
        // The change is made after sign-in, so the card can only show it by fetching it again.
        standIn.server.db().find("staff", "email", "staff@norverio.test").addProperty("position", "Kepala SDM");
        QrCodeActivity activity = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        TextView job = activity.findViewById(R.id.tv_job);
        // The position is shown in upper case.
        StandIn.await(() -> "KEPALA SDM".equals(job.getText().toString()));

        assertEquals("SINTA DEWI", ((TextView) activity.findViewById(R.id.tv_name_staff)).getText().toString());
        assertEquals("Kantor Pusat Norverio", ((TextView) activity.findViewById(R.id.tv_store)).getText().toString());
        assertEquals("staff@norverio.test", ((TextView) activity.findViewById(R.id.tv_email)).getText().toString());
        // The cast expects the image view to hold a BitmapDrawable.
        BitmapDrawable qr = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView_qrCode)).getDrawable();
        assertNotNull(qr.getBitmap());
    }
}
