/*
 * Tests the form that adds an inventory item to place "1", which is passed as extra id_tempat. One
 * test fills every field, answers the unit chooser with a Unit, then checks the new server row and
 * RESULT_OK. The other saves without a unit and checks that nothing is written. The server's
 * "inventaris" table already holds two rows, so a saved item lands at index 2.
 */
package id.norverio.android.feature.rumahTangga;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import id.norverio.android.R;
import id.norverio.android.feature.rumahTangga.inventaris.add.AddInventarisActivity;
import id.norverio.android.models.unit.Unit;
import id.norverio.android.testing.StandIn;

/** The new-item form of a place, as its inventory list opens it (extra "id_tempat"). */
@RunWith(RobolectricTestRunner.class)
public class AddInventarisActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private AddInventarisActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddInventarisActivity.class).putExtra("id_tempat", "1");
        return Robolectric.buildActivity(AddInventarisActivity.class, intent).setup().get();
    }

    /**
     * Sets the text of the view with the given id; the cast fails if that view is not an EditText.
     */
    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    @Test
    public void savesTheItemInThePlace() {
        standIn.signIn();
        AddInventarisActivity activity = open();
        type(activity, R.id.et_name, "Kursi Lipat");
        // Tapping the unit field starts a chooser. Its intent is answered at once with RESULT_OK
        // and a Unit under "data".
        activity.findViewById(R.id.et_unit).performClick();
        Unit unit = new Gson().fromJson("{\"id_unit\":\"1\",\"name_unit\":\"Buah\"}", Unit.class);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", unit));
        type(activity, R.id.et_code, "INV-010");
        type(activity, R.id.et_baik, "5");
        type(activity, R.id.et_rusak, "1");
        activity.findViewById(R.id.btn_save).performClick();

        StandIn.await(activity::isFinishing);
        JsonObject saved = standIn.server.db().table("inventaris").get(2);
        assertEquals("1", saved.get("id_tempat").getAsString());
        assertEquals("Kursi Lipat", saved.get("nama_inventaris").getAsString());
        // The row stores the unit's name, "Buah", not its id.
        assertEquals("Buah", saved.get("unit").getAsString());
        // The form's et_baik value is stored as "bagus", and et_rusak as "rusak".
        assertEquals("5", saved.get("bagus").getAsString());
        assertEquals("1", saved.get("rusak").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void itemWithoutUnitIsRefused() {
        standIn.signIn();
        AddInventarisActivity activity = open();
        type(activity, R.id.et_name, "Kursi Lipat");
        activity.findViewById(R.id.btn_save).performClick();

        // Saving with only a name is refused with this toast, and the table keeps its two rows.
        assertEquals("Unit harus dipilih", ShadowToast.getTextOfLatestToast());
        assertEquals(2, standIn.server.db().table("inventaris").size());
    }
}
