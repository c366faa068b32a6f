/*
 * Tests editing inventory item 1. The server row is turned into an Inventaris, passed as extra
 * "data", shown in the form, changed and saved. The activity then finishes with RESULT_OK, and the
 * server row carries the new name and the new "rusak" value.
 */
package id.norverio.android.feature.rumahTangga;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import id.norverio.android.R;
import id.norverio.android.feature.rumahTangga.inventaris.edit.EditInventarisActivity;
import id.norverio.android.models.tempat.Inventaris;
import id.norverio.android.testing.StandIn;

/** The edit form of an item, as the inventory list opens it (extra "data" = the item). */
@RunWith(RobolectricTestRunner.class)
public class EditInventarisActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void showsTheItemAndSavesTheChange() {
        standIn.signIn();
        // Serializing the JsonObject and parsing it back maps the server's field names onto the
        // Inventaris model that the screen expects.
        Inventaris item = new Gson().fromJson(new Gson().toJson(standIn.server.db().find("inventaris", "id_inventaris", "1")), Inventaris.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditInventarisActivity.class).putExtra("data", item);
        EditInventarisActivity activity = Robolectric.buildActivity(EditInventarisActivity.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.et_name);
        assertEquals("Meja Kerja", name.getText().toString());
        // et_baik shows the row's stored value, 8, before any change.
        assertEquals("8", ((EditText) activity.findViewById(R.id.et_baik)).getText().toString());

        name.setText("Meja Rapat");
        ((EditText) activity.findViewById(R.id.et_rusak)).setText("2");
        activity.findViewById(R.id.btn_save).performClick();

        // The activity finishing marks the end of the save; the server row is read only after
        // that.
        StandIn.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Meja Rapat", standIn.server.db().find("inventaris", "id_inventaris", "1").get("nama_inventaris").getAsString());
        // The row is looked up again after saving, so both the name and "rusak" reflect the
        // update.
        assertEquals("2", standIn.server.db().find("inventaris", "id_inventaris", "1").get("rusak").getAsString());
    }
}
