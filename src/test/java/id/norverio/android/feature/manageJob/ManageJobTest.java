/*
 * Covers the job screens against the StandIn server's job and job_track tables. It covers creating
 * a job with a staff member picked in a dialog, refusing one without staff, editing, and deleting
 * from the list. It also covers the staff member's new-jobs tab and the detail screen, where a job
 * is finished, entries get comments, and history opens. job() and pickInDialog() are shared
 * helpers. Most tests sign in as the default account, while two sign in as a staff member to see
 * that member's view.
 */
package id.norverio.android.feature.manageJob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import id.norverio.android.R;
import id.norverio.android.feature.addOn.workManagement.dataHistory.DataHistoryActivity;
import id.norverio.android.feature.manageJob.addjob.add.AddJobActivity;
import id.norverio.android.feature.manageJob.addjob.edit.EditJobActivity;
import id.norverio.android.feature.manageJob.job.detail.DetailActivity;
import id.norverio.android.feature.manageJob.job.main.MainJobActivity;
import id.norverio.android.models.job.Job;
import id.norverio.android.testing.Screens;
import id.norverio.android.testing.StandIn;
import stubs.server.Db;

/** The job screens: giving, editing and deleting jobs, the staff's job tabs and a job's detail. */
@RunWith(RobolectricTestRunner.class)
public class ManageJobTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Returns the stored row whose no_invoice matches, or null once it is gone, as the delete test
     * waits for. Changes made to the returned object are what the server serves later, which the
     * cancel test relies on.
     */
    private JsonObject job(String noInvoice) {
        return standIn.server.db().find("job", "no_invoice", noInvoice);
    }

    /**
     * Waits for the dialog fragment with the given tag, then for its list to lay out past the
     * wanted index, and clicks that row's name view. getChildAt counts the views laid out on
     * screen, not adapter positions, so the row must be visible.
     */
    private static void pickInDialog(androidx.fragment.app.FragmentActivity activity, String tag, int row) {
        StandIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        RecyclerView list = dialog.requireView().findViewById(R.id.list);
        StandIn.await(() -> list.getChildCount() > row);
        list.getChildAt(row).findViewById(R.id.tv_name).performClick();
    }

    @Test
    public void aJobGivenToAStaffMemberIsStoredAsPending() {
        standIn.signIn();
        AddJobActivity activity = Robolectric.buildActivity(AddJobActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_note)).setText("Cetak slip");
        ((EditText) activity.findViewById(R.id.et_detail)).setText("Cetak slip gaji bulan Mei.");
        // Tapping the staff field opens the picker dialog, which this form tags "storeDialog".
        activity.findViewById(R.id.et_staff).performClick();
        // Row 1 of the picker is Budi Santoso, as the next line checks.
        pickInDialog(activity, "storeDialog", 1);
        assertEquals("Budi Santoso", ((TextView) activity.findViewById(R.id.et_staff)).getText().toString());

        activity.findViewById(R.id.btn_save).performClick();
        StandIn.await(activity::isFinishing);

        // Selecting by note and expecting exactly one match shows that one save created a single
        // row.
        List<JsonObject> given = standIn.server.db().where("job", row -> "Cetak slip".equals(Db.text(row, "note")));
        assertEquals(1, given.size());
        // The stored phone number is the picked staff member's, copied into the job.
        assertEquals("081211112222", Db.text(given.get(0), "phone_number"));
        assertEquals("pending", Db.text(given.get(0), "status"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aJobWithoutStaffIsRefused() {
        standIn.signIn();
        AddJobActivity activity = Robolectric.buildActivity(AddJobActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_note)).setText("Cetak slip");
        ((EditText) activity.findViewById(R.id.et_detail)).setText("Cetak slip gaji bulan Mei.");
        activity.findViewById(R.id.btn_save).performClick();

        // The check fails on the client, so the job table keeps its two existing rows.
        assertEquals("Staff is required", ShadowToast.getTextOfLatestToast());
        assertEquals(2, standIn.server.db().table("job").size());
    }

    @Test
    public void anEditedJobKeepsItsNumberWithTheNewTextAndStaff() {
        standIn.signIn();
        // Builds the Job model from the stored JOB-1 row in the same way the app would receive it.
        Job job = new com.google.gson.Gson().fromJson(job("JOB-1"), Job.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditJobActivity.class).putExtra("data", job);
        EditJobActivity activity = Robolectric.buildActivity(EditJobActivity.class, intent).setup().get();
        assertEquals("Arsip berkas", ((EditText) activity.findViewById(R.id.et_note)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_note)).setText("Arsip berkas 2023");
        activity.findViewById(R.id.et_staff).performClick();
        // The edit form's picker uses the tag "staffDialog". Row 0 is Sinta Dewi, which the
        // operator field stores.
        pickInDialog(activity, "staffDialog", 0);
        activity.findViewById(R.id.btn_save).performClick();
        StandIn.await(activity::isFinishing);

        assertEquals("Arsip berkas 2023", Db.text(job("JOB-1"), "note"));
        assertEquals("Sinta Dewi", Db.text(job("JOB-1"), "operator"));
    }

    @Test
    public void theJobListDeletesARow() {
        standIn.signIn();
        // The job list class shares the simple name AddJobActivity with the add form, so it is
        // written out in full.
        id.norverio.android.feature.manageJob.addjob.list.AddJobActivity activity =
                Robolectric.buildActivity(id.norverio.android.feature.manageJob.addjob.list.AddJobActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rv_list);
        StandIn.await(() -> rows.getChildCount() == 2);

        // The first row is JOB-1, whose removal is checked next.
        rows.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        // Waits for the server row to vanish and the adapter to drop to one row. Checking either
        // alone could pass before the other is done.
        StandIn.await(() -> job("JOB-1") == null && rows.getAdapter().getItemCount() == 1);
        // Deleting a job also removes its tracking entries.
        assertNull(standIn.server.db().find("job_track", "no_invoice", "JOB-1"));
    }

    @Test
    public void theNewTabListsTheStaffsPendingJobsAndOpensTheirDetail() {
        // Signing in with these credentials shows the screens as the staff member sees them.
        standIn.signIn("budi@norverio.test", "budi12345");
        MainJobActivity activity = Robolectric.buildActivity(MainJobActivity.class).setup().get();
        // The first fragment is the new-jobs tab. Its own view is searched because other tabs hold
        // views with the same id.
        RecyclerView fresh = activity.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rv_list);
        StandIn.await(() -> fresh.getChildCount() == 1);
        assertEquals("Arsip berkas", ((TextView) fresh.getChildAt(0).findViewById(R.id.tv_total)).getText().toString());

        fresh.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the invoice number as a plain string extra, not a Job object.
        assertEquals("JOB-1", detail.getStringExtra("data"));
    }

    @Test
    public void finishingAJobInItsDetailStoresItAndCloses() {
        standIn.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("data", "JOB-2");
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        TextView status = activity.findViewById(R.id.tv_status);
        // JOB-2 is being processed; once its status shows, the process button is expected to be
        // hidden.
        StandIn.await(() -> "process".equals(status.getText().toString()));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_proccess).getVisibility());

        activity.findViewById(R.id.btn_finish).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(activity::isFinishing);

        assertEquals("finish", Db.text(job("JOB-2"), "status"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aStaffMemberGetsNoProcessButtonOnACancelledJob() {
        standIn.signIn("budi@norverio.test", "budi12345");
        // Sets JOB-1 to cancel on the server before the detail screen loads it.
        job("JOB-1").addProperty("status", "cancel");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("data", "JOB-1");
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        TextView status = activity.findViewById(R.id.tv_status);
        StandIn.await(() -> "cancel".equals(status.getText().toString()));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_proccess).getVisibility());
    }

    @Test
    public void theCommentSheetRestoredAfterRecreationClosesOnSave() {
        standIn.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("data", "JOB-2");
        // The controller is kept so that the same activity can be recreated later.
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        RecyclerView entries = controller.get().findViewById(R.id.rv_list);
        StandIn.await(() -> entries.getChildCount() > 0);
        entries.getChildAt(0).performClick();
        StandIn.await(() -> controller.get().getSupportFragmentManager().findFragmentByTag("CommentDialog") != null);

        // Recreating destroys and rebuilds the activity. The fragment manager restores the comment
        // dialog under its tag, and saving through that restored instance must still dismiss it.
        DetailActivity activity = controller.recreate().get();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CommentDialog");
        ((EditText) dialog.requireView().findViewById(R.id.et_text)).setText("Sudah dicek");
        dialog.requireView().findViewById(R.id.btn_save).performClick();
        StandIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("CommentDialog") == null);
    }

    @Test
    public void aCommentOnATrackingEntryIsStored() {
        standIn.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("data", "JOB-2");
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        RecyclerView entries = activity.findViewById(R.id.rv_list);
        StandIn.await(() -> entries.getChildCount() > 0);

        entries.getChildAt(0).performClick();
        StandIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("CommentDialog") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CommentDialog");
        ((EditText) dialog.requireView().findViewById(R.id.et_text)).setText("Sudah dicek");
        dialog.requireView().findViewById(R.id.btn_save).performClick();

        // Waits until exactly one tracking row carries the new comment.
        StandIn.await(() -> standIn.server.db().where("job_track",
                row -> "Sudah dicek".equals(Db.text(row, "comment"))).size() == 1);
        // Some toast must have appeared; its text is not checked.
        assertTrue(ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void theJobDetailOpensTheJobsHistory() {
        standIn.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("data", "JOB-2");
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // Opens the history screen through the options menu. The intent it starts is then used to
        // build that screen.
        shadowOf(activity).clickMenuItem(R.id.action_history);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        DataHistoryActivity history = Robolectric.buildActivity(DataHistoryActivity.class, opened).setup().get();
        StandIn.await(() -> Screens.row(Screens.list(history, R.id.rv_list), 1) != null);

        RecyclerView entries = Screens.list(history, R.id.rv_list);
        // JOB-2 has two history entries, and the second one describes the processing step.
        assertEquals(2, entries.getAdapter().getItemCount());
        assertEquals("Job is being processed", Screens.text(Screens.row(entries, 1), R.id.tv_detail));
    }
}
