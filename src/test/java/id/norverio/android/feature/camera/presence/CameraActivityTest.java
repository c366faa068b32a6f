/*
 * Tests the modern presence screen. start signs in, builds the activity and waits for the staff
 * name loaded from the server. The guide alert leads to a list of presence locations, and picking
 * one shows the viewfinder and requests the camera. For the presence itself, the test sets an
 * on-time worktime for store 1 and the office location from AttendanceTestDevice, hands the
 * presenter a picture and calls onPresence with type "1". It then checks today's attendance row
 * and that confirming the alert starts the main screen.
 */
package id.norverio.android.feature.camera.presence;

import static id.norverio.android.testing.AttendanceTestDevice.latestAlert;
import static id.norverio.android.testing.AttendanceTestDevice.message;
import static id.norverio.android.testing.AttendanceTestDevice.pick;
import static id.norverio.android.testing.AttendanceTestDevice.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import id.norverio.android.R;
import id.norverio.android.testing.AttendanceTestDevice;
import id.norverio.android.testing.StandIn;

/** "Presensi Modern": guide, presence location, camera; then the photo and the position make the presence. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private CameraActivity start() {
        standIn.signIn();
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)).setup().get();
        // The name "Sinta Dewi" comes from the server's staff data, so the wait ends only after
        // the profile request has returned.
        StandIn.await(() -> "Sinta Dewi".equals(((TextView) activity.findViewById(R.id.tv_name_staff)).getText().toString()));
        return activity;
    }

    @Test
    public void guideLeadsToTheLocationsAndTheCamera() {
        CameraActivity activity = start();

        // The first alert is the guide; confirming it opens the list of presence locations, whose
        // first entry is "Gedung Utama".
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        AlertDialog places = latestAlert();
        assertEquals("Gedung Utama", places.getListView().getAdapter().getItem(0));
        pick(places, 0);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewFinder).getVisibility());
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void photoAndPositionMakeThePresence() throws Exception {
        // Setting timeattand to "23:59" for store 1 places the attendance deadline after any hour
        // the test runs, so the result is the "Anda ontime" message.
        standIn.server.db().find("worktime", "id_store", "1").addProperty("timeattand", "23:59");
        AttendanceTestDevice.locationAtOffice();
        CameraActivity activity = start();

        activity.getPresenter().setImagePhotoPath(AttendanceTestDevice.picture());
        // Type "1" is the value the attendance row must carry, which is how the query below finds
        // it among other rows.
        activity.getPresenter().onPresence("1");
        StandIn.await(() -> latestAlert() != null && message(latestAlert()).startsWith("Anda ontime"));

        JsonObject record = standIn.server.db().where("attendance", row ->
                "1".equals(row.get("type").getAsString()) && LocalDate.now().toString().equals(row.get("date").getAsString())).get(0);
        assertEquals("1", record.get("id_staff").getAsString());
        assertTrue(record.get("img").getAsString().endsWith(".jpg"));
        // The expected value is the office position from locationAtOffice, written as
        // "latitude,longitude".
        assertEquals("-6.175392,106.827153", record.get("location").getAsString());

        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        // The main screen is named as a string rather than through an imported class.
        assertEquals("id.norverio.android.feature.main.MainActivity", next.getComponent().getClassName());
    }
}
