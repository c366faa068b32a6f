/*
 * Drives AddRapatActivity, the new-meeting form. One test fills name, detail, duration and
 * location, picks the date and hour through their dialogs and sets the meeting type through
 * onItemClicked. It then checks the activity closes with RESULT_OK and the last meeting row holds
 * each value. The other test presses save on an empty form and on one lacking the type, checks the
 * toast naming the first missing field each time, and confirms the table keeps its one row and the
 * form stays open.
 */
package id.norverio.android.feature.buatRapat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import id.norverio.android.R;
import id.norverio.android.feature.buatRapat.add.AddRapatActivity;
import id.norverio.android.models.DialogModel;
import id.norverio.android.testing.StandIn;

/** The new-meeting form (meeting/insert.php). */
@RunWith(RobolectricTestRunner.class)
public class AddRapatActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Sets the text of the EditText with that id on any activity.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void savesTheMeetingAndCloses() {
        standIn.signIn();
        AddRapatActivity activity = Robolectric.buildActivity(AddRapatActivity.class, new Intent()).setup().get();

        type(activity, R.id.et_note, "Rapat Anggaran");
        type(activity, R.id.et_detail, "Anggaran semester dua");
        // The duration is typed as text, and "1.5" is expected unchanged in finish.
        type(activity, R.id.et_finish, "1.5");
        type(activity, R.id.et_lokasi, "Ruang 3");
        // The date dialog: pick 15 Jan 2031, then OK.
        activity.findViewById(R.id.et_date).performClick();
        // Idling the main looper commits the date DialogFragment so it can be found by its tag.
        ShadowLooper.idleMainLooper();
        DialogFragment dates = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SingleDateDialog");
        ((DatePicker) dates.requireView().findViewById(R.id.date_picker)).updateDate(2031, 0, 15);
        ((Button) dates.requireView().findViewById(R.id.btn_ok)).performClick();
        // The hour dialog: 13:30.
        activity.findViewById(R.id.et_hour).performClick();
        // The hour picker is a platform TimePickerDialog, taken as the latest dialog shown.
        TimePickerDialog hours = (TimePickerDialog) ShadowDialog.getLatestDialog();
        hours.updateTime(13, 30);
        // The positive button writes 13:30 into et_hour.
        hours.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The type dialog (BottomDialog) hands back the online choice.
        activity.findViewById(R.id.et_meeting_for).performClick();
        DialogModel online = new DialogModel();
        online.setId("online");
        online.setValue("Pertemuan Online");
        // The activity's item callback is called directly with the online model at position 1;
        // et_meeting_for then shows its value.
        activity.onItemClicked(online, 1);
        assertEquals("Pertemuan Online", ((TextView) activity.findViewById(R.id.et_meeting_for)).getText().toString());

        activity.findViewById(R.id.btn_save).performClick();

        StandIn.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<JsonObject> meetings = standIn.server.db().table("meeting");
        // The new meeting is the last row of the table.
        JsonObject saved = meetings.get(meetings.size() - 1);
        assertEquals("Rapat Anggaran", saved.get("name_meeting").getAsString());
        assertEquals("Pertemuan Online", saved.get("meeting_for").getAsString());
        assertEquals("2031-01-15", saved.get("date").getAsString());
        assertEquals("13:30", saved.get("hour_start").getAsString());
        assertEquals("1.5", saved.get("finish").getAsString());
        assertEquals("Ruang 3", saved.get("location").getAsString());
    }

    @Test
    public void missingFieldsAreNamedAndNothingIsSent() {
        standIn.signIn();
        AddRapatActivity activity = Robolectric.buildActivity(AddRapatActivity.class, new Intent()).setup().get();

        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Nama Pertemuan harus diisi", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_note, "Rapat Anggaran");
        type(activity, R.id.et_detail, "Anggaran");
        ((TextView) activity.findViewById(R.id.et_date)).setText("2031-01-15");
        ((TextView) activity.findViewById(R.id.et_hour)).setText("09:00");
        activity.findViewById(R.id.btn_save).performClick();
        // With name, detail, date and hour filled, the type is the first field still missing.
        assertEquals("Divisi harus dipilih", ShadowToast.getTextOfLatestToast());

        // Only the meeting that was already there remains, and the form has not finished.
        assertEquals(1, standIn.server.db().table("meeting").size());
        assertTrue(!activity.isFinishing());
    }
}
