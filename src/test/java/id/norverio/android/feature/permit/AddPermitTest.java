/*
 * Tests the permit request form against the StandIn rule's server and checks what reaches its
 * "permit" table. open signs in before building the activity. chooseType clicks the type field,
 * waits for the choice dialog and clicks one list entry by index. The three tests cover an
 * accepted request, the order in which the form refuses empty fields, and a refusal from the
 * server that leaves the form open.
 */
package id.norverio.android.feature.permit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;

import java.util.List;

import id.norverio.android.R;
import id.norverio.android.feature.permit.add.AddPermitActivity;
import id.norverio.android.testing.StandIn;

/** The permit request form (opened from the permit list with no extras). */
@RunWith(RobolectricTestRunner.class)
public class AddPermitTest {
    /**
     * JUnit builds a new test object, and so a new rule, for each test method.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Reads the table afresh on each call, so calling it twice in a row sees the same rows.
     */
    private List<JsonObject> permits() {
        return standIn.server.db().table("permit");
    }

    /**
     * Sign-in runs before setup(), which takes the activity through create, start and resume.
     */
    private AddPermitActivity open() {
        standIn.signIn();
        return Robolectric.buildActivity(AddPermitActivity.class).setup().get();
    }

    /**
     * Waits until the latest dialog is an AlertDialog before casting it, so the cast cannot hit
     * another kind of dialog.
     */
    private void chooseType(AddPermitActivity activity, int index) {
        activity.findViewById(R.id.et_namae).performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(index);
    }

    @Test
    public void requestIsSentAndWaitsForTheSupervisor() {
        AddPermitActivity activity = open();
        // Entry 1 of the type list is the one stored as "Cuti Tahunan", as the assertion below
        // shows.
        chooseType(activity, 1);
        LocalDate start = LocalDate.now().plusDays(3);
        // The start date is three days ahead.
        activity.onDateClicked(CalendarDay.from(start), -1);
        ((EditText) activity.findViewById(R.id.et_day)).setText("2");
        ((EditText) activity.findViewById(R.id.et_detail)).setText("Mudik");
        activity.findViewById(R.id.btn_save).performClick();
        // Finishing is the sign that the save returned.
        StandIn.await(activity::isFinishing);

        // The new request is the last row.
        JsonObject permit = permits().get(permits().size() - 1);
        assertEquals("Cuti Tahunan", permit.get("name_permit").getAsString());
        assertEquals(start.toString(), permit.get("date").getAsString());
        // The start day counts as the first day, so 2 days ending one day after the start gives,
        // for example, a start on the 10th and an end on the 11th.
        assertEquals(start.plusDays(1).toString(), permit.get("lastdate").getAsString());
        assertEquals("Menunggu Persetujuan", permit.get("status").getAsString());
        // -1 is the value of Activity.RESULT_OK.
        assertEquals(-1, shadowOf(activity).getResultCode());
    }

    @Test
    public void formChecksItsFieldsInOrder() {
        AddPermitActivity activity = open();
        // Nothing is filled in yet, so the type check fails first.
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Nama Izin harus dipilih", ShadowToast.getTextOfLatestToast());

        chooseType(activity, 0);
        activity.findViewById(R.id.btn_save).performClick();
        // With a type chosen, the day count is checked next.
        assertEquals("Jumlah Hari harus diisi", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_day)).setText("1");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Detail izin harus diisi", ShadowToast.getTextOfLatestToast());
        // The count stays at one, so none of the three refused saves wrote a row.
        assertEquals(1, permits().size());
    }

    @Test
    public void serverRefusalIsShownAndTheFormStays() {
        AddPermitActivity activity = open();
        chooseType(activity, 0);
        activity.onDateClicked(CalendarDay.from(LocalDate.now()), -1);
        ((EditText) activity.findViewById(R.id.et_day)).setText("0");
        ((EditText) activity.findViewById(R.id.et_detail)).setText("Sakit");
        // The day count "0" is not empty, so it gets past the form's checks, and the message
        // awaited next comes back from the save request.
        activity.findViewById(R.id.btn_save).performClick();
        StandIn.await(() -> "Jumlah hari minimal 1".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(1, permits().size());
        // The activity is still open after the refusal.
        assertEquals(false, activity.isFinishing());
    }
}
