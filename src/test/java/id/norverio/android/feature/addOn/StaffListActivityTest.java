package id.norverio.android.feature.addOn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import id.norverio.android.feature.addOn.workManagement.list.StaffListActivity;
import id.norverio.android.feature.maps.MapActivity;
import id.norverio.android.testing.StandIn;

/** Staff tracking, as the home menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class StaffListActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void listsStaffAndOpensTheMapOfOne() {
        standIn.signIn();
        StaffListActivity activity = Robolectric.buildActivity(StaffListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);

        View row = HealthInventoryScreens.row(list, 0);
        assertEquals("Sinta Dewi", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.performClick();
        assertEquals(MapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
