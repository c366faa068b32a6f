package id.norverio.android.feature.ubahJadwal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import id.norverio.android.feature.ubahJadwal.detail.DetailActivity;
import id.norverio.android.feature.ubahJadwal.list.UbahJadwalListActivity;
import id.norverio.android.feature.ubahJadwal.main.MainUbahJadwalActivity;
import id.norverio.android.models.ubahJadwal.UbahJadwal;
import id.norverio.android.testing.Screens;
import id.norverio.android.testing.StandIn;

/** The shift swap requests: the supervisor's list and the staff member's own (home menu). */
@RunWith(RobolectricTestRunner.class)
public class UbahJadwalListTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void supervisorSeesTheStoresRequestsAndOpensOne() {
        standIn.signIn();
        UbahJadwalListActivity activity = Robolectric.buildActivity(UbahJadwalListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // One request is seeded; the wait covers its load from the server.
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        // RecyclerView creates row views only when laid out, so it is measured and laid out at a
        // fixed phone size before row 0 is read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Budi Santoso", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name_staff)).getText().toString());

        list.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        // The request travels as a Serializable UbahJadwal, here with id "1".
        assertEquals("1", ((UbahJadwal) started.getSerializableExtra("data")).getId_ubah_jadwal());
    }

    @Test
    public void aSupervisorsRejectionShowsWithItsReason() {
        // Puts the seeded request in "Disetujui Pengganti" before anything loads it; in that state
        // the detail shows the supervisor's buttons (ll_tombol).
        standIn.server.db().find("ubah_jadwal", "id_ubah_jadwal", "1").addProperty("status", "Disetujui Pengganti");
        standIn.signIn();
        UbahJadwalListActivity activity = Robolectric.buildActivity(UbahJadwalListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        StandIn.await(() -> Screens.row(Screens.list(activity, R.id.rv_list), 0) != null);
        Screens.row(list, 0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The detail is built from the very intent the list started, so it gets the same extra.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, started).setup().get();
        StandIn.await(() -> detail.findViewById(R.id.ll_tombol).getVisibility() == View.VISIBLE);

        detail.findViewById(R.id.btn_reject).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((android.view.ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("Jadwal penuh");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The detail finishes once the rejection is done.
        StandIn.await(detail::isFinishing);

        // A second detail from the same intent, whose extra still holds the earlier state; the
        // status line fills in after loading, so the test waits for text before checking status
        // and reason together.
        DetailActivity again = Robolectric.buildActivity(DetailActivity.class, started).setup().get();
        StandIn.await(() -> ((TextView) again.findViewById(R.id.et_status)).getText().length() > 0);
        assertEquals("Ditolak Pimpinan dengan alasan: Jadwal penuh", ((TextView) again.findViewById(R.id.et_status)).getText().toString());
    }

    @Test
    public void theRequestsReloadOnceOneIsAnswered() {
        standIn.signIn();
        MainUbahJadwalActivity activity = Robolectric.buildActivity(MainUbahJadwalActivity.class).setup().get();
        StandIn.await(() -> Screens.row(Screens.list(activity, R.id.recyclerView), 0) != null);
        Screens.row(Screens.list(activity, R.id.recyclerView), 0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, started).setup().get();
        // For this user the detail shows the substitute's approve buttons (ll_tombol1), once
        // loaded.
        StandIn.await(() -> detail.findViewById(R.id.ll_tombol1).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btn_aprovepengganti).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(detail::isFinishing);

        // Feeds the detail's result back to the list as if it had returned; that is what makes the
        // list reload.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        StandIn.await(() -> Screens.row(Screens.list(activity, R.id.recyclerView), 0) != null);
        RecyclerView list = Screens.list(activity, R.id.recyclerView);
        // Still one request, now showing its new status.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Disetujui Pengganti", Screens.text(Screens.row(list, 0), R.id.tv_status));
    }

    /**
     * Adds a request copied from seeded row 1 with the given status and staff pair; deepCopy
     * leaves the seeded row itself unchanged.
     */
    private void swap(String status, String from, String to) {
        com.google.gson.JsonObject swap = standIn.server.db().find("ubah_jadwal", "id_ubah_jadwal", "1").deepCopy();
        swap.addProperty("id_staff", from);
        swap.addProperty("id_staff2", to);
        swap.addProperty("status", status);
        standIn.server.db().insert("ubah_jadwal", "id_ubah_jadwal", swap);
    }

    /** Each row in a supervisor's state reads in that state's colour; returns how many such rows there are. */
    private static int supervisorStatesColoured(RecyclerView list) {
        // Maps each supervisor state to the colour resource its status text must use; rows in any
        // other state are skipped and not counted.
        java.util.Map<String, Integer> colours = java.util.Map.of("Ditolak Pimpinan", R.color.status_credit_text,
                "Disetujui Pimpinan", R.color.status_finish_text, "Menunggu Persetujuan Pimpinan", R.color.status_success_text);
        int coloured = 0;
        // Walks the adapter count, not the child count, and reaches each row through Screens.row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView status = Screens.row(list, i).findViewById(R.id.tv_status);
            Integer colour = colours.get(status.getText().toString());
            if (colour != null) {
                // The status text is the assertion message, so a failure names the state whose
                // colour was wrong.
                assertEquals(status.getText().toString(), list.getContext().getColor(colour), status.getCurrentTextColor());
                coloured++;
            }
        }
        return coloured;
    }

    @Test
    public void bothListsColourEachSupervisorState() {
        // For each of the three states, one request from staff 2 to 1 and one from 1 to 2: six
        // rows on top of the seeded one.
        for (String status : new String[]{"Ditolak Pimpinan", "Disetujui Pimpinan", "Menunggu Persetujuan Pimpinan"}) {
            swap(status, "2", "1");
            swap(status, "1", "2");
        }
        standIn.signIn();
        MainUbahJadwalActivity activity = Robolectric.buildActivity(MainUbahJadwalActivity.class).setup().get();
        // Row 3 existing means the first tab has at least four rows; exactly three of them must be
        // in supervisor states.
        StandIn.await(() -> Screens.row(Screens.list(activity, R.id.recyclerView), 3) != null);
        assertEquals(3, supervisorStatesColoured(Screens.list(activity, R.id.recyclerView)));

        ((com.google.android.material.tabs.TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Here row 2 existing means at least three rows, and again three must be coloured.
        StandIn.await(() -> Screens.row(Screens.list(activity, R.id.recyclerView), 2) != null);
        assertEquals(3, supervisorStatesColoured(Screens.list(activity, R.id.recyclerView)));
    }

    @Test
    public void staffMemberIsRefused() {
        // Signs in as a staff account instead of the supervisor.
        standIn.signIn("budi@norverio.test", "budi12345");
        UbahJadwalListActivity activity = Robolectric.buildActivity(UbahJadwalListActivity.class).setup().get();
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Hanya admin yang dapat memproses data ini", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the adapter empty.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }
}
