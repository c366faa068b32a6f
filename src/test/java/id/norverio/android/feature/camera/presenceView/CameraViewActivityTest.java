/*
 * Tests the basic presence screen: start signs in, builds the activity and waits for the staff
 * name from the server. With timeattand at "00:00" and the office location set, an onPresence of
 * type "2" counts as late. The screen asks for a reason in an alert's custom EditText, and the
 * reason typed there is stored in the attendance row. Without location permission, onPresence
 * shows the permission message at once and the attendance table keeps its size.
 */
package id.norverio.android.feature.camera.presenceView;

import static id.norverio.android.testing.AttendanceTestDevice.latestAlert;
import static id.norverio.android.testing.AttendanceTestDevice.message;
import static id.norverio.android.testing.AttendanceTestDevice.press;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import id.norverio.android.R;
import id.norverio.android.testing.AttendanceTestDevice;
import id.norverio.android.testing.StandIn;

/** "Presensi Basic": a late presence asks for the reason; without the location nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class CameraViewActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private CameraViewActivity start() {
        standIn.signIn();
        CameraViewActivity activity = Robolectric.buildActivity(CameraViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraViewActivity.class)).setup().get();
        StandIn.await(() -> "Sinta Dewi".equals(((TextView) activity.findViewById(R.id.tv_name_staff)).getText().toString()));
        return activity;
    }

    @Test
    public void latePresenceSendsTheReason() throws Exception {
        // A deadline of "00:00" lies before any time of day, so this presence is always late.
        standIn.server.db().find("worktime", "id_store", "1").addProperty("timeattand", "00:00");
        AttendanceTestDevice.locationAtOffice();
        CameraViewActivity activity = start();

        activity.getPresenter().setImagePhotoPath(AttendanceTestDevice.picture());
        activity.getPresenter().onPresence("2");
        StandIn.await(() -> latestAlert() != null && message(latestAlert()).contains("Alasan"));
        // The reason field is the first child of the alert's custom frame, found through the
        // appcompat id rather than an id of the app.
        FrameLayout custom = latestAlert().findViewById(androidx.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText("Hujan deras");
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);

        // The thank-you message appears only after the reason has been sent.
        StandIn.await(() -> latestAlert() != null && message(latestAlert()).startsWith("Terimakasih"));
        assertEquals("Hujan deras", standIn.server.db().where("attendance", row ->
                "2".equals(row.get("type").getAsString())).get(0).get("reason").getAsString());
    }

    @Test
    public void withoutLocationPermissionNothingIsSent() throws Exception {
        // Neither locationAtOffice nor a permission grant is used here, so the presenter has no
        // location to send.
        CameraViewActivity activity = start();
        int before = standIn.server.db().table("attendance").size();

        activity.getPresenter().setImagePhotoPath(AttendanceTestDevice.picture());
        activity.getPresenter().onPresence("1");

        // Read straight after onPresence without waiting, so the refusal happens before any
        // request could reach the server.
        assertEquals(activity.getString(R.string.reason_permission_location), message(latestAlert()));
        // Comparing with the count taken before proves that no attendance row was added.
        assertEquals(before, standIn.server.db().table("attendance").size());
    }
}
