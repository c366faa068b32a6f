package id.norverio.android.feature.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import id.norverio.android.R;
import id.norverio.android.feature.setting.password.PasswordActivity;
import id.norverio.android.testing.StandIn;
import id.norverio.android.utils.AppSession;
import stubs.server.Db;

@RunWith(RobolectricTestRunner.class)
public class PasswordActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Builds a fresh activity on each call; every test signs in before calling this, so the screen
     * opens with whatever session is current.
     */
    private PasswordActivity change(String old, String fresh, String confirm) {
        PasswordActivity activity = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_password)).setText(old);
        ((EditText) activity.findViewById(R.id.et_new_password)).setText(fresh);
        ((EditText) activity.findViewById(R.id.et_confirm_password)).setText(confirm);
        activity.findViewById(R.id.btn_save).performClick();
        return activity;
    }

    private String storedPassword() {
        // Finds the row by the seeded email, whose password starts as "rahasia123".
        return Db.text(standIn.server.db().find("staff", "email", "staff@norverio.test"), "password");
    }

    @Test
    public void newPasswordIsStoredAndTheScreenCloses() {
        standIn.signIn();
        PasswordActivity activity = change("rahasia123", "baru45678", "baru45678");
        // The change is saved asynchronously and the screen finishes only afterwards, so the
        // stored value is read after this wait.
        StandIn.await(activity::isFinishing);

        assertEquals("baru45678", storedPassword());
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void wrongOldPasswordOrMismatchChangesNothing() {
        standIn.signIn();
        PasswordActivity activity = change("salah123", "baru45678", "baru45678");
        // The wrong-old-password toast appears only after the request returns, so the test waits
        // for any toast before reading it.
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Old password is wrong", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_password)).setText("rahasia123");
        ((EditText) activity.findViewById(R.id.et_confirm_password)).setText("lain45678");
        // The old password is now right but the confirmation differs from "baru45678", and the
        // toast is read at once without waiting.
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Password confirmation does not match", ShadowToast.getTextOfLatestToast());

        // Neither refused attempt changed the stored password.
        assertEquals("rahasia123", storedPassword());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unknownKeySendsBackToLoginWithoutTheSession() {
        standIn.signIn();
        // Replaces the stored token with a key the server does not know, so the request fails on
        // the session and not on the passwords.
        new AppSession().setSharedPreferenceString(AppSession.TOKEN, "no-such-key");
        PasswordActivity activity = change("rahasia123", "baru45678", "baru45678");
        StandIn.await(activity::isFinishing);

        // The next started activity is the login screen, compared by class name.
        assertEquals("id.norverio.android.feature.login.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The session token is cleared too, and the password below stays unchanged.
        assertNull(new AppSession().getToken(activity));
        assertEquals("rahasia123", storedPassword());
    }
}
