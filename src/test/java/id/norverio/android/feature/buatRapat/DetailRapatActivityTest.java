/*
 * Opens DetailActivity with a Rapat that carries only a meeting id. It checks that the page fills
 * from the server's record, that both rows of link buttons show for a meeting that has not ended,
 * and that the participant link opens in a browser after confirmation. A second test passes an id
 * the server does not find and expects a toast with the name field left empty.
 */
package id.norverio.android.feature.buatRapat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import id.norverio.android.R;
import id.norverio.android.feature.buatRapat.detail.DetailActivity;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.testing.StandIn;

/** A meeting's detail page (meeting/detail.php) and its meeting links. */
@RunWith(RobolectricTestRunner.class)
public class DetailRapatActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void showsTheMeetingAndOpensItsLinkInTheBrowser() {
        standIn.signIn();
        // Gives meeting 1 a participant link before the activity loads it.
        standIn.server.db().find("meeting", "id_meeting", "1").addProperty("linkpeserta", "https://meet.invalid/abc");
        Rapat rapat = new Rapat();
        // Only the id is set; every shown value comes from the server's response.
        rapat.setId_meeting("1");
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("data", rapat)).setup().get();

        TextView name = activity.findViewById(R.id.et_nama);
        // A filled name means the detail response has been bound.
        StandIn.await(() -> name.getText().length() > 0);
        assertEquals("Rapat Evaluasi Bulanan", name.getText().toString());
        assertEquals("Pertemuan Offline", ((TextView) activity.findViewById(R.id.et_divisi)).getText().toString());
        assertEquals("09:00", ((TextView) activity.findViewById(R.id.et_jam)).getText().toString());
        assertEquals("Sinta Dewi", ((TextView) activity.findViewById(R.id.et_operator)).getText().toString());
        // Her meeting has not ended: both rows of link buttons are shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_tombol).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_tombol1).getVisibility());

        activity.findViewById(R.id.btn_linkpeserta).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the started activity be recorded before it is read.
        ShadowLooper.idleMainLooper();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        // The browser intent is ACTION_VIEW with the stored link as its data.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://meet.invalid/abc", browser.getDataString());
    }

    @Test
    public void aMeetingOfAnotherStoreIsRefused() {
        standIn.signIn();
        Rapat rapat = new Rapat();
        // The server holds no meeting 999 for this store.
        rapat.setId_meeting("999");
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("data", rapat)).setup().get();

        StandIn.await(() -> "Pertemuan tidak ditemukan".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The name stays empty because no detail was bound.
        assertEquals("", ((TextView) activity.findViewById(R.id.et_nama)).getText().toString());
    }
}
