/*
 * Walks the category route to a product. The category screen's first row holds a nested list of
 * sub-categories, and tapping one opens the sub-category screen with that sub-category's id.
 * Tapping a product there returns it as "data" with RESULT_OK. The helper repeats this route
 * starting from the medicine and menu pickers' Category menu item, and passes each activity's
 * result up by hand until the picker's own result is the product.
 */
package id.norverio.android.feature.choose;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import id.norverio.android.R;
import id.norverio.android.feature.choose.menu.ChooseMenuActivity;
import id.norverio.android.feature.choose.obat.ChooseObatActivity;
import id.norverio.android.feature.choose.orderProduct.ActivityCategory;
import id.norverio.android.feature.choose.orderProduct.ActivitySubCategory;
import id.norverio.android.models.product.Product;
import id.norverio.android.testing.Screens;
import id.norverio.android.testing.StandIn;

/** Categories: a category row lists its sub-categories, a sub-category its products, and the tapped product comes back. */
@RunWith(RobolectricTestRunner.class)
public class OrderProductTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void subCategoryOpensItsProductsAndThePickComesBack() {
        standIn.signIn();
        ActivityCategory categories = Robolectric.buildActivity(ActivityCategory.class).setup().get();
        // Waits both for the first category row and for its nested R.id.sub list to get an
        // adapter, since the nested list may be bound after the row exists.
        StandIn.await(() -> {
            android.view.View row = Screens.row(Screens.list(categories, R.id.rv_list), 0);
            return row != null && ((RecyclerView) row.findViewById(R.id.sub)).getAdapter() != null;
        });
        RecyclerView sub = Screens.row(Screens.list(categories, R.id.rv_list), 0).findViewById(R.id.sub);
        Screens.list(categories, R.id.rv_list);
        // A MeasureSpec of 0 means UNSPECIFIED. Measuring and then laying the nested RecyclerView
        // out in a 1080 by 600 box makes it create its row views, which Screens.row needs for
        // index 1.
        sub.measure(0, 0);
        sub.layout(0, 0, 1080, 600);
        // The first category holds two sub-categories. Row 1 is the second one, "Obat Batuk".
        assertEquals(2, sub.getAdapter().getItemCount());
        assertEquals("Obat Batuk", Screens.text(Screens.row(sub, 1), R.id.tv_name));

        Screens.row(sub, 1).performClick();
        // The sub-category screen is started with plain startActivity, so the tap is read with
        // getNextStartedActivity. Its id "2" travels as a String extra.
        Intent products = shadowOf(categories).getNextStartedActivity();
        assertEquals(ActivitySubCategory.class.getName(), products.getComponent().getClassName());
        assertEquals("2", products.getStringExtra("data"));

        // Building from the captured intent gives the sub-category screen exactly the extras the
        // category screen sent.
        ActivitySubCategory screen = Robolectric.buildActivity(ActivitySubCategory.class, products).setup().get();
        StandIn.await(() -> Screens.row(Screens.list(screen, R.id.rv_list), 0) != null);
        assertEquals("Obat Batuk Sirup 60 ml", Screens.text(Screens.row(Screens.list(screen, R.id.rv_list), 0), R.id.tv_name));
        Screens.row(Screens.list(screen, R.id.rv_list), 0).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The first product under sub-category "2" has id "2".
        assertEquals("2", ((Product) shadowOf(screen).getResultIntent().getSerializableExtra("data")).getId_product());
    }

    /** The picker's Category menu, a sub-category and a product: the product is the picker's pick. */
    private Product pickByCategory(Class<? extends Activity> screen) {
        standIn.signIn();
        Activity picker = Robolectric.buildActivity(screen).setup().get();
        // clickMenuItem fires the options item action_category on the picker. The next started
        // intent is the category screen.
        shadowOf(picker).clickMenuItem(R.id.action_category);
        Intent opened = shadowOf(picker).getNextStartedActivity();
        ActivityCategory categories = Robolectric.buildActivity(ActivityCategory.class, opened).setup().get();
        StandIn.await(() -> {
            android.view.View row = Screens.row(Screens.list(categories, R.id.rv_list), 0);
            return row != null && ((RecyclerView) row.findViewById(R.id.sub)).getAdapter() != null;
        });
        // Same nested-list setup as in the test above: wait for the adapter, then measure and lay
        // out so that row 1 exists.
        RecyclerView sub = Screens.row(Screens.list(categories, R.id.rv_list), 0).findViewById(R.id.sub);
        sub.measure(0, 0);
        sub.layout(0, 0, 1080, 600);
        Screens.row(sub, 1).performClick();
        Intent products = shadowOf(categories).getNextStartedActivity();
        ActivitySubCategory productList = Robolectric.buildActivity(ActivitySubCategory.class, products).setup().get();
        StandIn.await(() -> Screens.row(Screens.list(productList, R.id.rv_list), 0) != null);
        Screens.row(Screens.list(productList, R.id.rv_list), 0).performClick();
        // Activities built separately do not pass results to each other, so the test delivers them
        // by hand. First, the product list's result intent goes to the category screen under the
        // request intent that started it, with the code given here as RESULT_OK.
        shadowOf(categories).receiveResult(products, Activity.RESULT_OK, shadowOf(productList).getResultIntent());
        // Next, the category screen's own recorded code and intent go to the picker. The picker's
        // final result therefore depends on what the category screen passed along.
        shadowOf(picker).receiveResult(opened, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return (Product) shadowOf(picker).getResultIntent().getSerializableExtra("data");
    }

    @Test
    public void medicinePickerTakesTheProductPickedByCategory() {
        // Both pickers are expected to take on product "2" from the category route unchanged.
        assertEquals("2", pickByCategory(ChooseObatActivity.class).getId_product());
    }

    @Test
    public void menuPickerTakesTheProductPickedByCategory() {
        assertEquals("2", pickByCategory(ChooseMenuActivity.class).getId_product());
    }
}
