/*
 * Tests the new-place form. A named place is saved to the server's "tempat" table and the activity
 * finishes with RESULT_OK. A name made only of spaces is refused with a toast, and the form stays
 * open.
 */
package id.norverio.android.feature.rumahTangga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import id.norverio.android.R;
import id.norverio.android.feature.rumahTangga.tempat.add.AddTempatActivity;
import id.norverio.android.testing.StandIn;

/** The new-place form, as the places list's add item opens it. */
@RunWith(RobolectricTestRunner.class)
public class AddTempatActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void savesThePlaceAndCloses() {
        standIn.signIn();
        AddTempatActivity activity = Robolectric.buildActivity(AddTempatActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("Gudang Belakang");
        activity.findViewById(R.id.btn_save).performClick();

        StandIn.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The table held one place before, so the new one is at index 1.
        assertEquals("Gudang Belakang", standIn.server.db().table("tempat").get(1).get("nama_tempat").getAsString());
    }

    @Test
    public void blankNameIsRefused() {
        standIn.signIn();
        AddTempatActivity activity = Robolectric.buildActivity(AddTempatActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("   ");
        activity.findViewById(R.id.btn_save).performClick();

        assertEquals("Nama Tempat / Lokasi harus diisi", ShadowToast.getTextOfLatestToast());
        // Nothing is written, so the table still holds its single place.
        assertEquals(1, standIn.server.db().table("tempat").size());
        assertTrue(!activity.isFinishing());
    }
}
