/*
 * Tests the list of other-attendance activities against the StandIn server's database. Each test
 * inserts rows with activityOn, then signs in and builds the screen with start. It then waits with
 * StandIn.await for the asynchronous load before checking rows through the shared row helper.
 */
package id.norverio.android.feature.activity.list;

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

import java.time.LocalDate;

import id.norverio.android.R;
import id.norverio.android.feature.activity.precense.ActivityActivity;
import id.norverio.android.testing.AttendanceTestDevice;
import id.norverio.android.testing.StandIn;

/** Other attendance (activities): today's list, finishing one, another day, adding one. */
@RunWith(RobolectricTestRunner.class)
public class ActivityListActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Inserts an unfinished activity for staff 1 in store 1 on the given date; the zero date in
     * done marks it as open. The returned object is the stored row, so a test can read server-side
     * changes from it.
     */
    private JsonObject activityOn(LocalDate date, String event) {
        JsonObject row = new JsonObject();
        row.addProperty("id_store", "1");
        row.addProperty("id_staff", "1");
        row.addProperty("name_staff", "Sinta Dewi");
        row.addProperty("name_event", event);
        row.addProperty("date", date.toString());
        row.addProperty("timeattand", "08:30");
        row.addProperty("workhour", "");
        row.addProperty("during", "");
        row.addProperty("done", "0000-00-00");
        return standIn.server.db().insert("otherabsence", "id_attendance", row);
    }

    /**
     * Signs in before the activity is set up, so its first load already runs for the signed-in
     * account.
     */
    private ActivityListActivity start() {
        standIn.signIn();
        return Robolectric.buildActivity(ActivityListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityListActivity.class)).setup().get();
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void todaysActivityIsListedAndFinished() {
        JsonObject today = activityOn(LocalDate.now(), "Pelatihan");
        ActivityListActivity activity = start();
        StandIn.await(() -> activity.getAdapter().getItemCount() == 1);
        assertEquals("Pelatihan", text(row(activity, 0), R.id.tv_name_event));
        // While done holds the zero date, the end column shows this open label.
        assertEquals("Belum Pulang", text(row(activity, 0), R.id.tv_end));

        // Tapping the row asks for confirmation, and the positive button finishes the activity.
        row(activity, 0).performClick();
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);

        StandIn.await(() -> "Kegiatan selesai".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LocalDate.now().toString(), today.get("done").getAsString());
        // Once done is set, the reloaded row no longer shows the open label.
        StandIn.await(() -> activity.getAdapter().getItemCount() == 1 && !"Belum Pulang".equals(text(row(activity, 0), R.id.tv_end)));
    }

    @Test
    public void anotherDayIsPickedFromTheMenu() {
        activityOn(LocalDate.now(), "Pelatihan");
        // There are two rows on different days, yet only one is listed at first, because the
        // screen opens on today.
        activityOn(LocalDate.now().minusDays(1), "Dinas Luar");
        ActivityListActivity activity = start();
        StandIn.await(() -> activity.getAdapter().getItemCount() == 1);

        shadowOf(activity).clickMenuItem(R.id.action_date);
        // The picker takes a threetenbp date, not the java.time date used for inserting rows.
        AttendanceTestDevice.pickDate(activity, org.threeten.bp.LocalDate.now().minusDays(1));

        StandIn.await(() -> activity.getAdapter().getItemCount() == 1 && "Dinas Luar".equals(text(row(activity, 0), R.id.tv_name_event)));
    }

    @Test
    public void addButtonOpensTheFormAndItsResultReloads() {
        ActivityListActivity activity = start();
        // Waits for the first load to end, so that the later count comes from the reload.
        StandIn.await(() -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) activity.findViewById(R.id.sw_refresh)).isRefreshing());

        activity.findViewById(R.id.btn_add).performClick();
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityActivity.class.getName(), form.getComponent().getClassName());

        // The row is added only after the form has opened, so it can appear only through the
        // reload that the OK result triggers.
        activityOn(LocalDate.now(), "Rapat di Luar Kantor");
        shadowOf(activity).receiveResult(form, android.app.Activity.RESULT_OK, new Intent());
        StandIn.await(() -> activity.getAdapter().getItemCount() == 1);
    }
}
