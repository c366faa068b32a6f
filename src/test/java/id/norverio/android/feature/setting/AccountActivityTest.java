package id.norverio.android.feature.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import id.norverio.android.R;
import id.norverio.android.feature.setting.account.AccountActivity;
import id.norverio.android.testing.StandIn;
import stubs.server.Db;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Reads the signed-in staff row (id_staff "1") from the server database on each call, so every
     * assertion sees the latest saved values.
     */
    private JsonObject staff() {
        return standIn.server.db().find("staff", "id_staff", "1");
    }

    @Test
    public void editedProfileWithAPickedBirthDateIsStored() {
        standIn.signIn();
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertEquals("Sinta Dewi", ((EditText) activity.findViewById(R.id.et_name)).getText().toString());

        activity.findViewById(R.id.et_tgllahir).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May and the field then reads "1991-05-20".
        picker.updateDate(1991, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the pending main-looper work so the date callback has written the field before it
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals("1991-05-20", ((TextView) activity.findViewById(R.id.et_tgllahir)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_address)).setText("Jl. Cempaka 9, Depok");
        activity.findViewById(R.id.btn_save).performClick();
        // The save reaches the server asynchronously and the activity finishes only after it, so
        // this wait puts the database checks after the save.
        StandIn.await(activity::isFinishing);

        assertEquals("1991-05-20", Db.text(staff(), "tgllahir"));
        assertEquals("Jl. Cempaka 9, Depok", Db.text(staff(), "address"));
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aMalformedEmailIsRefusedBeforeAnyRequest() {
        standIn.signIn();
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_email)).setText("sinta@");
        activity.findViewById(R.id.btn_save).performClick();

        assertEquals(activity.getString(R.string.err_email_format), ShadowToast.getTextOfLatestToast());
        assertEquals("staff@norverio.test", Db.text(staff(), "email"));
        assertFalse(activity.isFinishing());
    }
}
