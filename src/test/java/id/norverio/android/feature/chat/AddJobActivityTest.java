/*
 * Tests the job form opened from a one-to-one chat with partner "081211112222". Filling the note
 * and detail and pressing save creates a job whose operator is that partner, finishes the form
 * with RESULT_OK, and returns the job as the "data" extra. A job without detail is refused by a
 * toast before anything is sent, so the job table keeps its two rows and the form stays open.
 */
package id.norverio.android.feature.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import id.norverio.android.R;
import id.norverio.android.feature.chat.addjob.AddJobActivity;
import id.norverio.android.models.job.Job;
import id.norverio.android.testing.StandIn;

/** The job form of a one-to-one chat (job/insertjob.php): the job goes to the chat partner and back to the chat. */
@RunWith(RobolectricTestRunner.class)
public class AddJobActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private AddJobActivity open() {
        standIn.signIn();
        // The "phone" extra is the chat partner; the saved job must carry it as its operator.
        return Robolectric.buildActivity(AddJobActivity.class, new Intent().putExtra("phone", "081211112222")).setup().get();
    }

    @Test
    public void createsTheJobForThePartnerAndReturnsIt() {
        AddJobActivity activity = open();

        ((EditText) activity.findViewById(R.id.et_note)).setText("Cetak laporan");
        ((EditText) activity.findViewById(R.id.et_detail)).setText("Laporan absensi Mei, dua rangkap");
        activity.findViewById(R.id.btn_save).performClick();

        // The form finishes only after the server has answered, so the table is read after this
        // wait.
        StandIn.await(activity::isFinishing);
        List<JsonObject> jobs = standIn.server.db().table("job");
        // The newest job is the table's last row.
        JsonObject saved = jobs.get(jobs.size() - 1);
        assertEquals("Cetak laporan", saved.get("note").getAsString());
        assertEquals("081211112222", saved.get("operator").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Job returned = (Job) shadowOf(activity).getResultIntent().getSerializableExtra("data");
        // The returned Job is matched by no_invoice, a value the saved row holds, so the two are
        // the same job.
        assertEquals(saved.get("no_invoice").getAsString(), returned.getNo_invoice());
    }

    @Test
    public void aJobWithoutDetailIsRefused() {
        AddJobActivity activity = open();

        ((EditText) activity.findViewById(R.id.et_note)).setText("Cetak laporan");
        activity.findViewById(R.id.btn_save).performClick();

        // The toast is read without waiting, so the check for the detail runs before any request.
        assertEquals("Detail pekerjaan harus diisi", ShadowToast.getTextOfLatestToast());
        // Two rows, unchanged from the start of the test, mean that nothing was inserted.
        assertEquals(2, standIn.server.db().table("job").size());
        assertFalse(activity.isFinishing());
    }
}
