/*
 * Checks the buttons of the update and maintenance screens, neither of which needs a session or
 * the server. On the update screen, the update button starts an ACTION_VIEW intent for the app's
 * store page and close finishes the activity. On the maintenance screen, close finishes the
 * activity.
 */
package id.norverio.android.feature.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import id.norverio.android.R;
import id.norverio.android.feature.maintenance.MaintenanceActivity;

@RunWith(RobolectricTestRunner.class)
public class UpdateMaintenanceTest {

    @Test
    public void updateOpensTheStorePageAndCloseLeaves() {
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        activity.findViewById(R.id.btn_update).performClick();
        // Robolectric records the started intent instead of resolving it, so the market: link is
        // checked as a string.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=id.norverio.android", store.getDataString());

        // After starting the store intent, the same activity still finishes on close.
        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void maintenanceCloseLeaves() {
        MaintenanceActivity activity = Robolectric.buildActivity(MaintenanceActivity.class).setup().get();
        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
