/*
 * Checks the login screen's outcomes: rejected credentials, a session that is already open, and
 * the two links. A wrong password shows the server's message as a toast, stores no token and
 * leaves the screen open. A session opened before the screen is built makes it finish at once and
 * start the main screen. The forgot link and the register link each start their own screen.
 */
package id.norverio.android.feature.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import id.norverio.android.R;
import id.norverio.android.feature.forgot.ForgotActivity;
import id.norverio.android.feature.register.RegisterActivity;
import id.norverio.android.testing.StandIn;
import id.norverio.android.utils.AppSession;
import stubs.server.Db;

/**
 * The tests run against the StandIn rule's server, and only anOpenSessionGoesStraightToMain signs
 * in first.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Fills both fields and taps login without waiting, so the caller waits for whatever outcome
     * it checks.
     */
    private LoginActivity logIn(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity activity = logIn("staff@norverio.test", "salah");
        // The wait ends at the first toast, which here is the server's reply.
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Email atau password salah", ShadowToast.getTextOfLatestToast());
        // A null token shows that the failed attempt saved no session.
        assertNull(new AppSession().getToken(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anOpenSessionGoesStraightToMain() {
        standIn.signIn();
        // The session is checked while the screen is set up, so it has already finished and
        // started main when setup returns, without any wait.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals("id.norverio.android.feature.main.MainActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotLinkOpensTheForgotScreen() {
        // The links need no sign-in and no server reply, so the started intent can be read right
        // after the click.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.btn_forgot).performClick();

        assertEquals(ForgotActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpLinkOpensTheRegisterScreen() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.btn_register).performClick();

        assertEquals(RegisterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
