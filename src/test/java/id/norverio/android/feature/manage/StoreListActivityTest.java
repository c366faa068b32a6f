/*
 * Checks that the store list loads its single store, that clicking the row opens the edit form
 * with that store as a Serializable "data" extra, and that the add button opens the new-store
 * form.
 */
package id.norverio.android.feature.manage;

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

import id.norverio.android.R;
import id.norverio.android.feature.HealthInventoryScreens;
import id.norverio.android.feature.manage.store.add.AddActivity;
import id.norverio.android.feature.manage.store.edit.StoreActivity;
import id.norverio.android.feature.manage.store.list.StoreListActivity;
import id.norverio.android.models.store.Store;
import id.norverio.android.testing.StandIn;

/** The stores, as the management menu opens them. */
@RunWith(RobolectricTestRunner.class)
public class StoreListActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void listsStoresAndOpensEditAndAdd() {
        standIn.signIn();
        StoreListActivity activity = Robolectric.buildActivity(StoreListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // The list fills from the server after setup, so the test waits until it holds exactly one
        // store.
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);

        View row = HealthInventoryScreens.row(list, 0);
        assertEquals("Kantor Pusat Norverio", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen receives the whole Store object; it is read back here and its id
        // checked.
        assertEquals("1", ((Store) edit.getSerializableExtra("data")).getId_store());

        activity.findViewById(R.id.btn_add).performClick();
        assertEquals(AddActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
