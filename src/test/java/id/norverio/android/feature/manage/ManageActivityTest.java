/*
 * Checks which buttons the management menu shows for the level and package held in the session,
 * and where its buttons lead. One test covers the default signed-in account: all three entries
 * visible, lock shown, each click starting its list screen. The other test rewrites the session
 * preferences before building fresh activities. Changing the package hides the lock, and changing
 * the level hides the staff, store and medicine buttons.
 */
package id.norverio.android.feature.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import id.norverio.android.R;
import id.norverio.android.feature.dataObat.list.DataObatListActivity;
import id.norverio.android.feature.manage.main.ManageActivity;
import id.norverio.android.feature.manage.staff.list.StaffListActivity;
import id.norverio.android.feature.manage.store.list.StoreListActivity;
import id.norverio.android.testing.StandIn;
import id.norverio.android.utils.AppSession;

/** The management menu: what shows follows the signed-in level and package. */
@RunWith(RobolectricTestRunner.class)
public class ManageActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void masterSeesStaffStoreAndMedicinesAndOpensThem() {
        standIn.signIn();
        ManageActivity activity = Robolectric.buildActivity(ManageActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_staff).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_store).getVisibility());
        // The seeded account has not paid for the premium package.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_lock).getVisibility());

        // getNextStartedActivity takes the oldest started intent off Robolectric's queue. Checking
        // right after each click pairs every button with the screen it started.
        activity.findViewById(R.id.btn_store).performClick();
        assertEquals(StoreListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_staff).performClick();
        assertEquals(StaffListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_obat).performClick();
        assertEquals(DataObatListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockFollowsThePackageAndOtherLevelsSeeNothing() {
        standIn.signIn();
        // The session is written before the activity is built, because the menu reads the level
        // and package when it is set up.
        AppSession session = new AppSession();
        // With the package set to "1" the lock button is expected to be gone.
        session.setSharedPreferenceString(AppSession.PACKAGE, "1");
        ManageActivity premium = Robolectric.buildActivity(ManageActivity.class).setup().get();
        assertEquals(View.GONE, premium.findViewById(R.id.btn_lock).getVisibility());

        // The package value of "1" from above is still stored, so this activity sees a staff level
        // with the paid package.
        session.setSharedPreferenceString(AppSession.LEVEL, "staff");
        ManageActivity staff = Robolectric.buildActivity(ManageActivity.class).setup().get();
        assertEquals(View.GONE, staff.findViewById(R.id.btn_staff).getVisibility());
        assertEquals(View.GONE, staff.findViewById(R.id.btn_store).getVisibility());
        assertEquals(View.GONE, staff.findViewById(R.id.btn_obat).getVisibility());
    }
}
