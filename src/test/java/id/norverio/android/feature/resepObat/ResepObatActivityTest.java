/*
 * Tests the new-prescription screen, opened with a health record's id_kesehatan, type and
 * patient-name extras, which starts a medicine chooser as soon as it opens. pick() answers that
 * chooser with a Product built from the PARACETAMOL template. The stock a test passes decides how
 * many units the cart accepts. The tests work the cart row's plus button, the count dialog and the
 * send button. They then check the cart, the toasts, and the server's resep, resep_detail and
 * product rows.
 */
package id.norverio.android.feature.resepObat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import id.norverio.android.R;
import id.norverio.android.feature.HealthInventoryScreens;
import id.norverio.android.feature.dialog.CartCountDialog;
import id.norverio.android.feature.resepObat.main.ResepObatActivity;
import id.norverio.android.models.product.Product;
import id.norverio.android.testing.StandIn;

/** A new prescription, as the prescription list's add button opens it. */
@RunWith(RobolectricTestRunner.class)
public class ResepObatActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * JSON template for one product, with %s as the stock text. The last test removes the stock
     * and have_stock pair by exact text, so that pair must stay written exactly as here.
     */
    private static final String PARACETAMOL = "{\"id_product\":\"1\",\"name_product\":\"Paracetamol 500 mg\",\"unit\":\"tablet\","
            + "\"item\":\"3x1 sesudah makan\",\"stock\":\"%s\",\"have_stock\":\"1\",\"selling_price\":\"500\",\"posisi\":true}";

    /**
     * setup() already starts the medicine chooser, so the first pick() can answer it without any
     * click.
     */
    private ResepObatActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResepObatActivity.class)
                .putExtra("id_kesehatan", "1").putExtra("type", "Pegawai").putExtra("nama_pasien", "Budi Santoso");
        return Robolectric.buildActivity(ResepObatActivity.class, intent).setup().get();
    }

    /** Answers the medicine chooser that the screen has opened. */
    private static void pick(ResepObatActivity activity, String stock) {
        // Takes the next started intent off the queue, so each pick() must follow a start of the
        // chooser, either from opening the screen or from the add menu.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // String.format fills %s; for example, "100" yields "stock":"100".
        Product product = new Gson().fromJson(String.format(PARACETAMOL, stock), Product.class);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("data", product));
    }

    /**
     * The count text of the first cart row, which shows a decimal such as "1.0".
     */
    private static TextView count(ResepObatActivity activity) {
        return HealthInventoryScreens.row(activity.findViewById(R.id.rv_list), 0).findViewById(R.id.tv_count);
    }

    @Test
    public void sendsThePrescriptionAndTakesItFromStock() {
        standIn.signIn();
        ResepObatActivity activity = open();
        pick(activity, "100");
        RecyclerView cart = activity.findViewById(R.id.rv_list);
        assertEquals(1, cart.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_content).getVisibility());
        // One tap on plus raises the count from 1.0 to 2.0.
        HealthInventoryScreens.row(cart, 0).findViewById(R.id.btn_plus).performClick();
        assertEquals("2.0", count(activity).getText().toString());
        ((EditText) activity.findViewById(R.id.et_note)).setText("Sesudah makan");

        activity.findViewById(R.id.btn_bayar).performClick();
        // Sending ends with an AlertDialog showing; only then are the server rows checked.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());

        List<JsonObject> prescriptions = standIn.server.db().table("resep");
        // The table already held one prescription, so the new one sits at index 1.
        assertEquals(2, prescriptions.size());
        JsonObject saved = prescriptions.get(1);
        assertEquals("1", saved.get("id_kesehatan").getAsString());
        assertEquals("Budi Santoso", saved.get("name_customer").getAsString());
        assertEquals("Sesudah makan", saved.get("note").getAsString());
        JsonObject line = standIn.server.db().find("resep_detail", "no_invoice", saved.get("no_invoice").getAsString());
        assertEquals("2", line.get("amount").getAsString());
        // The server's stock for product 1 ends at 98 after the 2 units are taken.
        assertEquals("98", standIn.server.db().find("product", "id_product", "1").get("stock").getAsString());
        // The cart is emptied once the send succeeds.
        assertEquals(0, cart.getAdapter().getItemCount());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("id.norverio.android.feature.main.MainActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addingBeyondTheStockIsRefused() {
        standIn.signIn();
        ResepObatActivity activity = open();
        // With stock 1, picking the same product a second time would need 2 units. That pick is
        // refused with a "Max Stock 1" toast, and the count stays at 1.0.
        pick(activity, "1");
        shadowOf(activity).clickMenuItem(R.id.action_add);
        pick(activity, "1");

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Max Stock 1"));
        assertEquals("1.0", count(activity).getText().toString());
    }

    @Test
    public void countDialogSetsTheLineCountAndRefusesZero() {
        standIn.signIn();
        ResepObatActivity activity = open();
        pick(activity, "100");
        count(activity).performClick();
        ShadowLooper.idleMainLooper();
        CartCountDialog dialog = (CartCountDialog) activity.getSupportFragmentManager().findFragmentByTag("CartCountDialog");
        EditText typed = dialog.requireView().findViewById(R.id.et_count);
        // The dialog starts from the line's current count, 1.
        assertEquals("1", typed.getText().toString());

        typed.setText("0");
        dialog.requireView().findViewById(R.id.btn_save).performClick();
        // Zero is refused by setting an error on the field. The dialog stays open, so the next
        // value can be typed into the same field.
        assertNotNull(typed.getError());

        typed.setText("5");
        dialog.requireView().findViewById(R.id.btn_save).performClick();
        ShadowLooper.idleMainLooper();
        // The accepted 5 replaces the count rather than adding to it, shown as 5.0.
        assertEquals("5.0", count(activity).getText().toString());
    }

    @Test
    public void aProductWithoutStockKeepingGoesIntoTheCart() {
        standIn.signIn();
        ResepObatActivity activity = open();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Replacing the stock and have_stock pair with have_stock "0" builds a product with no
        // stock value; it still goes into the cart.
        Product product = new Gson().fromJson(PARACETAMOL.replace("\"stock\":\"%s\",\"have_stock\":\"1\"", "\"have_stock\":\"0\""), Product.class);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("data", product));

        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }
}
