package id.norverio.android.feature.point;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import id.norverio.android.R;
import id.norverio.android.models.store.Point;
import id.norverio.android.testing.StandIn;

/** The map point picker that the chats open for a result. */
@RunWith(RobolectricTestRunner.class)
public class PointTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * The play-services version that the merged manifest of a real build carries; without it the
     * map fragment refuses to start. No map is drawn under Robolectric either way.
     */
    @org.junit.Before
    public void declarePlayServicesVersion() throws Exception {
        android.content.pm.PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new android.os.Bundle();
        }
        info.applicationInfo.metaData.putInt("com.google.android.gms.version",
                com.google.android.gms.common.GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
    }

    /**
     * The map and its camera need Play services, which Robolectric has not: the GPS fix would stop
     * at the camera move, so the point is typed, as after a search or a tap on the map.
     */
    @Test
    public void savedPointGoesBackToTheChat() {
        standIn.signIn();
        PointActivity activity = Robolectric.buildActivity(PointActivity.class).setup().get();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.reason_permission_location),
                ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_namedest)).setText("Gudang Cabang Bekasi");
        ((EditText) activity.findViewById(R.id.et_dest)).setText("-6.2383");
        ((EditText) activity.findViewById(R.id.et_dest2)).setText("106.9756");
        activity.findViewById(R.id.btn_save).performClick();
        StandIn.await(activity::isFinishing);

        JsonObject saved = standIn.server.db().table("point").get(0);
        assertEquals("Gudang Cabang Bekasi", saved.get("location").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("-6.2383", ((Point) shadowOf(activity).getResultIntent().getSerializableExtra("data")).getLatitude());
    }

    @Test
    public void pointNeedsAName() {
        standIn.signIn();
        PointActivity activity = Robolectric.buildActivity(PointActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_namedest)).setText("");
        activity.findViewById(R.id.btn_save).performClick();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.err_empty_location), ShadowToast.getTextOfLatestToast());
        assertEquals(0, standIn.server.db().table("point").size());
    }
}
