/*
 * Tests the places list, opened with an empty id_tempat extra. With the server's one place, it
 * checks the row's name and broken count. It also checks that tapping the row starts
 * ListInventarisActivity with that Tempat, and that the add menu starts AddTempatActivity. With
 * the tempat table cleared, it checks that the error text shows and the list stays empty.
 */
package id.norverio.android.feature.rumahTangga;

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
import id.norverio.android.feature.rumahTangga.inventaris.list.ListInventarisActivity;
import id.norverio.android.feature.rumahTangga.tempat.add.AddTempatActivity;
import id.norverio.android.feature.rumahTangga.tempat.list.ListTempatActivity;
import id.norverio.android.models.tempat.Tempat;
import id.norverio.android.testing.StandIn;

/** The places list, as the home menu opens it (extra "id_tempat" = ""). */
@RunWith(RobolectricTestRunner.class)
public class ListTempatActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private ListTempatActivity open() {
        // The extra is the empty string, as the home menu passes it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListTempatActivity.class).putExtra("id_tempat", "");
        return Robolectric.buildActivity(ListTempatActivity.class, intent).setup().get();
    }

    @Test
    public void listsPlacesWithCountsAndOpensTheirInventoryAndTheAddForm() {
        standIn.signIn();
        ListTempatActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // The server holds one place, so the wait ends at one row.
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);

        View row = HealthInventoryScreens.row(list, 0);
        assertEquals("Gedung Utama Lt. 1", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The broken count is shown with the prefix "Broken: ".
        assertEquals("Broken: 1", ((TextView) row.findViewById(R.id.tv_rusak)).getText().toString());

        row.performClick();
        Intent inventaris = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListInventarisActivity.class.getName(), inventaris.getComponent().getClassName());
        // The inventory screen receives the whole Tempat as a serializable extra.
        assertEquals("1", ((Tempat) inventaris.getSerializableExtra("data")).getId_tempat());

        shadowOf(activity).clickMenuItem(R.id.action_add);
        assertEquals(AddTempatActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noPlacesSaysSo() {
        standIn.signIn();
        // Clearing the server table before opening makes the first load come back empty.
        standIn.server.db().table("tempat").clear();
        ListTempatActivity activity = open();
        TextView empty = activity.findViewById(R.id.tv_error);

        // The empty state shows as tv_error becoming visible; the wait covers the load finishing.
        StandIn.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }
}
