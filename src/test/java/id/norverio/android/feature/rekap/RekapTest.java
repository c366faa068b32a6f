/*
 * Tests two attendance recap screens: the day recap in rekap.view and the range recap in
 * rekap.bulanan. Each test waits for tv_division to be non-empty as the sign that the first load
 * is done. It then changes dates through onDateClicked, reads the counts, and follows taps by
 * building the activity from the started intent. Several tests first copy seeded rows and insert
 * changed copies, so the server holds data for another range or group. deepCopy keeps the seeded
 * rows themselves unchanged.
 */
package id.norverio.android.feature.rekap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.LocalDate;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import id.norverio.android.R;
import id.norverio.android.feature.permit.list.ListPermitActivity;
import id.norverio.android.feature.rekap.absent.AbsentActivity;
import id.norverio.android.feature.rekap.view.RekapActivity;
import id.norverio.android.testing.Screens;
import id.norverio.android.testing.StandIn;
import id.norverio.android.utils.AppSession;

/** The attendance recaps: of one day (home menu) and of a range. */
@RunWith(RobolectricTestRunner.class)
public class RekapTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Reads the text of a TextView by id.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void dayRecapCountsTheGroupAndOpensTheLateList() {
        standIn.signIn();
        RekapActivity activity = Robolectric.buildActivity(RekapActivity.class).setup().get();
        StandIn.await(() -> !text(activity, R.id.tv_division).isEmpty());

        assertEquals("Kantor Pusat Norverio", text(activity, R.id.tv_division));
        // Here tv_alfa equals tv_jumlah minus tv_hadir: 2 - 0 = 2.
        assertEquals("2", text(activity, R.id.tv_jumlah));
        assertEquals("0", text(activity, R.id.tv_hadir));
        assertEquals("2", text(activity, R.id.tv_alfa));

        // A tap on the late row starts AbsentActivity with the status "late" and today as the
        // start date.
        activity.findViewById(R.id.ll_late).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AbsentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("late", started.getStringExtra("status"));
        assertEquals(LocalDate.now().toString(), started.getStringExtra("awal"));
    }

    @Test
    public void pickedDayIsRecounted() {
        standIn.signIn();
        RekapActivity activity = Robolectric.buildActivity(RekapActivity.class).setup().get();
        StandIn.await(() -> !text(activity, R.id.tv_division).isEmpty());

        // Code 0 is used for the single-day picker.
        activity.onDateClicked(CalendarDay.from(LocalDate.of(2024, 5, 6)), 0);
        // The recount runs asynchronously. That day gives 2 present and 1 late.
        StandIn.await(() -> "2".equals(text(activity, R.id.tv_hadir)));
        assertEquals("1", text(activity, R.id.tv_late));
        assertEquals("2024-05-06", text(activity, R.id.et_date));
    }

    @Test
    public void rangeRecapOpensFromTheDayRecapAndCountsFromStartToEnd() {
        standIn.signIn();
        RekapActivity day = Robolectric.buildActivity(RekapActivity.class).setup().get();
        // A bare MenuBuilder lets the screen fill its options menu without a toolbar, so
        // action_range can be selected directly.
        android.view.Menu menu = new androidx.appcompat.view.menu.MenuBuilder(day);
        day.onCreateOptionsMenu(menu);
        day.onOptionsItemSelected(menu.findItem(R.id.action_range));
        // The range screen is built from the intent that the day recap started.
        id.norverio.android.feature.rekap.bulanan.RekapActivity activity = Robolectric.buildActivity(
                id.norverio.android.feature.rekap.bulanan.RekapActivity.class, shadowOf(day).getNextStartedActivity()).setup().get();
        StandIn.await(() -> !text(activity, R.id.tv_division).isEmpty());

        // Code 2 sets the end date and code 1 the start date, as the et_start and et_end checks
        // show. The end date is given first.
        activity.onDateClicked(CalendarDay.from(LocalDate.of(2024, 5, 31)), 2);
        activity.onDateClicked(CalendarDay.from(LocalDate.of(2024, 5, 1)), 1);
        StandIn.await(() -> "2".equals(text(activity, R.id.tv_hadir)));
        assertEquals("2024-05-01", text(activity, R.id.et_start));
        assertEquals("2024-05-31", text(activity, R.id.et_end));
        // One permit falls in May.
        assertEquals("1", text(activity, R.id.tv_kabag));
    }

    @Test
    public void rangeRecapsPermitListHoldsThePermitsOfThatRange() {
        // A copy of permit 1 moved to July. Adding it must leave the May count at 1.
        com.google.gson.JsonObject later = standIn.server.db().find("permit", "id_permit", "1").deepCopy();
        later.addProperty("date", "2024-07-01");
        later.addProperty("lastdate", "2024-07-02");
        standIn.server.db().insert("permit", "id_permit", later);
        standIn.signIn();
        id.norverio.android.feature.rekap.bulanan.RekapActivity activity =
                Robolectric.buildActivity(id.norverio.android.feature.rekap.bulanan.RekapActivity.class).setup().get();
        StandIn.await(() -> !text(activity, R.id.tv_division).isEmpty());
        activity.onDateClicked(CalendarDay.from(LocalDate.of(2024, 5, 31)), 2);
        activity.onDateClicked(CalendarDay.from(LocalDate.of(2024, 5, 1)), 1);
        // The count of 1 shows that the July copy falls outside the range.
        StandIn.await(() -> "1".equals(text(activity, R.id.tv_kabag)));

        activity.findViewById(R.id.ll_kabag).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        ListPermitActivity permits = Robolectric.buildActivity(ListPermitActivity.class, started).setup().get();
        // Waits until the first row exists before reading the list.
        StandIn.await(() -> Screens.row(Screens.list(permits, R.id.rv_list), 0) != null);
        RecyclerView list = Screens.list(permits, R.id.rv_list);
        // Only the May permit is listed.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Budi Santoso", Screens.text(Screens.row(list, 0), R.id.tv_name));
    }

    @Test
    public void anotherGroupsPermitListHoldsThatGroupsPermits() {
        // Adds a second group. The copies' id_store and id_staff are read after each insert and
        // used to tie the new member and permit to that group.
        com.google.gson.JsonObject store = standIn.server.db().find("store", "id_store", "1").deepCopy();
        store.addProperty("name_store", "Cabang Bandung");
        standIn.server.db().insert("store", "id_store", store);
        com.google.gson.JsonObject member = standIn.server.db().find("staff", "id_staff", "2").deepCopy();
        member.remove("key");
        member.addProperty("email", "rina@norverio.test");
        member.addProperty("full_name", "Rina Kartika");
        member.addProperty("id_store", store.get("id_store").getAsString());
        standIn.server.db().insert("staff", "id_staff", member);
        // The permit copy is assigned to the new member and group.
        com.google.gson.JsonObject permit = standIn.server.db().find("permit", "id_permit", "1").deepCopy();
        permit.addProperty("id_staff", member.get("id_staff").getAsString());
        permit.addProperty("staff", "Rina Kartika");
        permit.addProperty("id_store", store.get("id_store").getAsString());
        standIn.server.db().insert("permit", "id_permit", permit);
        standIn.signIn();
        id.norverio.android.feature.rekap.bulanan.RekapActivity activity =
                Robolectric.buildActivity(id.norverio.android.feature.rekap.bulanan.RekapActivity.class).setup().get();
        StandIn.await(() -> !text(activity, R.id.tv_division).isEmpty());
        activity.onDateClicked(CalendarDay.from(LocalDate.of(2024, 5, 31)), 2);
        activity.onDateClicked(CalendarDay.from(LocalDate.of(2024, 5, 1)), 1);
        activity.findViewById(R.id.et_store).performClick();
        // Waits until the group chooser lists both groups.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount() == 2);
        ListView groups = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks position 1, which is the second group.
        groups.performItemClick(null, 1, 1);
        // Waits until both the group name and the permit count have changed.
        StandIn.await(() -> "Cabang Bandung".equals(text(activity, R.id.tv_division)) && "1".equals(text(activity, R.id.tv_kabag)));

        activity.findViewById(R.id.ll_kabag).performClick();
        ListPermitActivity permits = Robolectric.buildActivity(ListPermitActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        StandIn.await(() -> Screens.row(Screens.list(permits, R.id.rv_list), 0) != null);
        RecyclerView list = Screens.list(permits, R.id.rv_list);
        assertEquals(1, list.getAdapter().getItemCount());
        // The list holds only the new group's permit.
        assertEquals("Rina Kartika", Screens.text(Screens.row(list, 0), R.id.tv_name));
    }

    @Test
    public void poweredByLineOnlyForUnpaidPackage() {
        standIn.signIn();
        RekapActivity unpaid = Robolectric.buildActivity(RekapActivity.class).setup().get();
        // With the default package, the powered-by line is shown.
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.tv_powered_by).getVisibility());

        // The package is set to "1" before the second activity is built, which then reads it
        // during setup().
        new AppSession().setSharedPreferenceString(AppSession.PACKAGE, "1");
        RekapActivity paid = Robolectric.buildActivity(RekapActivity.class).setup().get();
        assertEquals(View.GONE, paid.findViewById(R.id.tv_powered_by).getVisibility());
    }
}
