/*
 * Tests the screens for monthly salary slips and attendance lists: the staff chooser, the month
 * chooser and the slip screen. month() builds MonthActivity with a "code" extra, which picks
 * between slip and attendance, a "data" key and an optional "staff" extra. It then lays out the
 * list so pick() can click a child by position. Starts are checked with peekNextStartedActivity,
 * which leaves the intent in place, and then read with getNextStartedActivity, which removes it.
 * These tests use java.time.LocalDate.
 */
package id.norverio.android.feature.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import id.norverio.android.R;
import id.norverio.android.feature.report.slip.chooseMonth.MonthActivity;
import id.norverio.android.feature.report.slip.chooseStaff.ChooseStaffActivity;
import id.norverio.android.feature.report.slip.slip.SlipActivity;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.slip.Slip;
import id.norverio.android.models.user.Login;
import id.norverio.android.testing.StandIn;
import id.norverio.android.utils.AppConstant;

/** Monthly attendance lists and salary slips: the staff and month choosers and the slip itself. */
@RunWith(RobolectricTestRunner.class)
public class MonthReportTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Staff is null when the signed-in user asks for their own data.
     */
    private MonthActivity month(int code, String key, String staff) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonthActivity.class)
                .putExtra("code", code).putExtra("data", key);
        if (staff != null) {
            intent.putExtra("staff", staff);
        }
        MonthActivity activity = Robolectric.buildActivity(MonthActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Layout creates the row views that getChildAt needs.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return activity;
    }

    private static void pick(MonthActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // The position is a child index, so it is valid only for rows that have been laid out.
        list.getChildAt(position).performClick();
    }

    @Test
    public void ownSalarySlipOfTheMonthIsShown() {
        Login login = standIn.signIn();
        MonthActivity activity = month(AppConstant.Code.INSTANCE.getCODE_KARYAWAN_GAJI(), login.getKey(), null);
        // Row 0 is the current month, as the date extra shows.
        pick(activity, 0);
        // peek leaves the intent in place for the get below.
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SlipActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(LocalDate.now().withDayOfMonth(1).toString(), started.getStringExtra("date"));
        SlipActivity slip = Robolectric.buildActivity(SlipActivity.class, started).setup().get();
        assertEquals("Sinta Dewi", ((TextView) slip.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Kantor Pusat Norverio", ((TextView) slip.findViewById(R.id.tv_store)).getText().toString());
        assertNotNull(((Slip) started.getSerializableExtra("data")).getTotal_salary());
        // The slip in the "data" extra carries a total salary of 9500000.
        assertEquals("9500000", ((Slip) started.getSerializableExtra("data")).getTotal_salary());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void supervisorPicksStaffThenMonthOfAttendance() {
        standIn.signIn();
        ChooseStaffActivity chooser = Robolectric.buildActivity(ChooseStaffActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseStaffActivity.class)
                        .putExtra("code", AppConstant.Code.INSTANCE.getCODE_KARYAWAN_ABSENSI())).setup().get();
        RecyclerView staff = chooser.findViewById(R.id.rv_list);
        // The list loads asynchronously and holds two staff members.
        StandIn.await(() -> staff.getAdapter().getItemCount() == 2);
        staff.measure(0, 0);
        staff.layout(0, 0, 1080, 1920);
        staff.getChildAt(1).performClick();
        Intent toMonth = shadowOf(chooser).getNextStartedActivity();
        // The "staff" extra carries the chosen member's identifier string.
        assertEquals("081211112222", toMonth.getStringExtra("staff"));

        // A copy of attendance row 3, dated the first day of this month, so the current month has
        // a row.
        com.google.gson.JsonObject row = standIn.server.db().find("attendance", "id_attendance", "3").deepCopy();
        row.addProperty("date", LocalDate.now().withDayOfMonth(1).toString());
        standIn.server.db().insert("attendance", "id_attendance", row);
        // Built from the chooser's intent, so the code and staff extras carry over.
        MonthActivity activity = Robolectric.buildActivity(MonthActivity.class, toMonth).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        pick(activity, 0);
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The extra is read as a Serializable and cast to a list of Absent, which is why the test
        // suppresses the unchecked warning.
        List<Absent> rows = (List<Absent>) shadowOf(activity).getNextStartedActivity().getSerializableExtra("data");
        assertEquals(1, rows.size());
        assertEquals("Budi Santoso", rows.get(0).getName_staff());
    }

    @Test
    public void staffCannotSeeAnothersSlip() {
        // Signs in with a second account instead of the default one.
        Login login = standIn.signIn("budi@norverio.test", "budi12345");
        // The "staff" extra names a different member than the signed-in one.
        MonthActivity activity = month(AppConstant.Code.INSTANCE.getCODE_KARYAWAN_GAJI(), login.getKey(), "081234567890");
        pick(activity, 0);
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Hanya admin yang dapat melihat data pegawai lain", ShadowToast.getTextOfLatestToast());
        // Null here means nothing was started after the refusal.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
