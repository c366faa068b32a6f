/*
 * Tests the prescription list of one health record, opened with the extras id_kesehatan, type and
 * nama_pasien. The list lives in a TransactionManageFragment inside the activity. open() builds
 * and idles the activity, and page() finds that fragment's view. The tests wait for the server's
 * rows before tapping a row, pressing the add button or typing a search term. Day headers sit
 * among the prescriptions, so adapter counts include them.
 */
package id.norverio.android.feature.resepObat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import id.norverio.android.R;
import id.norverio.android.feature.HealthInventoryScreens;
import id.norverio.android.feature.resepObat.detail.DetailActivity;
import id.norverio.android.feature.resepObat.list.main.ListResepObatActivity;
import id.norverio.android.feature.resepObat.list.transaction.TransactionManageFragment;
import id.norverio.android.feature.resepObat.main.ResepObatActivity;
import id.norverio.android.testing.StandIn;

/** A health record's prescriptions, as the record list's receipt icon opens them. */
@RunWith(RobolectricTestRunner.class)
public class ListResepObatActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Idling the main looper after setup lets pending fragment work finish, so page() can find the
     * fragment.
     */
    private ListResepObatActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListResepObatActivity.class)
                .putExtra("id_kesehatan", "1").putExtra("type", "Pegawai").putExtra("nama_pasien", "Budi Santoso");
        ListResepObatActivity activity = Robolectric.buildActivity(ListResepObatActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Scans the attached fragments for the first TransactionManageFragment and returns its view.
     * The test fails with an AssertionError if none is attached.
     */
    private static View page(ListResepObatActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TransactionManageFragment) {
                return fragment.requireView();
            }
        }
        throw new AssertionError("no prescription page");
    }

    @Test
    public void listsPrescriptionsByDayAndOpensDetailAndNewPrescription() {
        standIn.signIn();
        ListResepObatActivity activity = open();
        RecyclerView list = page(activity).findViewById(R.id.rv_list);
        // Two items: one day header followed by RSP1.
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);

        // A day header, then that day's prescription.
        assertEquals("RSP1", ((TextView) HealthInventoryScreens.row(list, 1).findViewById(R.id.tv_id)).getText().toString());
        // Row 1 is tapped, not row 0, because row 0 is the header. The detail screen receives the
        // invoice number as its "data" extra.
        HealthInventoryScreens.row(list, 1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("RSP1", detail.getStringExtra("data"));

        // The add button forwards the same three extras the list was opened with.
        activity.findViewById(R.id.btn_add).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResepObatActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("1", add.getStringExtra("id_kesehatan"));
        assertEquals("Pegawai", add.getStringExtra("type"));
        assertEquals("Budi Santoso", add.getStringExtra("nama_pasien"));
    }

    @Test
    public void searchWithoutMatchLeavesTheListEmpty() {
        standIn.signIn();
        ListResepObatActivity activity = open();
        View page = page(activity);
        RecyclerView list = page.findViewById(R.id.rv_list);
        SwipeRefreshLayout refresh = page.findViewById(R.id.sw_refresh);
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);

        ((EditText) page.findViewById(R.id.et_search)).setText("RSP1");
        StandIn.await(() -> !refresh.isRefreshing());
        assertEquals(1, list.getAdapter().getItemCount());

        ((EditText) page.findViewById(R.id.et_search)).setText("zzz");
        StandIn.await(() -> !refresh.isRefreshing());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
