/*
 * Tests the store's attendance list against the StandIn server. A test inserts an open attendance
 * row, signs in and builds the screen through start, and waits for the load. It then drives the
 * rows through the shared row helper and the latest alert.
 */
package id.norverio.android.feature.attendanceManual.list;

import static id.norverio.android.testing.AttendanceTestDevice.latestAlert;
import static id.norverio.android.testing.AttendanceTestDevice.message;
import static id.norverio.android.testing.AttendanceTestDevice.press;
import static id.norverio.android.testing.AttendanceTestDevice.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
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

import java.time.LocalDate;

import id.norverio.android.R;
import id.norverio.android.feature.attendanceManual.precense.AttendanceActivity;
import id.norverio.android.testing.StandIn;

/** The store's attendance: the list, ending a staff member's work, the add button. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceListActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private AttendanceListActivity start() {
        standIn.signIn();
        return Robolectric.buildActivity(AttendanceListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttendanceListActivity.class)).setup().get();
    }

    @Test
    public void workOfTheTappedStaffEnds() {
        // An unfinished attendance for staff 2 today; done holds the zero date until the work is
        // ended.
        JsonObject open = new JsonObject();
        open.addProperty("id_store", "1");
        open.addProperty("id_staff", "2");
        open.addProperty("staff", "081211112222");
        open.addProperty("name_staff", "Budi Santoso");
        open.addProperty("date", LocalDate.now().toString());
        open.addProperty("timeattand", "00:00");
        open.addProperty("done", "0000-00-00");
        standIn.server.db().insert("attendance", "id_attendance", open);
        AttendanceListActivity activity = start();
        // Four rows are expected: the inserted one plus three already in the server's table. The
        // inserted one is listed first.
        StandIn.await(() -> activity.getAdapter().getItemCount() == 4);
        assertEquals("Budi Santoso", ((TextView) row(activity, 0).findViewById(R.id.tv_name_staff)).getText().toString());

        row(activity, 0).performClick();
        // The confirmation names the staff member of the tapped row.
        assertEquals("Tekan Oke Untuk mengakhiri Pekerjaan Budi Santoso", message(latestAlert()));
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);

        StandIn.await(() -> "Pekerjaan Budi Santoso selesai".equals(ShadowToast.getTextOfLatestToast()));
        // Ending the work writes today's date into done of the inserted row, and the test reads it
        // from that same object.
        assertEquals(LocalDate.now().toString(), open.get("done").getAsString());
    }

    @Test
    public void addButtonOpensTheForm() {
        AttendanceListActivity activity = start();

        activity.findViewById(R.id.btn_add).performClick();

        // The add button starts the manual attendance form.
        assertEquals(AttendanceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
