/*
 * Exercises the meeting list screen under Robolectric against the tables held by the StandIn
 * rule's server. Each test signs in first, then builds the activity either through start, which
 * waits for rows, or directly. Rows are reached through row, which lays the RecyclerView out so
 * that view holders exist. The tests check that the first row shows its meeting and opens the
 * detail screen, that the screen's add button opens the add screen, that a confirmed delete
 * empties both meeting tables, and that a session key the server no longer holds sends the user to
 * login.
 */
package id.norverio.android.feature.buatRapat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import id.norverio.android.R;
import id.norverio.android.feature.buatRapat.add.AddRapatActivity;
import id.norverio.android.feature.buatRapat.detail.DetailActivity;
import id.norverio.android.feature.buatRapat.list.ListRapatActivity;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.testing.StandIn;

/** The meeting list (HomeFragment's "buat rapat"): meeting/list.php, its row actions and delete. */
@RunWith(RobolectricTestRunner.class)
public class ListRapatActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private ListRapatActivity start() {
        // An empty Intent is enough here because the list screen reads no extras.
        ListRapatActivity activity = Robolectric.buildActivity(ListRapatActivity.class, new Intent()).setup().get();
        // start returns only once the adapter holds at least one item, so later row lookups never
        // see an empty list; with an empty meeting table this wait would never succeed.
        StandIn.await(() -> activity.getAdapter().getItemCount() > 0);
        return activity;
    }

    private static RecyclerView.ViewHolder row(ListRapatActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Without this measure and layout pass the RecyclerView has bound no holders, and
        // findViewHolderForAdapterPosition would return null even for position 0.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsMeetingsAndOpensTheirPages() {
        standIn.signIn();
        ListRapatActivity activity = start();

        RecyclerView.ViewHolder row = row(activity, 0);
        assertEquals("Rapat Evaluasi Bulanan", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());

        row.itemView.findViewById(R.id.tv_check).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the whole Rapat as a Serializable extra under "data"; id "1"
        // belongs to the first listed meeting.
        assertEquals("1", ((Rapat) detail.getSerializableExtra("data")).getId_meeting());

        // The add button of the screen, not the rows' own btn_add icons.
        ((android.view.ViewGroup) activity.findViewById(R.id.sw_refresh).getParent()).getChildAt(1).performClick();
        assertEquals(AddRapatActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheMeeting() {
        standIn.signIn();
        ListRapatActivity activity = start();

        row(activity, 0).itemView.findViewById(R.id.btn_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the positive button of the confirmation performs the delete, so nothing is removed
        // before this click.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The delete counts as done only when the server table, the adapter and the refresh
        // spinner all agree; checking just one of them could pass while the list reload is still
        // running.
        StandIn.await(() -> standIn.server.db().table("meeting").isEmpty() && activity.getAdapter().getItemCount() == 0
                && !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) activity.findViewById(R.id.sw_refresh)).isRefreshing());
        // Deleting the meeting must also remove its participant rows; this is checked only after
        // the wait, so the server has finished both removals.
        assertTrue(standIn.server.db().table("meeting_peserta").isEmpty());
    }

    @Test
    public void unknownSessionGoesBackToLogin() {
        standIn.signIn();
        // The server no longer knows the session's key.
        standIn.server.db().table("staff").forEach(staff -> staff.remove("key"));
        // The activity is built directly rather than through start, because start waits for rows
        // that never arrive once the session is refused.
        ListRapatActivity activity = Robolectric.buildActivity(ListRapatActivity.class, new Intent()).setup().get();

        // The activity finishes itself after starting the login screen, which is named as a string
        // rather than imported.
        StandIn.await(() -> activity.isFinishing());
        assertEquals("id.norverio.android.feature.login.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
