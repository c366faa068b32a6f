/*
 * Drives the expense form, which returns the expense to its caller as a serialized
 * RequestSpend.Barang in the "data" extra. Choosing a category is simulated by clicking the name
 * field, taking the activity it started and feeding back a CategoryExpense through receiveResult.
 * The first test checks how the category, amount and note end up in the returned object. The
 * second checks that saving asks for the category first and the amount after it.
 */
package id.norverio.android.feature.spend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import id.norverio.android.R;
import id.norverio.android.feature.spend.add.AddActivity;
import id.norverio.android.models.categoryexpense.CategoryExpense;
import id.norverio.android.models.transaction.RequestSpend;

/** The expense form: it hands the expense back to whoever opened it. */
@RunWith(RobolectricTestRunner.class)
public class AddActivityTest {

    @Test
    public void returnsTheExpenseWithItsCategory() {
        AddActivity activity = Robolectric.buildActivity(AddActivity.class).setup().get();
        // Clicking the name field starts the category chooser, whose intent getNextStartedActivity
        // reads below.
        activity.findViewById(R.id.et_name).performClick();
        // Gson fills the category from its JSON field names, id "1" and name "Transportasi".
        CategoryExpense category = new Gson().fromJson("{\"id_expense_category\":\"1\",\"name_expense_category\":\"Transportasi\"}", CategoryExpense.class);
        // Hands the category back as if the chooser had finished with RESULT_OK.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", category));
        ((EditText) activity.findViewById(R.id.et_buy)).setText("15000");
        ((EditText) activity.findViewById(R.id.et_note)).setText("Taksi ke klien");
        activity.findViewById(R.id.btn_save).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        RequestSpend.Barang barang = (RequestSpend.Barang) shadowOf(activity).getResultIntent().getSerializableExtra("data");
        // The result is turned into a JSON tree so the checks use its serialized names: the
        // category id arrives as "id" and its name as "name_spending".
        JsonObject expense = new Gson().toJsonTree(barang).getAsJsonObject();
        assertEquals("1", expense.get("id").getAsString());
        assertEquals("Transportasi", expense.get("name_spending").getAsString());
        // The typed "15000" comes back as the number 15000.0.
        assertEquals(15000.0, expense.get("nominal").getAsDouble(), 0.0);
        assertEquals("Taksi ke klien", expense.get("note").getAsString());
    }

    @Test
    public void asksForCategoryThenAmount() {
        AddActivity activity = Robolectric.buildActivity(AddActivity.class).setup().get();
        // With no category chosen, the category message comes first even though the amount is
        // empty as well.
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Jenis Pengeluaran Harus dipilih", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.et_name).performClick();
        CategoryExpense category = new Gson().fromJson("{\"id_expense_category\":\"1\",\"name_expense_category\":\"Transportasi\"}", CategoryExpense.class);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", category));
        // The category is now set but the amount is still empty, so the next refusal is about the
        // amount.
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Nominal Pengeluaran harus diisi", ShadowToast.getTextOfLatestToast());
    }
}
