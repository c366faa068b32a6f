/*
 * Tests the new health record form, AddKesehatanActivity, against the server's kesehatan table.
 * That table already holds one record, so a save makes two, with the new one at index 1. open
 * passes a phone number and full name as extras. choose answers a chooser by feeding a model back
 * through receiveResult. fillAllButTheDate sets diagnosis, treatment, hour and three text fields.
 * The tests check the saved fields, a relative picked through ChoosePegawaiActivity, and the
 * validation toasts that stop a save.
 */
package id.norverio.android.feature.kesehatanPegawai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;

import java.util.List;

import id.norverio.android.R;
import id.norverio.android.feature.choose.keluargaPegawai.ChoosePegawaiActivity;
import id.norverio.android.feature.dialog.SingleDateDialog;
import id.norverio.android.feature.kesehatanPegawai.add.AddKesehatanActivity;
import id.norverio.android.models.kesehatan.Diagnosa;
import id.norverio.android.models.kesehatan.Treatment;
import id.norverio.android.testing.Screens;
import id.norverio.android.testing.StandIn;

/** The new health record form, as the record list opens it. */
@RunWith(RobolectricTestRunner.class)
public class AddKesehatanActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * The phone_number extra is what the save stores as id_siswa, as the first test checks.
     */
    private AddKesehatanActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddKesehatanActivity.class)
                .putExtra("phone_number", "081211112222").putExtra("full_name", "Budi Santoso");
        return Robolectric.buildActivity(AddKesehatanActivity.class, intent).setup().get();
    }

    /**
     * The cast to Serializable selects that putExtra overload. A model that is not Serializable
     * fails here with ClassCastException.
     */
    private static void choose(Activity activity, int field, Object picked) {
        activity.findViewById(field).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("data", (java.io.Serializable) picked));
    }

    private static void fillAllButTheDate(AddKesehatanActivity activity) {
        Gson gson = new Gson();
        // Gson fills each model's fields from JSON text; the chosen names are what the saved
        // record later carries.
        choose(activity, R.id.et_diagnosa, gson.fromJson("{\"id_diagnosa\":\"1\",\"name_diagnosa\":\"Demam\"}", Diagnosa.class));
        choose(activity, R.id.et_treatment, gson.fromJson("{\"id_treatment\":\"1\",\"name_treatment\":\"Istirahat\"}", Treatment.class));
        // Confirming the time picker keeps its preset time. The first test reads that time back
        // from et_hour instead of fixing a value.
        activity.findViewById(R.id.et_hour).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) activity.findViewById(R.id.et_keluhan)).setText("Pusing");
        ((EditText) activity.findViewById(R.id.et_penanganan)).setText("Diberi obat");
        ((EditText) activity.findViewById(R.id.et_istirahat)).setText("2 hari");
    }

    @Test
    public void savesTheRecordWithEveryFieldInItsPlace() {
        standIn.signIn();
        AddKesehatanActivity activity = open();
        fillAllButTheDate(activity);
        activity.findViewById(R.id.et_date).performClick();
        // The date dialog is added through the fragment manager, whose commit runs later, so the
        // looper is idled before the lookup by tag.
        ShadowLooper.idleMainLooper();
        SingleDateDialog dateDialog = (SingleDateDialog) activity.getSupportFragmentManager().findFragmentByTag("SingleDateDialog");
        // btn_ok accepts the dialog's preset date, which the assertion below expects to be today.
        dateDialog.requireView().findViewById(R.id.btn_ok).performClick();
        String hour = ((TextView) activity.findViewById(R.id.et_hour)).getText().toString();

        activity.findViewById(R.id.btn_save).performClick();
        StandIn.await(activity::isFinishing);

        List<JsonObject> records = standIn.server.db().table("kesehatan");
        assertEquals(2, records.size());
        JsonObject saved = records.get(1);
        assertEquals("081211112222", saved.get("id_siswa").getAsString());
        assertEquals("Demam", saved.get("diagnosa").getAsString());
        assertEquals("Pusing", saved.get("keluhan").getAsString());
        assertEquals(hour, saved.get("hour").getAsString());
        assertEquals("Diberi obat", saved.get("penanganan").getAsString());
        assertEquals("2 hari", saved.get("istirahat").getAsString());
        // kunjungan is expected to be 1 even though the test fills no field for it.
        assertEquals("1", saved.get("kunjungan").getAsString());
        assertEquals("Istirahat", saved.get("treatment").getAsString());
        assertEquals(LocalDate.now().toString(), saved.get("date").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aPickedRelativeIsStoredUnderTheRelation() {
        standIn.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddKesehatanActivity.class)
                .putExtra("phone_number", "081234567890").putExtra("full_name", "Sinta Dewi");
        AddKesehatanActivity activity = Robolectric.buildActivity(AddKesehatanActivity.class, intent).setup().get();
        fillAllButTheDate(activity);
        activity.findViewById(R.id.et_siswa).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser intent builds a ChoosePegawaiActivity whose list loads from the server. Its
        // first row is the relative that gets returned.
        Activity picker = Robolectric.buildActivity(ChoosePegawaiActivity.class, chooser).setup().get();
        StandIn.await(() -> Screens.row(Screens.list(picker, R.id.rv_list), 0) != null);
        Screens.row(Screens.list(picker, R.id.rv_list), 0).performClick();
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        activity.findViewById(R.id.et_date).performClick();
        ShadowLooper.idleMainLooper();
        ((SingleDateDialog) activity.getSupportFragmentManager().findFragmentByTag("SingleDateDialog")).requireView().findViewById(R.id.btn_ok).performClick();

        activity.findViewById(R.id.btn_save).performClick();
        StandIn.await(activity::isFinishing);

        JsonObject saved = standIn.server.db().table("kesehatan").get(1);
        // The picked relative's name goes into nama_siswa and the relation goes into type.
        assertEquals("Andi Pratama", saved.get("nama_siswa").getAsString());
        assertEquals("Suami", saved.get("type").getAsString());
    }

    @Test
    public void asksForWhatIsMissingAndSendsNothing() {
        standIn.signIn();
        AddKesehatanActivity activity = open();

        activity.findViewById(R.id.btn_save).performClick();
        // With nothing filled, the diagnosis is the first missing field reported.
        assertEquals("Diagnosa Harus dipilih", ShadowToast.getTextOfLatestToast());

        fillAllButTheDate(activity);
        activity.findViewById(R.id.btn_save).performClick();
        // The date is the only field fillAllButTheDate leaves empty, so it is reported next.
        assertEquals("Tanggal harus dipilih", ShadowToast.getTextOfLatestToast());

        // Only the existing record remains, so neither attempt reached the table.
        assertEquals(1, standIn.server.db().table("kesehatan").size());
        assertTrue(!activity.isFinishing());
    }
}
