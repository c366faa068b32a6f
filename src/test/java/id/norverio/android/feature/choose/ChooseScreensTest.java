/*
 * Runs every picker activity through one shared helper. The helper launches the picker, waits for
 * the first list row, checks that row's name text, taps it and reads back the Serializable
 * returned under "data". Each test then casts that value to the model the picker deals in and
 * checks one key field. Sign-in through the StandIn rule runs before each test, ahead of any
 * picker being built.
 */
package id.norverio.android.feature.choose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.Serializable;

import id.norverio.android.R;
import id.norverio.android.feature.choose.alokasi.ChooseAlokasiActivity;
import id.norverio.android.feature.choose.categoryexpense.ChooseCategoryExpenseActivity;
import id.norverio.android.feature.choose.decimal.ChooseDecimalActivity;
import id.norverio.android.feature.choose.diagnosa.ChooseDiagnosaActivity;
import id.norverio.android.feature.choose.menu.ChooseMenuActivity;
import id.norverio.android.feature.choose.obat.ChooseObatActivity;
import id.norverio.android.feature.choose.store.ChooseStoreActivity;
import id.norverio.android.feature.choose.treatment.ChooseTreatmentActivity;
import id.norverio.android.feature.choose.unit.ChooseUnitActivity;
import id.norverio.android.models.alokasi.Alokasi;
import id.norverio.android.models.categoryexpense.CategoryExpense;
import id.norverio.android.models.currency.Decimal;
import id.norverio.android.models.kesehatan.Diagnosa;
import id.norverio.android.models.kesehatan.Treatment;
import id.norverio.android.models.product.Product;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.store.Store;
import id.norverio.android.models.unit.Unit;
import id.norverio.android.testing.Screens;
import id.norverio.android.testing.StandIn;

/**
 * The pickers: each lists what the stand-in holds and hands the tapped row back to its caller as
 * the "data" extra with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseScreensTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Before
    public void signIn() {
        standIn.signIn();
    }

    /** Starts the picker as its caller does, waits for its first row, taps it and returns what came back. */
    private static Serializable pickFirst(Class<? extends Activity> screen, Intent intent, String shown) {
        // setClass points the caller's intent at the picker, so tests pass a bare Intent that
        // holds only extras. setup() takes the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        // The condition looks the list up again on every check instead of holding a reference. It
        // is true only once row 0 has been bound.
        StandIn.await(() -> Screens.row(Screens.list(activity, R.id.rv_list), 0) != null);
        RecyclerView list = Screens.list(activity, R.id.rv_list);
        // The label is checked before the tap, so a change in row order fails here rather than
        // later as a wrong id.
        assertEquals(shown, Screens.text(Screens.row(list, 0), R.id.tv_name));
        Screens.row(list, 0).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // Both checks together show that the tap made the picker set its result and close itself.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // If the picker sent no "data" extra this returns null. The cast in the test then passes,
        // and the getter call fails with a NullPointerException.
        return shadow.getResultIntent().getSerializableExtra("data");
    }

    @Test
    public void alokasiPickReturnsAllocation() {
        Alokasi pick = (Alokasi) pickFirst(ChooseAlokasiActivity.class, new Intent(), "Klinik Kantor");
        assertEquals("1", pick.getId_alokasi());
    }

    @Test
    public void categoryExpensePickReturnsCategory() {
        CategoryExpense pick = (CategoryExpense) pickFirst(ChooseCategoryExpenseActivity.class, new Intent(), "Transportasi");
        assertEquals("1", pick.getId_expense_category());
    }

    @Test
    public void familyPickReturnsTheStaffMembersRelative() {
        // This picker is started with a phone_number extra. The test expects the Staff that comes
        // back to carry that same number.
        Staff pick = (Staff) pickFirst(id.norverio.android.feature.choose.keluargaPegawai.ChoosePegawaiActivity.class,
                new Intent().putExtra("phone_number", "081234567890"), "Andi Pratama");
        assertEquals("081234567890", pick.getPhone_number());
    }

    @Test
    public void diagnosaPickReturnsDiagnosis() {
        assertEquals("1", ((Diagnosa) pickFirst(ChooseDiagnosaActivity.class, new Intent(), "Demam")).getId_diagnosa());
    }

    @Test
    public void treatmentPickReturnsTreatment() {
        assertEquals("1", ((Treatment) pickFirst(ChooseTreatmentActivity.class, new Intent(), "Istirahat")).getId_treatment());
    }

    @Test
    public void unitPickReturnsUnit() {
        assertEquals("1", ((Unit) pickFirst(ChooseUnitActivity.class, new Intent(), "Tablet")).getId_unit());
    }

    @Test
    public void decimalPickReturnsFormat() {
        // In the decimal picker the shown name and the returned code are the same text, "No
        // Decimal".
        assertEquals("No Decimal", ((Decimal) pickFirst(ChooseDecimalActivity.class, new Intent(), "No Decimal")).getCode_decimal());
    }

    @Test
    public void storePickReturnsStore() {
        assertEquals("1", ((Store) pickFirst(ChooseStoreActivity.class, new Intent(), "Kantor Pusat Norverio")).getId_store());
    }

    @Test
    public void obatPickReturnsProduct() {
        // The medicine and menu pickers both show the same first product and return id "1".
        // Picking through categories in OrderProductTest returns id "2" instead.
        assertEquals("1", ((Product) pickFirst(ChooseObatActivity.class, new Intent(), "Paracetamol 500 mg")).getId_product());
    }

    @Test
    public void menuPickReturnsProduct() {
        assertEquals("1", ((Product) pickFirst(ChooseMenuActivity.class, new Intent(), "Paracetamol 500 mg")).getId_product());
    }
}
