/*
 * Drives the code-entry screen through Robolectric, building the activity with setup() in each
 * test and then working its views. A typed code comes back trimmed, as the "data" extra with
 * RESULT_OK. An empty field gets the empty-code toast and the screen stays open. With the camera
 * permission granted, the camera start is seen through a log entry under the activity's tag that
 * carries an IllegalArgumentException.
 */
package id.norverio.android.feature.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import id.norverio.android.R;
import id.norverio.android.testing.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ScanCodeActivityTest {

    @Test
    public void typedCodeIsHandedBackAsData() {
        ScanCodeActivity activity = Robolectric.buildActivity(ScanCodeActivity.class).setup().get();
        // Opening the screen asks for the camera permission first, and it is not granted here, so
        // the test goes through the typed field.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        ((EditText) activity.findViewById(R.id.et_code)).setText(" NV-0001 ");
        activity.findViewById(R.id.btn_submit).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The spaces around " NV-0001 " in the field show that the returned code is trimmed.
        assertEquals("NV-0001", shadowOf(activity).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void emptyCodeIsRefused() {
        ScanCodeActivity activity = Robolectric.buildActivity(ScanCodeActivity.class).setup().get();
        // Nothing was typed, so the submit must be refused and the activity must not finish.
        activity.findViewById(R.id.btn_submit).performClick();

        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.err_empty_code), ShadowToast.getTextOfLatestToast());
    }

    /** As the presence screen opens it, with the camera allowed: CameraX is ready and finds no camera on this host. */
    @Test
    public void withTheCameraAllowedTheCameraStarts() {
        // Granting before setup() means the activity already holds the permission when it is
        // created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.buildActivity(ScanCodeActivity.class).setup();

        // The camera start does not finish inside setup(), so the test waits until the log under
        // the activity's tag holds an entry with an IllegalArgumentException.
        StandIn.await(() -> ShadowLog.getLogsForTag("ScanCodeActivity").stream()
                .anyMatch(log -> log.throwable instanceof IllegalArgumentException));
    }
}
