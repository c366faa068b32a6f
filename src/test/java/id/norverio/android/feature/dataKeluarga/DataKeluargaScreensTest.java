/*
 * Covers the family list and its add form against the keluarga table. The list test checks the
 * first row's label and that the add button starts the form for a result. The save test fills the
 * text fields, picks a birth date and a gender, selects spinner position 2 and checks which column
 * each value is stored in. The table starts with one record, so the new one is read at index 1.
 */
package id.norverio.android.feature.dataKeluarga;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import id.norverio.android.R;
import id.norverio.android.feature.dataKeluarga.add.DataKeluargaActivity;
import id.norverio.android.feature.dataKeluarga.list.DataKeluargaListActivity;
import id.norverio.android.testing.Screens;
import id.norverio.android.testing.StandIn;

/** The family list and its add form, against the stand-in's keluarga records. */
@RunWith(RobolectricTestRunner.class)
public class DataKeluargaScreensTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Before
    public void signIn() {
        standIn.signIn();
    }

    @Test
    public void listShowsFamilyAndButtonOpensAdd() {
        DataKeluargaListActivity activity = Robolectric.buildActivity(DataKeluargaListActivity.class).setup().get();
        StandIn.await(() -> Screens.row(Screens.list(activity, R.id.rv_list), 0) != null);
        RecyclerView list = Screens.list(activity, R.id.rv_list);
        // A row's label is the name followed by the relation in parentheses.
        assertEquals("Andi Pratama (Suami)", Screens.text(Screens.row(list, 0), R.id.tv_name));

        activity.findViewById(R.id.btn_add).performClick();
        assertEquals(DataKeluargaActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void addSavesRelativeWithPickedDateAndGender() {
        DataKeluargaActivity activity = Robolectric.buildActivity(DataKeluargaActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("Rina Pratama");
        ((EditText) activity.findViewById(R.id.et_tempatlahir)).setText("Bogor");
        activity.findViewById(R.id.et_tgllahir).performClick();
        // pickDate(2015, 3, 9) gives "2015-03-09", so the month argument here is one-based and is
        // zero-padded in the field.
        Screens.pickDate(2015, 3, 9);
        assertEquals("2015-03-09", ((TextView) activity.findViewById(R.id.et_tgllahir)).getText().toString());
        activity.findViewById(R.id.et_jeniskelamin).performClick();
        // The gender sheet is found by the tag "storeDialog" and the choice "Perempuan".
        Screens.pickInSheet(activity, "storeDialog", "Perempuan");
        assertEquals("Perempuan", ((TextView) activity.findViewById(R.id.et_jeniskelamin)).getText().toString());
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(2);

        // Saving runs against the server, hence the wait on isFinishing before any checks.
        activity.findViewById(R.id.btn_save).performClick();

        StandIn.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Index 1 because the table already holds one record.
        JsonObject saved = standIn.server.db().table("keluarga").get(1);
        assertEquals("Rina Pratama", saved.get("name_staff").getAsString());
        // The form's values go into general-purpose columns: the birthplace in name_event, the
        // birth date in date, the gender in type and the spinner's choice in location.
        assertEquals("Bogor", saved.get("name_event").getAsString());
        assertEquals("2015-03-09", saved.get("date").getAsString());
        assertEquals("Perempuan", saved.get("type").getAsString());
        assertEquals("Anak", saved.get("location").getAsString());
        // status is expected to be "TIDAK", although the test sets no field for it.
        assertEquals("TIDAK", saved.get("status").getAsString());
    }

    @Test
    public void addRefusesMissingBirthDate() {
        DataKeluargaActivity activity = Robolectric.buildActivity(DataKeluargaActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("Rina Pratama");
        ((EditText) activity.findViewById(R.id.et_tempatlahir)).setText("Bogor");

        activity.findViewById(R.id.btn_save).performClick();

        // Name and birthplace are filled, so the birth date is the first missing field the form
        // reports.
        assertEquals("tgllahir Harus diisi", ShadowToast.getTextOfLatestToast());
        assertEquals(1, standIn.server.db().table("keluarga").size());
    }
}
