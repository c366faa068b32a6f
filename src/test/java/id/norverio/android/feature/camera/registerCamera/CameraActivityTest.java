/*
 * Tests face registration: start signs in and builds the activity but leaves the guide alert open,
 * so each test confirms it itself. Confirming the guide shows the viewfinder and requests the
 * camera. Handing the presenter a picture and calling onPresence uploads it, stores one facephoto
 * row, and ends in a "Pendaftaran Wajah" alert whose confirmation finishes the screen.
 */
package id.norverio.android.feature.camera.registerCamera;

import static id.norverio.android.testing.AttendanceTestDevice.latestAlert;
import static id.norverio.android.testing.AttendanceTestDevice.message;
import static id.norverio.android.testing.AttendanceTestDevice.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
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

/** Face registration: the guide opens the camera; the photo taken is uploaded. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private CameraActivity start() {
        standIn.signIn();
        // Unlike the other camera tests, start waits for nothing, since this screen loads no staff
        // name before the guide.
        return Robolectric.buildActivity(CameraActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)).setup().get();
    }

    @Test
    public void guideOpensTheCamera() {
        CameraActivity activity = start();

        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewFinder).getVisibility());
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void photoIsRegistered() throws Exception {
        CameraActivity activity = start();
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);

        // The path is set directly, so the upload runs without the camera having captured
        // anything.
        activity.getPresenter().setImagePhotoPath(AttendanceTestDevice.picture());
        activity.getPresenter().onPresence();
        StandIn.await(() -> latestAlert() != null && message(latestAlert()).startsWith("Pendaftaran Wajah"));

        // Exactly one row is expected, which assumes the facephoto table starts empty.
        assertEquals(1, standIn.server.db().table("facephoto").size());
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
