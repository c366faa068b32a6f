/*
 * Tests the forgot-password screen. send fills et_email and taps btn_send; the tests then read the
 * latest toast and check whether the activity is finishing. A registered phone number is answered
 * with its account's email in the message, and the screen closes. An unknown address or a blank
 * field leaves the screen open.
 */
package id.norverio.android.feature.forgot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import id.norverio.android.R;
import id.norverio.android.testing.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ForgotActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private ForgotActivity send(String email) {
        ForgotActivity activity = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        activity.findViewById(R.id.btn_send).performClick();
        return activity;
    }

    @Test
    public void registeredPhoneNumberGetsTheLinkSentToItsEmail() {
        // A phone number is typed, not an email, yet the toast names the matching account's email.
        ForgotActivity activity = send("081234567890");
        StandIn.await(activity::isFinishing);

        assertEquals("A link to reset the password has been sent to staff@norverio.test",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownOrBlankEmailIsRefusedAndTheScreenStays() {
        ForgotActivity activity = send("nobody@norverio.test");
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Email is not registered", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_email)).setText("  ");
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals(activity.getString(R.string.err_empty_email), ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }
}
