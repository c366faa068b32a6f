/*
 * Covers the registerFingerprint FingerPrintActivity. After sign-in, btn_register opens a
 * biometric prompt, and the tests drive its outcome through BiometricPrompts. On a match, the
 * device token held in AppSession is expected in the staff record's finger field in the server
 * database. On an error, tv_status shows the error message and the record gains no finger field.
 */
package id.norverio.android.feature.fingerPrint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.biometric.BiometricPrompt;
import androidx.biometric.BiometricPrompts;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import id.norverio.android.R;
import id.norverio.android.feature.fingerPrint.registerFingerprint.FingerPrintActivity;
import id.norverio.android.testing.StandIn;
import id.norverio.android.utils.AppSession;

/** Registering the phone's fingerprint (settings menu): the device token reaches the server after a match. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFingerprintTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * The record is looked up by email on each call, so each poll reads the current record.
     */
    private JsonObject staff() {
        return standIn.server.db().find("staff", "email", "staff@norverio.test");
    }

    @Test
    public void matchRegistersTheDeviceToken() {
        standIn.signIn();
        // The token is stored before the activity starts, so the session already holds device-42
        // when the screen reads it.
        new AppSession().setSharedPreferenceString(AppSession.DEVICE_TOKEN, "device-42");
        FingerPrintActivity activity = Robolectric.buildActivity(FingerPrintActivity.class).setup().get();

        activity.findViewById(R.id.btn_register).performClick();
        BiometricPrompts.succeed(activity);
        StandIn.await(() -> staff().has("finger"));

        assertEquals("device-42", staff().get("finger").getAsString());
    }

    @Test
    public void noMatchSendsNothingAndSaysWhy() {
        standIn.signIn();
        FingerPrintActivity activity = Robolectric.buildActivity(FingerPrintActivity.class).setup().get();

        activity.findViewById(R.id.btn_register).performClick();
        // Reports ERROR_NO_BIOMETRICS with a message, which the screen copies into tv_status. No
        // await is used because no request is expected.
        BiometricPrompts.fail(activity, BiometricPrompt.ERROR_NO_BIOMETRICS, "Belum ada sidik jari");

        assertEquals("Belum ada sidik jari", ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());
        assertFalse(staff().has("finger"));
    }
}
