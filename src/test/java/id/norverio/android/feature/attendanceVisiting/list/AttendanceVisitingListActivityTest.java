/*
 * Opens the visit list after signing in and checks three paths. An unfinished visit's row is
 * highlighted and can be ended through a confirm alert. The add button starts AttendanceActivity.
 * A staff record without a key sends the user back to LoginActivity. Each test changes the rule's
 * server database before the activity is built, so the first load already sees the change.
 */
package id.norverio.android.feature.attendanceVisiting.list;

import static id.norverio.android.testing.AttendanceTestDevice.latestAlert;
import static id.norverio.android.testing.AttendanceTestDevice.press;
import static id.norverio.android.testing.AttendanceTestDevice.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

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
import id.norverio.android.feature.attendanceVisiting.precense.AttendanceActivity;
import id.norverio.android.testing.StandIn;

/** The visits: open ones stand out and can be ended; the add button opens the visit form. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceVisitingListActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private AttendanceVisitingListActivity start() {
        standIn.signIn();
        return Robolectric.buildActivity(AttendanceVisitingListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttendanceVisitingListActivity.class)).setup().get();
    }

    @Test
    public void openVisitStandsOutAndEnds() {
        // An open visit: status visiting, done 0000-00-00 and today's date for store and staff 1,
        // so it is listed next to the existing visit.
        JsonObject open = new JsonObject();
        open.addProperty("id_store", "1");
        open.addProperty("id_staff", "1");
        open.addProperty("date", LocalDate.now().toString());
        open.addProperty("timeattand", "00:00");
        open.addProperty("status", "visiting");
        open.addProperty("done", "0000-00-00");
        standIn.server.db().insert("visiting", "id_attendance", open);
        AttendanceVisitingListActivity activity = start();
        // Two rows are expected: the inserted open visit and the existing one.
        StandIn.await(() -> activity.getAdapter().getItemCount() == 2);

        // Row 0 uses the highlight colour and row 1 plain white; both backgrounds are read as
        // ColorDrawable colours.
        assertEquals(Color.parseColor("#fff6d5"), ((ColorDrawable) row(activity, 0).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) row(activity, 1).getBackground()).getColor());
        row(activity, 0).performClick();
        // The positive button confirms ending the open visit.
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);

        // The test waits on the toast, then checks that the server set the status to finish.
        StandIn.await(() -> "Kunjungan selesai".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("finish", open.get("status").getAsString());
    }

    @Test
    public void addButtonOpensTheVisitForm() {
        AttendanceVisitingListActivity activity = start();

        activity.findViewById(R.id.btn_add).performClick();

        assertEquals(AttendanceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownKeyGoesBackToLogin() {
        standIn.signIn();
        // Removing key from staff 1 after signIn leaves the signed-in session holding a key the
        // server no longer has.
        standIn.server.db().find("staff", "id_staff", "1").remove("key");
        AttendanceVisitingListActivity activity = Robolectric.buildActivity(AttendanceVisitingListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttendanceVisitingListActivity.class)).setup().get();

        // The activity finishes itself and starts the login screen; the class is compared by its
        // name string.
        StandIn.await(activity::isFinishing);
        assertEquals("id.norverio.android.feature.login.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
