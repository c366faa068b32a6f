/*
 * Signs in, opens the staff picker, waits until its second row is bound and taps it; the screen
 * must then finish with RESULT_OK and the tapped Staff, checked through its phone number, as the
 * "data" extra.
 */
package id.norverio.android.feature.choose;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import id.norverio.android.R;
import id.norverio.android.feature.choose.pegawaiGrup.ChoosePegawaiActivity;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.testing.Screens;
import id.norverio.android.testing.StandIn;

/** The staff picker of the meeting participants: the tapped colleague comes back as "data". */
@RunWith(RobolectricTestRunner.class)
public class ChoosePegawaiGrupTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void pickReturnsStaff() {
        standIn.signIn();
        ChoosePegawaiActivity activity = Robolectric.buildActivity(ChoosePegawaiActivity.class).setup().get();
        // Row 1, the second, is Budi; it is awaited because the list fills after setup.
        StandIn.await(() -> Screens.row(Screens.list(activity, R.id.rv_list), 1) != null);
        assertEquals("Budi Santoso", Screens.text(Screens.row(Screens.list(activity, R.id.rv_list), 1), R.id.tv_name));

        Screens.row(Screens.list(activity, R.id.rv_list), 1).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The Staff comes back as a Serializable extra, so it is read with getSerializableExtra.
        assertEquals("081211112222", ((Staff) shadowOf(activity).getResultIntent().getSerializableExtra("data")).getPhone_number());
    }
}
