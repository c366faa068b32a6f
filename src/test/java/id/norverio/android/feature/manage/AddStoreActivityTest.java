/*
 * Exercises the add-store form under Robolectric: each attempt fills its four text fields and
 * presses save. A valid attempt is checked through the OK result and the row the StandIn server
 * stored. Invalid ones are checked through the toast shown and an unchanged store table. Both
 * tests sign in through the StandIn rule first, and that rule also owns the server database read
 * at the end.
 */
package id.norverio.android.feature.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import id.norverio.android.R;
import id.norverio.android.feature.manage.store.add.AddActivity;
import id.norverio.android.testing.StandIn;

/** The new-store form, as the store list's add button opens it. */
@RunWith(RobolectricTestRunner.class)
public class AddStoreActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Overwrites all four fields on every call and then clicks save, so each call is one complete
     * submit attempt. No value from a previous call carries over into the next one.
     */
    private static void fill(Activity activity, String name, String email, String phone, String address) {
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_address)).setText(address);
        activity.findViewById(R.id.btn_save).performClick();
    }

    @Test
    public void savesTheStore() {
        standIn.signIn();
        AddActivity activity = Robolectric.buildActivity(AddActivity.class).setup().get();
        fill(activity, "Cabang Bandung", "bdg@norverio.test", "0227654321", "Jl. Asia Afrika 1, Bandung");

        // The form finishes only once saving is done. Reading the result code or the table before
        // this wait could see the state from before the save.
        StandIn.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Index 1 is the second row. The table holds one store before this test, as the size check
        // in the other test shows, so the newly added store is the row at index 1.
        JsonObject saved = standIn.server.db().table("store").get(1);
        assertEquals("Cabang Bandung", saved.get("name_store").getAsString());
        assertEquals("0227654321", saved.get("nohp").getAsString());
    }

    @Test
    public void checksTheFieldsBeforeSending() {
        standIn.signIn();
        AddActivity activity = Robolectric.buildActivity(AddActivity.class).setup().get();
        // A name made of a single space still gets the empty-name message, so whitespace-only
        // counts as empty here.
        fill(activity, " ", "", "0227654321", "Bandung");
        assertEquals(activity.getString(R.string.err_empty_name), ShadowToast.getTextOfLatestToast());
        fill(activity, "Cabang Bandung", "bukan-email", "0227654321", "Bandung");
        assertEquals(activity.getString(R.string.err_email_format), ShadowToast.getTextOfLatestToast());
        // The email is empty on this attempt, yet the message expected is the phone-format one. So
        // an empty email does not raise the email message ahead of the phone check.
        fill(activity, "Cabang Bandung", "", "12ab", "Bandung");
        assertEquals(activity.getString(R.string.err_phone_format), ShadowToast.getTextOfLatestToast());

        // None of the three rejected attempts reached the server: the table still holds only its
        // one existing store.
        assertEquals(1, standIn.server.db().table("store").size());
    }
}
