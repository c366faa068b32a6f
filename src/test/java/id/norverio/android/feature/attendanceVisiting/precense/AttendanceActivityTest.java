/*
 * Exercises the visit form in AttendanceActivity. A complete visit with a photo path and a fixed
 * location is saved with its fields and position. A missing name, address or photo each stops the
 * save with a toast, checked in that order. The other two tests drive the in-page camera: tapping
 * the photo shows the camera panel, hides the content and requests the camera permission, and
 * granting it starts CameraX. The photo is set through the presenter rather than taken, and
 * locationAtOffice fixes the position before the activity starts.
 */
package id.norverio.android.feature.attendanceVisiting.precense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import id.norverio.android.R;
import id.norverio.android.testing.AttendanceTestDevice;
import id.norverio.android.testing.StandIn;

/** A visit: name, address and detail, a photo and the position; name, address and photo are required. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Signs in, then builds and sets up the form with an intent that carries no extras.
     */
    private AttendanceActivity start() {
        standIn.signIn();
        return Robolectric.buildActivity(AttendanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttendanceActivity.class)).setup().get();
    }

    /**
     * All three fields are set on every call, so an empty argument clears what an earlier call
     * typed.
     */
    private static void type(AttendanceActivity activity, String name, String address, String detail) {
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_address)).setText(address);
        ((EditText) activity.findViewById(R.id.et_detail)).setText(detail);
    }

    @Test
    public void visitWithPhotoIsSaved() throws Exception {
        // The location is fixed before the activity starts, so the saved position is known.
        AttendanceTestDevice.locationAtOffice();
        AttendanceActivity activity = start();
        type(activity, "PT Maju Bersama", "Jl. Thamrin 5", "Demo produk");
        // Sets the photo path directly on the presenter, so no camera is used.
        activity.getPresenter().setImagePhotoPath(AttendanceTestDevice.picture());

        activity.findViewById(R.id.btn_save).performClick();
        StandIn.await(activity::isFinishing);

        // The saved visit is looked up by name; location holds the fixed position as one
        // comma-joined string.
        JsonObject visit = standIn.server.db().find("visiting", "name", "PT Maju Bersama");
        assertEquals("Jl. Thamrin 5", visit.get("address").getAsString());
        assertEquals("Demo produk", visit.get("detail").getAsString());
        assertEquals("-6.175392,106.827153", visit.get("location").getAsString());
        // A successful save finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void nameAddressAndPhotoAreRequired() {
        AttendanceTestDevice.locationAtOffice();
        AttendanceActivity activity = start();
        // Table size before any save; it must stay the same while any check fails.
        int before = standIn.server.db().table("visiting").size();

        // A name of one space counts as empty and is refused first.
        type(activity, " ", "Jl. Thamrin 5", "");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Nama Kunjungan harus diisi", ShadowToast.getTextOfLatestToast());

        type(activity, "PT Maju Bersama", "", "");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Alamat Kunjungan harus diisi", ShadowToast.getTextOfLatestToast());

        // Name and address are filled but no photo path is set, so the photo check is the one that
        // fails.
        type(activity, "PT Maju Bersama", "Jl. Thamrin 5", "");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Anda belum melakukan Foto", ShadowToast.getTextOfLatestToast());
        assertEquals(before, standIn.server.db().table("visiting").size());
    }

    @Test
    public void photoOpensTheCameraView() {
        AttendanceActivity activity = start();
        // The camera panel starts hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_halaman_camera).getVisibility());

        activity.findViewById(R.id.iv_photo).performClick();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_halaman_camera).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_halaman_content).getVisibility());
        // The first permission requested is the camera.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.findViewById(R.id.camera_close_button).performClick();
        // Closing the camera brings the content panel back on screen.
        assertTrue(activity.findViewById(R.id.ll_halaman_content).isShown());
    }

    @Test
    public void allowingTheCameraStartsIt() {
        AttendanceActivity activity = start();
        activity.findViewById(R.id.iv_photo).performClick();

        // The permission is granted in the shadow application as well as reported as granted to
        // the callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});

        // CameraX is ready and finds no camera on this host to bind.
        StandIn.await(() -> ShadowLog.getLogsForTag("CameraXExample").stream()
                .anyMatch(log -> log.throwable instanceof IllegalArgumentException));
    }
}
