package id.norverio.android.feature.ubahJadwal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import id.norverio.android.R;
import id.norverio.android.feature.ubahJadwal.detail.DetailActivity;
import id.norverio.android.feature.ubahJadwal.list.UbahJadwalListActivity;
import id.norverio.android.models.ubahJadwal.UbahJadwal;
import id.norverio.android.testing.StandIn;

/** The supervisor's list of shift swap requests (home menu). */
@RunWith(RobolectricTestRunner.class)
public class UbahJadwalListTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void supervisorSeesTheStoresRequestsAndOpensOne() {
        standIn.signIn();
        UbahJadwalListActivity activity = Robolectric.buildActivity(UbahJadwalListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Budi Santoso", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name_staff)).getText().toString());

        list.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", ((UbahJadwal) started.getSerializableExtra("data")).getId_ubah_jadwal());
    }

    @Test
    public void staffMemberIsRefused() {
        standIn.signIn("budi@norverio.test", "budi12345");
        UbahJadwalListActivity activity = Robolectric.buildActivity(UbahJadwalListActivity.class).setup().get();
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Hanya admin yang dapat memproses data ini", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }
}
