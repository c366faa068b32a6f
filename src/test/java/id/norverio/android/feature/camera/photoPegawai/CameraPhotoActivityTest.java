/*
 * Tests the staff photo screen. start signs in, builds the activity and confirms the alert that
 * appears on opening; the tests then drive the presenter instead of the camera. A path from
 * AttendanceTestDevice.picture passed to setImagePhotoPath, followed by onPresence, uploads the
 * photo; afterwards the staff row's img lies under the server's staffphoto/ path, and confirming
 * the success alert finishes the screen. With no path, the server's "img is required" message
 * shows and confirming it brings back the capture button. A camera denial reported to the activity
 * starts the easypermissions settings holder.
 */
package id.norverio.android.feature.camera.photoPegawai;

import static id.norverio.android.testing.AttendanceTestDevice.latestAlert;
import static id.norverio.android.testing.AttendanceTestDevice.message;
import static id.norverio.android.testing.AttendanceTestDevice.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import id.norverio.android.R;
import id.norverio.android.testing.AttendanceTestDevice;
import id.norverio.android.testing.StandIn;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

/** The staff photo: the picture taken becomes the account's photo; without one the server's refusal shows. */
@RunWith(RobolectricTestRunner.class)
public class CameraPhotoActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private CameraPhotoActivity start() {
        standIn.signIn();
        CameraPhotoActivity activity = Robolectric.buildActivity(CameraPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraPhotoActivity.class)).setup().get();
        // Each test assumes an alert is showing right after setup and confirms it before doing
        // anything else.
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        return activity;
    }

    @Test
    public void photoBecomesTheStaffPhoto() throws Exception {
        CameraPhotoActivity activity = start();

        // Setting the path directly skips capture, so the test does not depend on a camera on the
        // host.
        activity.getPresenter().setImagePhotoPath(AttendanceTestDevice.picture());
        activity.getPresenter().onPresence();
        StandIn.await(() -> latestAlert() != null && "Foto Anda telah diupload".equals(message(latestAlert())));

        // Checks staff row 1, expecting its img to be a full URL under the server's staffphoto/
        // path.
        assertTrue(standIn.server.db().find("staff", "id_staff", "1").get("img").getAsString().startsWith(standIn.server.baseUrl() + "staffphoto/"));
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutPictureTheRefusalShowsAndCaptureComesBack() {
        CameraPhotoActivity activity = start();
        // The capture button is hidden first, so VISIBLE at the end can only come from the refusal
        // being confirmed.
        activity.findViewById(R.id.camera_capture_button).setVisibility(View.GONE);

        // No path was set in this test, so the upload goes out without a picture and the server
        // answers with its refusal.
        activity.getPresenter().onPresence();
        StandIn.await(() -> latestAlert() != null && "img is required".equals(message(latestAlert())));

        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_capture_button).getVisibility());
    }

    /** The camera denied for good: the settings dialog opens, a screen the app declares. */
    @Test
    public void aCameraDeniedForGoodLeadsToTheSettings() {
        CameraPhotoActivity activity = start();
        // Drains every activity started so far, so the next one read is the one caused by the
        // denial.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // The permission request itself is not this test's subject.
        }
        // With checkActivities on, starting an activity the manifest does not declare throws, so
        // the settings holder starting proves it is declared.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        // The denial is delivered directly, like the grant in the meeting page test; the assertion
        // depends on the screen treating this denial as permanent.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
