/*
 * Tests the form that records an activity. The type is picked from a sheet shown under the tag
 * storeDialog and the detail is typed in. Saving writes an otherabsence row to the StandIn
 * server's database and finishes the screen with RESULT_OK.
 */
package id.norverio.android.feature.activity.precense;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import id.norverio.android.R;
import id.norverio.android.testing.AttendanceTestDevice;
import id.norverio.android.testing.StandIn;

/** Adding an activity: its type from the chooser, a detail; both are required. */
@RunWith(RobolectricTestRunner.class)
public class ActivityActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private ActivityActivity start() {
        standIn.signIn();
        return Robolectric.buildActivity(ActivityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityActivity.class)).setup().get();
    }

    @Test
    public void chosenActivityIsSaved() {
        ActivityActivity activity = start();
        activity.findViewById(R.id.et_event).performClick();
        StandIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("storeDialog") != null);
        // The first entry of the sheet is the type whose id_event is 1, as the saved row shows
        // below.
        AttendanceTestDevice.chooseInSheet(activity, "storeDialog", 0);
        assertEquals("Dinas Luar", ((TextView) activity.findViewById(R.id.et_event)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_detail)).setText("Kunjungan ke kantor cabang");

        activity.findViewById(R.id.btn_save).performClick();
        // Saving is asynchronous, so the test waits for the screen to finish before reading the
        // database.
        StandIn.await(activity::isFinishing);

        JsonObject saved = standIn.server.db().find("otherabsence", "detail", "Kunjungan ke kantor cabang");
        assertEquals("1", saved.get("id_event").getAsString());
        assertEquals("1", saved.get("id_staff").getAsString());
        // RESULT_OK is the result the activity list answers by reloading, as its own test shows.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void detailAndTypeAreRequired() {
        ActivityActivity activity = start();

        // The detail is checked before the type, so with both empty only the detail message shows.
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Detail kegiatan harus diisi", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_detail)).setText("Kunjungan ke kantor cabang");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Jenis Absensi harus dipilih", ShadowToast.getTextOfLatestToast());
        // Neither of the failed saves reached the server.
        assertEquals(0, standIn.server.db().table("otherabsence").size());
    }
}
