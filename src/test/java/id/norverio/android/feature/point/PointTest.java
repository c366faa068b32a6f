/*
 * Tests the map point picker, which saves a named latitude and longitude to the server's "point"
 * table and hands the result back to its caller as a Point in the "data" extra. With no location
 * fix, the fields are typed by hand. After AttendanceTestDevice.locationAtOffice() is called, the
 * fields fill from the fix and a place name, and a tap on the map moves the latitude. Each test
 * signs in and builds a new activity.
 */
package id.norverio.android.feature.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import id.norverio.android.testing.AttendanceTestDevice;
import id.norverio.android.testing.StandIn;

/** The map point picker that the chats open for a result. */
@RunWith(RobolectricTestRunner.class)
public class PointTest {
    /**
     * JUnit creates a new rule object for each test.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    /** Without a location fix the point is typed, as after a search or a tap on the map. */
    @Test
    public void savedPointGoesBackToTheChat() {
        standIn.signIn();
        PointActivity activity = Robolectric.buildActivity(PointActivity.class).setup().get();
        // Opening with no fix shows the location-permission reason as a toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.reason_permission_location),
                ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_namedest)).setText("Gudang Cabang Bekasi");
        ((EditText) activity.findViewById(R.id.et_dest)).setText("-6.2383");
        ((EditText) activity.findViewById(R.id.et_dest2)).setText("106.9756");
        // Saves the typed name and the two coordinate strings.
        activity.findViewById(R.id.btn_save).performClick();
        StandIn.await(activity::isFinishing);

        // Row 0 is the saved point. The table holds no rows before a save, as pointNeedsAName
        // shows.
        JsonObject saved = standIn.server.db().table("point").get(0);
        assertEquals("Gudang Cabang Bekasi", saved.get("location").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The latitude comes back as the same string that was typed.
        assertEquals("-6.2383", ((Point) shadowOf(activity).getResultIntent().getSerializableExtra("data")).getLatitude());
    }

    @Test
    public void pointNeedsAName() {
        standIn.signIn();
        PointActivity activity = Robolectric.buildActivity(PointActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_namedest)).setText("");
        activity.findViewById(R.id.btn_save).performClick();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.err_empty_location), ShadowToast.getTextOfLatestToast());
        // A refused save writes nothing.
        assertEquals(0, standIn.server.db().table("point").size());
    }

    @Test
    public void theMapCentresOnTheFixAndATapMovesThePoint() {
        standIn.signIn();
        // The fix is set before the activity is built, so setup() already sees it.
        AttendanceTestDevice.locationAtOffice();
        PointActivity activity = Robolectric.buildActivity(PointActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.et_namedest);
        TextView latitude = activity.findViewById(R.id.et_dest);
        // The name fills in later than the fix, so the test waits for it before reading the
        // latitude.
        StandIn.await(() -> "Jl. Merdeka No. 10, Jakarta".equals(name.getText().toString()));
        assertEquals("-6.175392", latitude.getText().toString());

        // A tap above the marker, which stands at the centre.
        View map = activity.getSupportFragmentManager().findFragmentById(R.id.map).requireView();
        // The event is an ACTION_UP at the centre x and 40 pixels above the centre y. Screen y
        // grows downward, so this point lies north of the marker.
        map.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f - 40, 0));
        StandIn.await(() -> !"-6.175392".equals(latitude.getText().toString()));
        // A point north of the marker has a higher latitude, so the value rises above -6.175392.
        assertTrue(Double.parseDouble(latitude.getText().toString()) > -6.175392);
        // The tap is at the centre x, so the longitude stays the same.
        assertEquals("106.827153", ((TextView) activity.findViewById(R.id.et_dest2)).getText().toString());
    }

    /** No saved point and no store with coordinates: the geocoder answers no results. */
    @Test
    public void noKnownPlaceNearTheFixLeavesTheNameEmpty() {
        standIn.signIn();
        // Removes the latitude from every store row, so no store has coordinates that could name
        // the place.
        standIn.server.db().table("store").forEach(store -> store.remove("latitude"));
        AttendanceTestDevice.locationAtOffice();
        PointActivity activity = Robolectric.buildActivity(PointActivity.class).setup().get();
        TextView latitude = activity.findViewById(R.id.et_dest);
        StandIn.await(() -> "-6.175392".equals(latitude.getText().toString()));
        // The coordinates fill in, but the name stays empty.
        assertEquals("", ((TextView) activity.findViewById(R.id.et_namedest)).getText().toString());
    }
}
