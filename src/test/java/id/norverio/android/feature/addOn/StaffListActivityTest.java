/*
 * Tests staff tracking: the store's staff listed from the StandIn server, a search over their
 * names, and the map opened from a row. Each test signs in, builds the screen and waits until both
 * staff rows have loaded. Rows are then laid out with HealthInventoryScreens.row and tapped.
 */
package id.norverio.android.feature.addOn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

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
        // Two rows are expected from the server's staff data for this account.
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);

        View row = HealthInventoryScreens.row(list, 0);
        assertEquals("Sinta Dewi", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.performClick();
        assertEquals(MapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMapOfARowShowsTheStaffMemberWhereTheyLastWere() {
        standIn.signIn();
        // Gives the second staff member a position in the stored row before the list loads, so the
        // map has coordinates to show.
        JsonObject budi = standIn.server.db().find("staff", "email", "budi@norverio.test");
        budi.addProperty("latitude", "-6.2383");
        budi.addProperty("longitude", "106.9756");
        StaffListActivity activity = Robolectric.buildActivity(StaffListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        // Row 1 is that staff member, and the intent the tap starts is then used to build the map.
        HealthInventoryScreens.row(list, 1).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();

        MapActivity map = Robolectric.buildActivity(MapActivity.class, open).setup().get();
        SwipeRefreshLayout refresh = map.findViewById(R.id.sw_refresh);
        // The reload every ten seconds shows the spinner until the marker comes.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Waits for the loaded position to stop the spinner before reading the name shown with the
        // map.
        StandIn.await(() -> !refresh.isRefreshing());
        assertEquals("Budi Santoso", ((TextView) map.findViewById(R.id.textView)).getText().toString());
        // The marker stands at the centre; a tap on it names the staff member.
        View view = map.getSupportFragmentManager().findFragmentById(R.id.map).requireView();
        // A single ACTION_UP event stands in for the tap, placed at half the view's width and half
        // its height.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        assertEquals("Budi Santoso", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchListsTheStaffWhoseNameHoldsTheText() {
        standIn.signIn();
        StaffListActivity activity = Robolectric.buildActivity(StaffListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        // The options menu is built by hand on a MenuBuilder so that its search view can be
        // reached and driven.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);

        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("bud", false);
        // The query is set without submitting, so the filtering follows the text. One row is left
        // even though its name starts with a capital B, so the match ignores case.
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        View row = HealthInventoryScreens.row(list, 0);
        assertEquals("Budi Santoso", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }
}
