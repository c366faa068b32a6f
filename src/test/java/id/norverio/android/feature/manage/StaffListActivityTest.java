package id.norverio.android.feature.manage;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import id.norverio.android.R;
import id.norverio.android.feature.HealthInventoryScreens;
import id.norverio.android.feature.manage.staff.list.StaffListActivity;
import id.norverio.android.testing.StandIn;

/** The store's staff, as the management menu opens them. */
@RunWith(RobolectricTestRunner.class)
public class StaffListActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void listsTheStoresStaff() {
        standIn.signIn();
        StaffListActivity activity = Robolectric.buildActivity(StaffListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);

        assertEquals("Budi Santoso", ((TextView) HealthInventoryScreens.row(list, 1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Staf Administrasi", ((TextView) HealthInventoryScreens.row(list, 1).findViewById(R.id.tv_position)).getText().toString());
    }
}
