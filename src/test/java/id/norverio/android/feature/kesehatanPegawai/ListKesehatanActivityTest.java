/*
 * Drives the health-record list for one employee, who is identified by the phone_number and
 * full_name extras. The first test waits for the single record to load and checks the row text. It
 * then checks the three screens reachable from the list: the row opens the detail with the whole
 * record, the receipt link opens the prescription list with the record id and patient details, and
 * the add button opens the new-record form with the phone number. The second test replaces the
 * saved token with one the server does not know and expects a redirect to login.
 */
package id.norverio.android.feature.kesehatanPegawai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import id.norverio.android.R;
import id.norverio.android.feature.HealthInventoryScreens;
import id.norverio.android.feature.kesehatanPegawai.add.AddKesehatanActivity;
import id.norverio.android.feature.kesehatanPegawai.detail.DetailActivity;
import id.norverio.android.feature.kesehatanPegawai.list.ListKesehatanActivity;
import id.norverio.android.feature.resepObat.list.main.ListResepObatActivity;
import id.norverio.android.models.kesehatan.Kesehatan;
import id.norverio.android.testing.StandIn;
import id.norverio.android.utils.AppSession;

/** One employee's health records, as the employee chooser opens them. */
@RunWith(RobolectricTestRunner.class)
public class ListKesehatanActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Builds the list with the two extras the employee chooser sends, so both tests start from the
     * same entry point.
     */
    private ListKesehatanActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListKesehatanActivity.class)
                .putExtra("phone_number", "081211112222").putExtra("full_name", "Budi Santoso");
        return Robolectric.buildActivity(ListKesehatanActivity.class, intent).setup().get();
    }

    @Test
    public void listsRecordsAndOpensDetailPrescriptionsAndNewRecord() {
        standIn.signIn();
        ListKesehatanActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // The server holds one record for this employee, so the list is ready once the adapter
        // reports exactly one item.
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);

        View row = HealthInventoryScreens.row(list, 0);
        assertEquals("Budi Santoso", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Demam", ((TextView) row.findViewById(R.id.tv_detail)).getText().toString());

        row.performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each later call sees
        // only what the following click started.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the whole record as a serializable extra, and its id matches the one
        // DetailActivityTest passes in.
        assertEquals("1", ((Kesehatan) detail.getSerializableExtra("data")).getId_kesehatan());

        // The receipt link sits inside the row, yet its click starts the prescription list rather
        // than the detail.
        row.findViewById(R.id.tv_receipt).performClick();
        Intent receipts = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListResepObatActivity.class.getName(), receipts.getComponent().getClassName());
        assertEquals("1", receipts.getStringExtra("id_kesehatan"));
        assertEquals("Pegawai", receipts.getStringExtra("type"));
        // The patient name sent on to the prescription list is the full_name extra that this
        // screen was opened with.
        assertEquals("Budi Santoso", receipts.getStringExtra("nama_pasien"));

        activity.findViewById(R.id.btn_add).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddKesehatanActivity.class.getName(), add.getComponent().getClassName());
        // The add form gets the phone_number extra that was passed into open().
        assertEquals("081211112222", add.getStringExtra("phone_number"));
    }

    @Test
    public void unknownKeyGoesBackToLogin() {
        standIn.signIn();
        // Overwriting the saved token after signIn leaves the app with a key the server does not
        // recognise.
        new AppSession().setSharedPreferenceString(AppSession.TOKEN, "no-such-key");
        ListKesehatanActivity activity = open();

        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below still returns it.
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("id.norverio.android.feature.login.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
