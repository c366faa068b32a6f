/*
 * Covers the activity-report form and the list of the day's reports, checked against the server's
 * laporan_aktivitas table through reports(). A report is made by choosing an event in the chooser
 * dialog and typing a detail; saving writes one row and finishes the form with RESULT_OK. Saving
 * with input missing shows one toast per missing field, checking the detail first, and writes
 * nothing. The list shows rows dated today and opens the form. A key that no longer matches the
 * staff row sends the list back to login.
 */
package id.norverio.android.feature.laporanAktivitas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import id.norverio.android.R;
import id.norverio.android.feature.laporanAktivitas.list.LaporanAktivitasListActivity;
import id.norverio.android.feature.laporanAktivitas.precense.LaporanAktivitasActivity;
import id.norverio.android.testing.StandIn;

/** The activity reports: writing one, and the list of the day's reports. */
@RunWith(RobolectricTestRunner.class)
public class LaporanAktivitasTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Returns the rows of laporan_aktivitas in the rule's server database, and each test reads
     * them after the screen has acted.
     */
    private List<JsonObject> reports() {
        return standIn.server.db().table("laporan_aktivitas");
    }

    @Test
    public void reportWithChosenActivityIsSentAndClosesTheForm() {
        standIn.signIn();
        LaporanAktivitasActivity activity = Robolectric.buildActivity(LaporanAktivitasActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LaporanAktivitasActivity.class).putExtra("type", "")).setup().get();

        activity.findViewById(R.id.et_event).performClick();
        // Waiting for the dialog lets the chooser appear before an item in its list is clicked.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // The item at position 2 is the event whose name the saved row must carry in name_event.
        shadowOf(chooser.getListView()).performItemClick(2);
        ((EditText) activity.findViewById(R.id.et_detail)).setText("Pelatihan K3 di gedung utama");
        activity.findViewById(R.id.btn_save).performClick();
        // Waiting for the form to finish gives the save time to reach the table before the rows
        // are counted.
        StandIn.await(activity::isFinishing);

        assertEquals(1, reports().size());
        assertEquals("Pelatihan", reports().get(0).get("name_event").getAsString());
        // The typed detail text is stored in the during column.
        assertEquals("Pelatihan K3 di gedung utama", reports().get(0).get("during").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void reportNeedsDetailAndActivity() {
        standIn.signIn();
        // No extras are given, and validation stops the save before anything is sent, as the empty
        // table below shows.
        LaporanAktivitasActivity activity = Robolectric.buildActivity(LaporanAktivitasActivity.class).setup().get();

        activity.findViewById(R.id.btn_save).performClick();
        // With both fields empty the detail check runs first, so its message is the one shown.
        assertEquals("Detail kegiatan harus diisi", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_detail)).setText("Rapat");
        activity.findViewById(R.id.btn_save).performClick();
        // Once the detail is filled, the missing event is reported next.
        assertEquals("Nama Kegiatan Harus dipilih", ShadowToast.getTextOfLatestToast());
        // Neither failed save added a row.
        assertTrue(reports().isEmpty());
    }

    @Test
    public void listShowsTodaysReportsAndOpensTheForm() {
        standIn.signIn();
        JsonObject row = new JsonObject();
        row.addProperty("staff", "1");
        row.addProperty("id_store", "1");
        row.addProperty("name_staff", "Sinta Dewi");
        row.addProperty("name_event", "Dinas Luar");
        row.addProperty("during", "Kunjungan ke cabang");
        row.addProperty("type", "");
        // The row is dated today because the list shows only the day's reports.
        row.addProperty("date", LocalDate.now().toString());
        row.addProperty("timeattand", "10:00:00");
        row.addProperty("img", "");
        standIn.server.db().insert("laporan_aktivitas", "id_attendance", row);

        LaporanAktivitasListActivity activity = Robolectric.buildActivity(LaporanAktivitasListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LaporanAktivitasListActivity.class).putExtra("type", "")).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        // Measuring and laying the list out at 1080 by 1920 creates its child views, so
        // getChildAt(0) exists.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Dinas Luar", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name_event)).getText().toString());

        // The add button on the list opens the report form.
        activity.findViewById(R.id.btn_add).performClick();
        assertEquals(LaporanAktivitasActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownKeySendsTheListBackToLogin() {
        standIn.signIn();
        // Changing the key on the server's staff row makes the app's saved key stale, so the
        // list's request is refused.
        standIn.server.db().find("staff", "email", "staff@norverio.test").addProperty("key", "renewed-elsewhere");
        LaporanAktivitasListActivity activity = Robolectric.buildActivity(LaporanAktivitasListActivity.class).setup().get();

        // The list finishes itself as it sends the user to login, so finishing is the signal to
        // read the started intent.
        StandIn.await(activity::isFinishing);
        assertEquals("id.norverio.android.feature.login.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
