package id.norverio.android.feature.tugas;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import id.norverio.android.R;
import id.norverio.android.feature.tugas.list.TugasListActivity;
import id.norverio.android.testing.StandIn;
import stubs.server.Db;

@RunWith(RobolectricTestRunner.class)
public class TugasListActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Reads a task's status by id_history_job straight from the server database.
     */
    private String status(String id) {
        return Db.text(standIn.server.db().find("tugas", "id_history_job", id), "status");
    }

    @Test
    public void confirmingAnOpenTaskMarksItDone() {
        standIn.signIn();
        TugasListActivity activity = Robolectric.buildActivity(TugasListActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rv_list);
        // Rows appear only once the list has loaded from the server, so the test waits for both.
        StandIn.await(() -> rows.getChildCount() == 2);

        // Row 0 is task 1, which reads "Belum dikerjakan" until it is confirmed.
        rows.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The "Success" toast follows the server's reply, so the status is read only after it.
        StandIn.await(() -> "Success".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("Sudah dikerjakan", status("1"));
    }

    @Test
    public void aDoneTaskOnlySaysSo() {
        standIn.signIn();
        TugasListActivity activity = Robolectric.buildActivity(TugasListActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rv_list);
        StandIn.await(() -> rows.getChildCount() == 2);

        // Row 1 is the already-done task 2; confirming its dialog leaves task 1 open and the list
        // at two rows.
        rows.getChildAt(1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals("Sudah dikerjakan", status("2"));
        assertEquals("Belum dikerjakan", status("1"));
        assertEquals(2, rows.getAdapter().getItemCount());
    }
}
