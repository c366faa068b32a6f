/*
 * Builds the QR code screen for meeting "1" and checks it in one test: the meeting name in the
 * text view, a bitmap drawable 1000 pixels wide in the image view, and a share button that starts
 * a chooser wrapping an ACTION_SEND. The shared stream must be a MediaStore images entry. No
 * sign-in rule is used, since the screen works from the Rapat extra alone.
 */
package id.norverio.android.feature.buatRapat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import id.norverio.android.R;
import id.norverio.android.feature.buatRapat.qrCode.QrCodeActivity;
import id.norverio.android.models.rapat.Rapat;

/** The meeting's attendance QR code (the id that MainRapatActivity's scan sends back) and its share. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeActivityTest {

    @Test
    public void showsTheMeetingsCodeAndSharesIt() {
        Rapat rapat = new Rapat();
        rapat.setId_meeting("1");
        rapat.setName_meeting("Rapat Evaluasi Bulanan");
        QrCodeActivity activity = Robolectric.buildActivity(QrCodeActivity.class,
                new Intent().putExtra("data", rapat)).setup().get();

        assertEquals("Rapat Evaluasi Bulanan", ((TextView) activity.findViewById(R.id.tv_code)).getText().toString());
        // The cast fails if the image view holds any drawable other than a BitmapDrawable; a width
        // of 1000 is the size this screen generates.
        BitmapDrawable qr = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView_qrCode)).getDrawable();
        assertNotNull(qr);
        assertEquals(1000, qr.getBitmap().getWidth());

        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent in EXTRA_INTENT, so the send action is read
        // from there.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The picture was first put in the gallery, and its entry is what is shared.
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Only the prefix is compared, because the media store assigns the item's own id when the
        // picture is inserted.
        assertTrue(picture.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }
}
