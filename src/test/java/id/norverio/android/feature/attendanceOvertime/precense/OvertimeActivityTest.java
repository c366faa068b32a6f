/*
 * Fills OvertimeActivity one field at a time and presses save after each step, checking the toast
 * for the next missing field: date, start time, total hours, staff, then event. Date and time go
 * through the pickers and the hours are typed. Staff and event are chosen from a bottom sheet
 * tagged storeDialog. The row count of the server's overtime table shows nothing is sent until an
 * event is chosen, and the saved row carries the chosen event's name.
 */
package id.norverio.android.feature.attendanceOvertime.precense;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;

import id.norverio.android.R;
import id.norverio.android.testing.AttendanceTestDevice;
import id.norverio.android.testing.StandIn;

/** The overtime form checks day, time, hours, staff and event in turn; without an event nothing is sent, with one it is. */
@RunWith(RobolectricTestRunner.class)
public class OvertimeActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void eachFieldIsRequiredInTurn() {
        standIn.signIn();
        OvertimeActivity activity = Robolectric.buildActivity(OvertimeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OvertimeActivity.class)).setup().get();

        // With every field empty, the first check to fail is the date.
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Tanggal masuk harus diisi", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.et_date).performClick();
        // pickDate takes a threeten LocalDate, not java.time.
        AttendanceTestDevice.pickDate(activity, LocalDate.now());
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Jam masuk Harus diisi", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.et_hour).performClick();
        // 17:30 fills the start-time field, so the next save fails on total hours.
        AttendanceTestDevice.pickTime(17, 30);
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Total Jam Lembur Harus diisi", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_jam)).setText("2");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Staff Harus diisi", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.et_staff).performClick();
        // The sheet appears after an asynchronous load, so the test waits for the fragment tagged
        // storeDialog before choosing entry 1.
        StandIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("storeDialog") != null);
        AttendanceTestDevice.chooseInSheet(activity, "storeDialog", 1);
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Event Harus dipilih", ShadowToast.getTextOfLatestToast());
        // The table still holds only its one earlier row, so no failed save has sent anything.
        assertEquals(1, standIn.server.db().table("overtime").size());

        activity.findViewById(R.id.et_event).performClick();
        // The event sheet reuses the storeDialog tag; also waiting for isAdded makes sure the
        // fragment found is attached before a choice is made from it.
        StandIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("storeDialog") != null
                && activity.getSupportFragmentManager().findFragmentByTag("storeDialog").isAdded());
        AttendanceTestDevice.chooseInSheet(activity, "storeDialog", 2);
        // Entry 2 of the event sheet puts its name into the event field.
        assertEquals("Pelatihan", ((android.widget.TextView) activity.findViewById(R.id.et_event)).getText().toString());
        activity.findViewById(R.id.btn_save).performClick();
        // A successful save finishes the activity; the new row sits at index 1, after the existing
        // one.
        StandIn.await(activity::isFinishing);
        assertEquals("Pelatihan", standIn.server.db().table("overtime").get(1).get("name_event").getAsString());
    }
}
