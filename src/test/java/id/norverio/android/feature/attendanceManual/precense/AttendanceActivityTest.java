/*
 * Tests the manual attendance form. The staff member comes from a sheet under the tag storeDialog,
 * the day and time come from pickers driven by dayAndTime, and the status comes from radio
 * buttons. A valid save writes an attendance row to the StandIn server and finishes with
 * RESULT_OK. A missing field stops the save with a toast.
 */
package id.norverio.android.feature.attendanceManual.precense;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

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

/** Manual attendance: a staff member, a day, a time and a status; day, time and staff are required. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private AttendanceActivity start() {
        standIn.signIn();
        return Robolectric.buildActivity(AttendanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttendanceActivity.class)).setup().get();
    }

    /**
     * Fills in the day and the time; each picker is opened by clicking its field first.
     */
    private static void dayAndTime(AttendanceActivity activity) {
        activity.findViewById(R.id.et_date).performClick();
        AttendanceTestDevice.pickDate(activity, LocalDate.now());
        activity.findViewById(R.id.et_hour).performClick();
        // Hour 9 and minute 5 are stored zero-padded as 09:05.
        AttendanceTestDevice.pickTime(9, 5);
    }

    @Test
    public void lateAttendanceOfTheChosenStaffIsRecorded() {
        AttendanceActivity activity = start();
        activity.findViewById(R.id.et_staff).performClick();
        StandIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("storeDialog") != null);
        // Index 1 is the second staff member, whose stored staff value is checked below.
        AttendanceTestDevice.chooseInSheet(activity, "storeDialog", 1);
        assertEquals("Budi Santoso", ((TextView) activity.findViewById(R.id.et_staff)).getText().toString());
        dayAndTime(activity);
        // The late radio button sets the status to late.
        activity.findViewById(R.id.rb_late).performClick();

        activity.findViewById(R.id.btn_save).performClick();
        StandIn.await(activity::isFinishing);

        // The new row is looked up by today's date.
        JsonObject record = standIn.server.db().find("attendance", "date", LocalDate.now().toString());
        assertEquals("081211112222", record.get("staff").getAsString());
        assertEquals("09:05", record.get("timeattand").getAsString());
        assertEquals("late", record.get("status").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void dayTimeAndStaffAreRequired() {
        AttendanceActivity activity = start();
        // The table is not empty at the start, so its size is compared with this count rather than
        // expected to be zero.
        int before = standIn.server.db().table("attendance").size();

        // The fields are checked in the order date, time, staff, and each save shows only the
        // message for the first missing field.
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Tanggal masuk harus diisi", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.et_date).performClick();
        AttendanceTestDevice.pickDate(activity, LocalDate.now());
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Jam masuk Harus diisi", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.et_hour).performClick();
        AttendanceTestDevice.pickTime(9, 5);
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Staff is required", ShadowToast.getTextOfLatestToast());
        // None of the three saves added a row.
        assertEquals(before, standIn.server.db().table("attendance").size());
    }
}
