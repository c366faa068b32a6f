/*
 * Tests the sign-up form, which creates a store row and its staff account on the server.
 * filledForm builds the activity and fills every text field except the currency. A test sets the
 * currency either through the BottomDialog list or by calling onItemClicked with an item from
 * currency(). The tests check the rows written, the refusals made before any request, and the
 * server's message for an email already in use.
 */
package id.norverio.android.feature.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import id.norverio.android.R;
import id.norverio.android.feature.dialog.BottomDialog;
import id.norverio.android.testing.StandIn;
import stubs.server.Db;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Sets the text of the EditText with the given id.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The password is a parameter so a test can type a short one. The currency is left unset.
     */
    private static RegisterActivity filledForm(String password) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.et_store, "Klinik Sehat");
        type(activity, R.id.et_name, "Rina Wati");
        type(activity, R.id.et_email, "rina@norverio.test");
        type(activity, R.id.et_phone, "081300001111");
        type(activity, R.id.et_password, password);
        type(activity, R.id.et_address, "Jl. Mawar 3, Bogor");
        type(activity, R.id.et_typestore, "clinic");
        type(activity, R.id.et_decimal, "No Decimal");
        return activity;
    }

    @Test
    public void signUpWithAPickedCurrencyStoresTheOfficeAndItsAccount() {
        RegisterActivity activity = filledForm("rahasia99");
        activity.findViewById(R.id.et_currency).performClick();
        // The dialog is found by its tag once it is attached, and then its list is read from its
        // view.
        StandIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag(BottomDialog.TAG) != null);
        BottomDialog dialog = (BottomDialog) activity.getSupportFragmentManager().findFragmentByTag(BottomDialog.TAG);
        RecyclerView list = dialog.requireView().findViewById(R.id.list);
        // Rows appear only after the list loads, so the test waits for both of them before
        // clicking the second.
        StandIn.await(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.tv_name).performClick();
        // Picking the second row puts "$" into the currency field.
        assertEquals("$", ((TextView) activity.findViewById(R.id.et_currency)).getText().toString());

        activity.findViewById(R.id.btn_register).performClick();
        StandIn.await(activity::isFinishing);

        Db db = standIn.server.db();
        JsonObject staff = db.find("staff", "email", "rina@norverio.test");
        assertEquals("Rina Wati", Db.text(staff, "full_name"));
        // The new account's paket is stored as "0".
        assertEquals("0", Db.text(staff, "paket"));
        // The store is found through the id_store of the staff row, which ties the two rows
        // together.
        JsonObject store = db.find("store", "id_store", Db.text(staff, "id_store"));
        assertEquals("Klinik Sehat", Db.text(store, "name_store"));
        assertEquals("$", Db.text(store, "currency"));
        // The typed kind of business is kept apart from the paid package ("premium").
        assertEquals("clinic", Db.text(store, "typestore"));
        // Db.text gives null here, so no "type" field was written on the store.
        assertEquals(null, Db.text(store, "type"));
        assertEquals("Registration successful, please login", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void missingCurrencyOrShortPasswordIsRefusedBeforeAnyRequest() {
        RegisterActivity activity = filledForm("rahasia99");
        // The password is valid at this point, so the refusal is for the missing currency, which
        // is checked first.
        activity.findViewById(R.id.btn_register).performClick();
        assertEquals(activity.getString(R.string.err_empty_currency), ShadowToast.getTextOfLatestToast());

        // Sets the currency directly, as a click in the dialog would.
        activity.onItemClicked(currency("1", "Rp"), 1);
        // Five characters, one fewer than the minimum of six.
        type(activity, R.id.et_password, "12345");
        activity.findViewById(R.id.btn_register).performClick();
        assertEquals("Password minimum 6 characters", ShadowToast.getTextOfLatestToast());

        // No staff row exists, so neither refusal sent a request that wrote one.
        assertNull(standIn.server.db().find("staff", "email", "rina@norverio.test"));
        assertFalse(activity.isFinishing());
    }

    /**
     * Builds the list item that onItemClicked receives: an id and the symbol shown to the user.
     */
    private static id.norverio.android.models.DialogModel currency(String id, String value) {
        id.norverio.android.models.DialogModel model = new id.norverio.android.models.DialogModel();
        model.setId(id);
        model.setValue(value);
        return model;
    }

    @Test
    public void takenEmailShowsTheServersMessage() {
        RegisterActivity activity = filledForm("rahasia99");
        activity.onItemClicked(currency("1", "Rp"), 1);
        // This email already belongs to the account that other tests sign in with.
        type(activity, R.id.et_email, "staff@norverio.test");
        activity.findViewById(R.id.btn_register).performClick();
        // The server's answer arrives asynchronously, so the test waits for any toast.
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Email or phone number is already registered", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
