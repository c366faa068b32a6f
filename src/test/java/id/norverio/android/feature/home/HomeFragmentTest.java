/*
 * Tests the home tab hosted in main.MainActivity against the server database. openHome signs in,
 * starts the activity and waits for the first load to finish. Most tests then drain
 * getNextStartedActivity so that only the intent their own click starts is read; opens wraps this
 * for the feature buttons. shownWith finds a showing AlertDialog by its message text and is used
 * for the permit announcement and the check-out confirmation. Other tests cover the attendance
 * sheet, the schedule dialog, the reload stopping after leaving, and check-out writing timelogout
 * onto today's attendance row.
 */
package id.norverio.android.feature.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import id.norverio.android.R;
import id.norverio.android.feature.activity.list.ActivityListActivity;
import id.norverio.android.feature.addOn.workManagement.list.StaffListActivity;
import id.norverio.android.feature.attendanceOvertime.list.OvertimeListActivity;
import id.norverio.android.feature.dialog.MenuDialog;
import id.norverio.android.feature.dialog.ScheduleDialog;
import id.norverio.android.feature.kesehatanPegawai.main.MainKesehatanPegawaiActivity;
import id.norverio.android.feature.main.MainActivity;
import id.norverio.android.feature.manage.main.ManageActivity;
import id.norverio.android.feature.presensiTombol.PresensiTombolActivity;
import id.norverio.android.feature.rumahTangga.tempat.list.ListTempatActivity;
import id.norverio.android.feature.tugas.list.TugasListActivity;
import id.norverio.android.testing.Screens;
import id.norverio.android.feature.permit.list.ListPermitActivity;
import id.norverio.android.testing.StandIn;
import stubs.server.Db;

/** The home tab: what a supervisor is told at start, and the check-out. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private MainActivity openHome() {
        standIn.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // sw_refresh may not exist until the fragment's view is created, hence the null check
        // before the cast. The first load counts as done once it is no longer refreshing.
        StandIn.await(() -> main.findViewById(R.id.sw_refresh) != null
                && !((SwipeRefreshLayout) main.findViewById(R.id.sw_refresh)).isRefreshing());
        return main;
    }

    private static AlertDialog shownWith(String text) {
        // Shown dialogs are scanned in order and the first match is returned. Dismissed dialogs
        // fail isShowing and are skipped, as are dialogs without android.R.id.message.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                TextView message = dialog.findViewById(android.R.id.message);
                if (message != null && message.getText().toString().contains(text)) {
                    return (AlertDialog) dialog;
                }
            }
        }
        // Callers that chain a call onto the result fail with NullPointerException when nothing
        // matched.
        return null;
    }

    /** Taps the home-tab button and returns the class of the screen it opens. */
    private String opens(int button) {
        MainActivity main = openHome();
        // Each call pops one started intent, so the empty loop discards every queued intent until
        // it gets null.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // Screens the start itself opened are not this test's subject.
        }
        View view = main.findViewById(button);
        // performClick fires the listener even on a hidden view, so visibility is asserted
        // separately.
        assertTrue(view.isShown());
        view.performClick();
        // Throws NullPointerException if the click started nothing.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void activityButtonOpensTheActivities() {
        assertEquals(ActivityListActivity.class.getName(), opens(R.id.btn_activity));
    }

    @Test
    public void overtimeButtonOpensTheOvertimeList() {
        assertEquals(OvertimeListActivity.class.getName(), opens(R.id.btn_overtime));
    }

    @Test
    public void tasksButtonOpensTheTasks() {
        assertEquals(TugasListActivity.class.getName(), opens(R.id.btn_tugas));
    }

    @Test
    public void healthButtonOpensTheStaffSearch() {
        assertEquals(MainKesehatanPegawaiActivity.class.getName(), opens(R.id.btn_kesehatan));
    }

    @Test
    public void placesButtonOpensThePlaces() {
        assertEquals(ListTempatActivity.class.getName(), opens(R.id.btn_inventaris));
    }

    @Test
    public void trackingButtonOpensTheStaffTracking() {
        assertEquals(StaffListActivity.class.getName(), opens(R.id.btn_historyjob));
    }

    @Test
    public void managementButtonOpensTheManagementMenu() {
        assertEquals(ManageActivity.class.getName(), opens(R.id.btn_manage));
    }

    /** The attendance button's sheet: its button presence opens a screen the app declares. */
    @Test
    public void attendanceSheetOpensTheButtonPresence() {
        MainActivity main = openHome();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // Screens the start itself opened are not this test's subject.
        }
        // With checkActivities(true), starting an activity not declared in the manifest throws, so
        // the click below fails unless PresensiTombolActivity resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.btn_attandence).performClick();
        StandIn.await(() -> true);
        // The sheet is the MenuDialog among the activity's fragments. get() throws if no such
        // fragment was added.
        MenuDialog sheet = (MenuDialog) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MenuDialog).findFirst().get();

        sheet.requireView().findViewById(R.id.btn_buton).performClick();
        assertEquals(PresensiTombolActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingForTheOvertimeListStopsTheHomeReload() {
        MainActivity main = openHome();
        // At start the home tab announces one waiting permit. shown records how many dialogs have
        // been shown up to this point.
        assertNotNull(shownWith("1 Permintaan Izin Staff"));
        int shown = ShadowDialog.getShownDialogs().size();

        main.findViewById(R.id.btn_overtime).performClick();
        // The main looper's clock is advanced fifteen minutes so that delayed tasks due within
        // that span run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        StandIn.await(() -> true);

        // A reload would have announced the waiting permit again.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void officeScheduleListsTheDaysAndATapClosesIt() {
        MainActivity main = openHome();
        main.findViewById(R.id.btn_schedule).performClick();
        // The schedule dialog is found by its DaysDialog tag once it has been added.
        StandIn.await(() -> main.getSupportFragmentManager().findFragmentByTag("DaysDialog") != null);
        ScheduleDialog dialog = (ScheduleDialog) main.getSupportFragmentManager().findFragmentByTag("DaysDialog");
        RecyclerView days = dialog.requireView().findViewById(R.id.list);
        // Exact 1080 by 1920 specs give the dialog's list room to create rows. Without layout, row
        // 0 would be absent.
        days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 1080, 1920);
        assertEquals("Monday", Screens.text(Screens.row(days, 0), R.id.tv_name));

        // The click goes to ll_wrapper inside the row, and the test then waits for the dialog
        // fragment to be removed.
        Screens.row(days, 0).findViewById(R.id.ll_wrapper).performClick();
        StandIn.await(() -> !dialog.isAdded());
    }

    @Test
    public void aWaitingPermitIsAnnouncedAndLeadsToThePermits() {
        MainActivity main = openHome();

        AlertDialog permits = shownWith("1 Permintaan Izin Staff");
        assertNotNull(permits);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // Screens the start itself opened are not this test's subject.
        }
        // The announcement's positive button is expected to start ListPermitActivity.
        permits.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> true);
        assertEquals(ListPermitActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkOutClosesTodaysAttendance() {
        // Inserts a check-in for staff 1 today with no timelogout. The later await reads checkIn
        // itself, so the test relies on the server updating this same object.
        JsonObject checkIn = new JsonObject();
        checkIn.addProperty("id_staff", "1");
        checkIn.addProperty("id_store", "1");
        checkIn.addProperty("date", java.time.LocalDate.now().toString());
        checkIn.addProperty("timeattand", "00:01");
        standIn.server.db().insert("attendance", "id_attendance", checkIn);
        // The same permission and GPS setup as for presence, so the check-out can take a location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-6.175392);
        fix.setLongitude(106.827153);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        MainActivity main = openHome();
        View checkOut = main.findViewById(R.id.btn_logout);
        // Despite its id, btn_logout starts the check-out flow here.
        assertTrue(checkOut.isShown());
        checkOut.performClick();
        // Confirming the dialog whose message contains "selesai bekerja" leads to a list of
        // places, and the first one is picked.
        shownWith("selesai bekerja").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);

        StandIn.await(() -> Db.text(checkIn, "timelogout") != null);
        // Picking the first entry is expected to store locationfinish 1.
        assertEquals("1", Db.text(checkIn, "locationfinish"));
    }
}
