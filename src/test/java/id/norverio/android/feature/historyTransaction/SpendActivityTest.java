/*
 * Drives the spending history through Robolectric against the server database. spend inserts a
 * paid cash spending row for store 1 with the given invoice and date. The first test goes from the
 * management menu into SpendActivity and adds an expense through AddActivity, passing each started
 * intent back as a result. It then refreshes and searches. The other tests cover a date range
 * returned by the filter screen and a search by invoice number. Rows are read through the Screens
 * helpers once StandIn.await sees them.
 */
package id.norverio.android.feature.historyTransaction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDate;

import id.norverio.android.R;
import id.norverio.android.feature.historyTransaction.pengeluaran.SpendActivity;
import id.norverio.android.feature.manage.main.ManageActivity;
import id.norverio.android.feature.spend.add.AddActivity;
import id.norverio.android.models.FilterDialogDate;
import id.norverio.android.models.categoryexpense.CategoryExpense;
import id.norverio.android.testing.Screens;
import id.norverio.android.testing.StandIn;

/** The spending history, as the management menu opens it, and the expense its add button saves. */
@RunWith(RobolectricTestRunner.class)
public class SpendActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Rows go into the spending table keyed by id_transaction. Every seeded row has the same total
     * of 25000 and differs only in invoice and date.
     */
    private void spend(String invoice, String date) {
        JsonObject spend = new JsonObject();
        spend.addProperty("id_store", "1");
        spend.addProperty("no_invoice", invoice);
        spend.addProperty("date", date);
        spend.addProperty("payment", "cash");
        spend.addProperty("status", "paid");
        spend.addProperty("totalorder", "25000");
        standIn.server.db().insert("spending", "id_transaction", spend);
    }

    @Test
    public void listsThisMonthsSpendingAndSavesTheAddedExpense() throws Exception {
        // Two rows are seeded, one dated today and one in May 2024. Under the default range the
        // adapter counts two items, with EXP-1 at row 1.
        spend("EXP-1", LocalDate.now().toString());
        spend("EXP-0", "2024-05-10");
        standIn.signIn();
        ManageActivity menu = Robolectric.buildActivity(ManageActivity.class).setup().get();
        menu.findViewById(R.id.btn_spend).performClick();
        // The intent the menu started is reused to build SpendActivity, so the activity receives
        // exactly the extras the menu sent.
        SpendActivity activity = Robolectric.buildActivity(SpendActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        StandIn.await(() -> Screens.row(Screens.list(activity, R.id.rv_list), 1) != null);
        assertEquals(2, Screens.list(activity, R.id.rv_list).getAdapter().getItemCount());
        assertEquals("EXP-1", Screens.text(Screens.row(Screens.list(activity, R.id.rv_list), 1), R.id.tv_id));

        activity.findViewById(R.id.btn_add).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        AddActivity form = Robolectric.buildActivity(AddActivity.class, add).setup().get();
        // Tapping et_name starts a category chooser. Instead of running it, the test hands a
        // CategoryExpense back through receiveResult on that started intent.
        form.findViewById(R.id.et_name).performClick();
        CategoryExpense category = new CategoryExpense();
        category.setId_expense_category("1");
        category.setName_expense_category("Transportasi");
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", category));
        ((EditText) form.findViewById(R.id.et_buy)).setText("15000");
        ((EditText) form.findViewById(R.id.et_note)).setText("Taksi ke klien");
        form.findViewById(R.id.btn_save).performClick();
        // The form's result intent is delivered to SpendActivity as the result of the add intent,
        // after which the count grows to three.
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        StandIn.await(() -> Screens.list(activity, R.id.rv_list).getAdapter().getItemCount() == 3);

        // SwipeRefreshLayout has no public getter for its listener. Reflection therefore reads the
        // private mListener field and calls onRefresh directly, as a pull gesture would. This
        // breaks if the library renames that field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.sw_refresh))).onRefresh();
        StandIn.await(() -> Screens.row(Screens.list(activity, R.id.rv_list), 2) != null);
        RecyclerView list = Screens.list(activity, R.id.rv_list);
        assertEquals(3, list.getAdapter().getItemCount());
        // After the refresh the new expense sits at row 1: category in tv_id, note in tv_method
        // and amount in tv_total.
        assertEquals("Transportasi", Screens.text(Screens.row(list, 1), R.id.tv_id));
        assertEquals("Taksi ke klien", Screens.text(Screens.row(list, 1), R.id.tv_method));
        assertEquals("15000", Screens.text(Screens.row(list, 1), R.id.tv_total));

        // onCreateOptionsMenu is run on a bare MenuBuilder to reach the search view. setQuery with
        // submit false still fires the query-text-change listener.
        MenuBuilder search = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(search);
        ((SearchView) search.findItem(R.id.action_search).getActionView()).setQuery("transport", false);
        // The query "transport" is expected to match "Transportasi", which implies a
        // case-insensitive substring match.
        StandIn.await(() -> Screens.list(activity, R.id.rv_list).getAdapter().getItemCount() == 1);
        assertEquals("Transportasi", Screens.text(Screens.row(Screens.list(activity, R.id.rv_list), 0), R.id.tv_id));
    }

    @Test
    public void aPickedRangeListsItsSpending() {
        spend("EXP-1", LocalDate.now().toString());
        spend("EXP-0", "2024-05-10");
        standIn.signIn();
        SpendActivity activity = Robolectric.buildActivity(SpendActivity.class).setup().get();
        StandIn.await(() -> Screens.row(Screens.list(activity, R.id.rv_list), 1) != null);

        // action_date starts the filter screen. The May 2024 range is returned as a
        // FilterDialogDate in the "data" extra.
        shadowOf(activity).clickMenuItem(R.id.action_date);
        Intent filter = shadowOf(activity).getNextStartedActivity();
        FilterDialogDate may = new FilterDialogDate();
        may.setDateFrom("2024-05-01");
        may.setDateTo("2024-05-31");
        shadowOf(activity).receiveResult(filter, Activity.RESULT_OK, new Intent().putExtra("data", may));
        // Waiting for EXP-0 at row 1 ensures the reload for the new range has landed before the
        // count is checked.
        StandIn.await(() -> "EXP-0".equals(Screens.text(Screens.row(Screens.list(activity, R.id.rv_list), 1), R.id.tv_id)));
        assertEquals(2, Screens.list(activity, R.id.rv_list).getAdapter().getItemCount());
    }

    @Test
    public void aSearchListsTheSpendingOfThatNumber() {
        spend("EXP-1", LocalDate.now().toString());
        spend("EXP-0", "2024-05-10");
        standIn.signIn();
        SpendActivity activity = Robolectric.buildActivity(SpendActivity.class).setup().get();
        StandIn.await(() -> Screens.list(activity, R.id.rv_list).getAdapter().getItemCount() == 2);
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);

        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("exp-0", false);
        // The lowercase query "exp-0" is expected to find "EXP-0".
        StandIn.await(() -> Screens.list(activity, R.id.rv_list).getAdapter().getItemCount() == 1);
        assertEquals("EXP-0", Screens.text(Screens.row(Screens.list(activity, R.id.rv_list), 0), R.id.tv_id));
    }
}
