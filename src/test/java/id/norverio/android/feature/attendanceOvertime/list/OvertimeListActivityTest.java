package id.norverio.android.feature.attendanceOvertime.list;

import static id.norverio.android.testing.AttendanceTestDevice.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import id.norverio.android.R;
import id.norverio.android.feature.attendanceOvertime.precense.OvertimeActivity;
import id.norverio.android.testing.StandIn;

/** The store's overtime list and its add button. */
@RunWith(RobolectricTestRunner.class)
public class OvertimeListActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private OvertimeListActivity start() {
        standIn.signIn();
        return Robolectric.buildActivity(OvertimeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OvertimeListActivity.class)).setup().get();
    }

    @Test
    public void overtimeIsListed() {
        OvertimeListActivity activity = start();
        StandIn.await(() -> activity.getAdapter().getItemCount() == 1);

        assertEquals("Budi Santoso", ((TextView) row(activity, 0).findViewById(R.id.tv_name_staff)).getText().toString());
        assertEquals("Pelatihan", ((TextView) row(activity, 0).findViewById(R.id.tv_name_event)).getText().toString());
        assertEquals("2 jam", ((TextView) row(activity, 0).findViewById(R.id.tv_timework)).getText().toString());
    }

    @Test
    public void addButtonOpensTheForm() {
        OvertimeListActivity activity = start();

        activity.findViewById(R.id.btn_add).performClick();

        assertEquals(OvertimeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
