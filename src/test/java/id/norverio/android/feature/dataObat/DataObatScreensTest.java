/*
 * Covers the medicine list with its delete and navigation, the add form with a unit picked through
 * ChooseUnitActivity, and the edit form opened with a DataObat. The obat table starts with one
 * record, "Paracetamol 500 mg" with id "1". Deleting it empties the table, adding places the new
 * record at index 1 and editing changes index 0 in place. Validation refuses a missing name before
 * a missing unit and leaves the table at one record.
 */
package id.norverio.android.feature.dataObat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import id.norverio.android.R;
import id.norverio.android.feature.choose.unit.ChooseUnitActivity;
import id.norverio.android.feature.dataObat.add.AddDataObatActivity;
import id.norverio.android.feature.dataObat.edit.EditDataObatActivity;
import id.norverio.android.feature.dataObat.list.DataObatListActivity;
import id.norverio.android.models.dataObat.DataObat;
import id.norverio.android.models.unit.Unit;
import id.norverio.android.testing.Screens;
import id.norverio.android.testing.StandIn;

/** The medicine list, its add and edit forms, against the stand-in's obat records. */
@RunWith(RobolectricTestRunner.class)
public class DataObatScreensTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Before
    public void signIn() {
        standIn.signIn();
    }

    @Test
    public void listShowsMedicineAndDeleteAfterConfirmRemovesIt() {
        DataObatListActivity activity = Robolectric.buildActivity(DataObatListActivity.class).setup().get();
        StandIn.await(() -> Screens.row(Screens.list(activity, R.id.rv_list), 0) != null);
        RecyclerView list = Screens.list(activity, R.id.rv_list);
        assertEquals("Paracetamol 500 mg", Screens.text(Screens.row(list, 0), R.id.tv_name));
        // tv_info shows the description.
        assertEquals("Obat demam", Screens.text(Screens.row(list, 0), R.id.tv_info));

        // The delete button sits inside the row and only opens a confirmation. Nothing is removed
        // until the positive button is pressed.
        Screens.row(list, 0).findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The delete and its toast both follow the server's answer, so each is waited for rather
        // than asserted at once.
        StandIn.await(() -> standIn.server.db().table("obat").isEmpty());
        StandIn.await(() -> "Data obat berhasil dihapus".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rowOpensEditWithTheMedicineAndButtonOpensAdd() {
        DataObatListActivity activity = Robolectric.buildActivity(DataObatListActivity.class).setup().get();
        StandIn.await(() -> Screens.row(Screens.list(activity, R.id.rv_list), 0) != null);
        Screens.row(Screens.list(activity, R.id.rv_list), 0).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditDataObatActivity.class.getName(), edit.getComponent().getClassName());
        // A row tap passes the whole DataObat as a Serializable "data" extra. The id "1" is the
        // seeded record's id.
        assertEquals("1", ((DataObat) edit.getSerializableExtra("data")).getId_data_obat());

        activity.findViewById(R.id.btn_add).performClick();
        // Unlike the other data screens' add buttons, this one uses plain startActivity and not
        // startActivityForResult.
        assertEquals(AddDataObatActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addSavesMedicineWithPickedUnit() {
        AddDataObatActivity activity = Robolectric.buildActivity(AddDataObatActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("Amoxicillin 500 mg");
        ((EditText) activity.findViewById(R.id.et_desc)).setText("Antibiotik");
        activity.findViewById(R.id.et_unit).performClick();
        // Tapping the unit field starts ChooseUnitActivity for a result. The request intent is
        // kept so the answer can be matched to it.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChooseUnitActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Only the unit's name is set, because the form copies just name_unit into et_unit and
        // into the saved row.
        Unit unit = new Unit();
        unit.setName_unit("Kapsul");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("data", unit));
        assertEquals("Kapsul", ((TextView) activity.findViewById(R.id.et_unit)).getText().toString());

        activity.findViewById(R.id.btn_save).performClick();

        // Saving is asynchronous, so the test waits for the form to finish.
        StandIn.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Index 1 because the seeded record stays at index 0.
        JsonObject saved = standIn.server.db().table("obat").get(1);
        assertEquals("Amoxicillin 500 mg", saved.get("name").getAsString());
        assertEquals("Kapsul", saved.get("unit").getAsString());
        assertEquals("Antibiotik", saved.get("description").getAsString());
    }

    @Test
    public void addRefusesMissingNameThenMissingUnit() {
        AddDataObatActivity activity = Robolectric.buildActivity(AddDataObatActivity.class).setup().get();
        activity.findViewById(R.id.btn_save).performClick();
        // Both messages come from string resources. The name is checked before the unit.
        assertEquals(activity.getString(R.string.err_empty_product_name), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_name)).setText("Amoxicillin 500 mg");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals(activity.getString(R.string.err_empty_unit), ShadowToast.getTextOfLatestToast());
        // Neither refused save reached the table, so it still holds only the seeded record.
        assertEquals(1, standIn.server.db().table("obat").size());
    }

    @Test
    public void editShowsTheMedicineAndSavesChanges() {
        // Builds the record as the list would pass it, with the same id "1" as the seeded row, so
        // the edit targets that row.
        DataObat obat = new DataObat();
        obat.setId_data_obat("1");
        obat.setName("Paracetamol 500 mg");
        obat.setUnit("Tablet");
        obat.setDescription("Obat demam");
        // An explicit component is needed here because the intent is built directly and not
        // captured from a started activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditDataObatActivity.class).putExtra("data", obat);
        EditDataObatActivity activity = Robolectric.buildActivity(EditDataObatActivity.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.et_name);
        assertEquals("Paracetamol 500 mg", name.getText().toString());
        assertEquals("Tablet", ((TextView) activity.findViewById(R.id.et_unit)).getText().toString());

        name.setText("Paracetamol 650 mg");
        activity.findViewById(R.id.btn_save).performClick();

        StandIn.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The edit changes row 0 and adds no new row. The description still contains "demam", so
        // fields that were not touched keep their values.
        assertEquals("Paracetamol 650 mg", standIn.server.db().table("obat").get(0).get("name").getAsString());
        assertTrue(standIn.server.db().table("obat").get(0).get("description").getAsString().contains("demam"));
    }
}
