/*
 * Tests one place's inventory list, opened with a Tempat parsed from JSON as extra "data". It
 * waits for the place's two items and checks that the action bar title is the place's name. It
 * then checks that tapping a row starts EditInventarisActivity with that item. Finally, it checks
 * that the add menu starts AddInventarisActivity with the place's id.
 */
package id.norverio.android.feature.rumahTangga;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import id.norverio.android.R;
import id.norverio.android.feature.HealthInventoryScreens;
import id.norverio.android.feature.rumahTangga.inventaris.add.AddInventarisActivity;
import id.norverio.android.feature.rumahTangga.inventaris.edit.EditInventarisActivity;
import id.norverio.android.feature.rumahTangga.inventaris.list.ListInventarisActivity;
import id.norverio.android.models.tempat.Inventaris;
import id.norverio.android.models.tempat.Tempat;
import id.norverio.android.testing.StandIn;

/** One place's inventory, as the places list opens it (extra "data" = the place). */
@RunWith(RobolectricTestRunner.class)
public class ListInventarisActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void listsTheItemsAndOpensTheirEditorAndTheAddForm() {
        standIn.signIn();
        // Only id_tempat and nama_tempat are set; the name is what the action bar title later
        // shows.
        Tempat place = new Gson().fromJson("{\"id_tempat\":\"1\",\"nama_tempat\":\"Gedung Utama Lt. 1\"}", Tempat.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListInventarisActivity.class).putExtra("data", place);
        ListInventarisActivity activity = Robolectric.buildActivity(ListInventarisActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Gedung Utama Lt. 1", activity.getSupportActionBar().getTitle().toString());

        // Row 0 is "Meja Kerja", the item with id_inventaris 1.
        View row = HealthInventoryScreens.row(list, 0);
        assertEquals("Meja Kerja", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditInventarisActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the whole Inventaris as a serializable extra, not just its id.
        assertEquals("1", ((Inventaris) edit.getSerializableExtra("data")).getId_inventaris());

        shadowOf(activity).clickMenuItem(R.id.action_add);
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddInventarisActivity.class.getName(), add.getComponent().getClassName());
        // The add form gets the place id as a plain string extra, "id_tempat".
        assertEquals("1", add.getStringExtra("id_tempat"));
    }
}
