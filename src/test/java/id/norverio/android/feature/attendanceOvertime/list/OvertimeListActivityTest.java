/*
 * Drives OvertimeListActivity under Robolectric after signing in through the rule. It checks three
 * things: the rows the list shows from the server's data, that the add button starts
 * OvertimeActivity, and that tapping a row and confirming finishes that staff member's overtime.
 * Each test builds its own activity through start(), and the list is read only after awaiting the
 * adapter's count, because the rows arrive after setup.
 */
package id.norverio.android.feature.attendanceOvertime.list;

import static id.norverio.android.testing.AttendanceTestDevice.latestAlert;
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

import id.norverio.android.R;
import id.norverio.android.feature.attendanceOvertime.precense.OvertimeActivity;
import id.norverio.android.testing.StandIn;

/** The store's overtime list and its add button. */
@RunWith(RobolectricTestRunner.class)
public class OvertimeListActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * signIn runs before the activity is built and set up, so whatever the activity loads on
     * creation sees the signed-in state.
     */
    private OvertimeListActivity start() {
        standIn.signIn();
        return Robolectric.buildActivity(OvertimeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OvertimeListActivity.class)).setup().get();
    }

    @Test
    public void overtimeIsListed() {
        OvertimeListActivity activity = start();
        // The list is filled asynchronously, so await polls until the adapter holds the one
        // existing row before any row view is read.
        StandIn.await(() -> activity.getAdapter().getItemCount() == 1);

        // Row 0's texts come from the server's overtime record; the total hours are expected with
        // a unit word after the number.
        assertEquals("Budi Santoso", ((TextView) row(activity, 0).findViewById(R.id.tv_name_staff)).getText().toString());
        assertEquals("Pelatihan", ((TextView) row(activity, 0).findViewById(R.id.tv_name_event)).getText().toString());
        assertEquals("2 jam", ((TextView) row(activity, 0).findViewById(R.id.tv_timework)).getText().toString());
    }

    @Test
    public void addButtonOpensTheForm() {
        OvertimeListActivity activity = start();

        activity.findViewById(R.id.btn_add).performClick();

        assertEquals(OvertimeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRowTapFinishesThatStaffsOvertime() {
        // An open overtime record: done is empty, the date is today and the store id is 1, so the
        // list then shows two rows.
        JsonObject open = new JsonObject();
        open.addProperty("id_store", "1");
        open.addProperty("id_staff", "2");
        open.addProperty("staff", "081211112222");
        open.addProperty("name_staff", "Budi Santoso");
        open.addProperty("date", java.time.LocalDate.now().toString());
        open.addProperty("timeattand", "00:00");
        open.addProperty("done", "");
        standIn.server.db().insert("overtime", "id_attendance", open);
        OvertimeListActivity activity = start();
        StandIn.await(() -> activity.getAdapter().getItemCount() == 2);

        // Tapping the first row opens a confirm alert, and its positive button sends the finish.
        row(activity, 0).performClick();
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);

        // Waits until done is no longer empty before the toast naming the staff member is checked.
        StandIn.await(() -> !"".equals(open.get("done").getAsString()));
        assertEquals("Lembur Budi Santoso selesai", ShadowToast.getTextOfLatestToast());
    }
}
