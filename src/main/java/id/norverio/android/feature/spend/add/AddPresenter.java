/*
 * Checks the add-spending form and turns it into a RequestSpend.Barang for the view. updateName
 * must run first to store the chosen category, because onCheck rejects input while none is set.
 * The amount is parsed as a double, with dots stripped first when the app's decimal setting is "No
 * Decimal". Errors go back through view.showMessage with code 999, and success through
 * view.onSuccess.
 */
package id.norverio.android.feature.spend.add;

import android.annotation.SuppressLint;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.categoryexpense.CategoryExpense;
import id.norverio.android.models.transaction.RequestSpend;
import id.norverio.android.utils.AppConstant;

public final class AddPresenter extends BasePresenter<AddContract.View> implements AddContract.Presenter, AddContract.InteractorOutput {
    private final Context context;
    private AddInteractor interactor;
    private final AddContract.View view;
    private CategoryExpense categoryexpense;
    public AddPresenter(Context context, AddContract.View view) {
        this.context = context;
        this.view = view;
        this.interactor = new AddInteractor(this);
    }

    @Override
    public void onViewCreated() {
    }

    @Override
    public void onDestroy() {
        this.interactor.onDestroy();
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onCheck(String note, String buy) {
        // The decimal mode is read on each check, so a change in the setting takes effect on the
        // next save.
        String decimalData = AppConstant.DECIMAL.INSTANCE.getDecimalData();
        // The category is checked before the amount, so a missing category is reported even when
        // the amount is empty too.
        if (this.categoryexpense == null) {
            this.view.showMessage(999, "Jenis Pengeluaran Harus dipilih");
        } else if (StringsKt.isBlank(buy) || buy.length() == 0 || "0".equals(buy)) {
            this.view.showMessage(999, "Nominal Pengeluaran harus diisi");
        } else if (Intrinsics.areEqual(decimalData, "No Decimal")) {
            // dots are only separators here, strip them before parsing
            String cleanBuy = StringsKt.replace(buy, ".", "", false);
            RequestSpend.Barang barang = new RequestSpend.Barang();
            CategoryExpense categoryexpense = this.categoryexpense;
            barang.setId(categoryexpense != null ? categoryexpense.getId_expense_category() : null);
            CategoryExpense categoryexpense2 = this.categoryexpense;
            barang.setName_spending(categoryexpense2 != null ? categoryexpense2.getName_expense_category() : null);
            // Example: "1.500.000" becomes "1500000" and is stored as 1500000.0.
            barang.setNominal(Double.parseDouble(cleanBuy));
            barang.setNote(note);
            this.view.onSuccess(barang);
        } else {
            RequestSpend.Barang barang2 = new RequestSpend.Barang();
            CategoryExpense categoryexpense3 = this.categoryexpense;
            barang2.setId(categoryexpense3 != null ? categoryexpense3.getId_expense_category() : null);
            CategoryExpense categoryexpense4 = this.categoryexpense;
            barang2.setName_spending(categoryexpense4 != null ? categoryexpense4.getName_expense_category() : null);
            // Here the text is parsed as is, so a dot counts as the decimal point and "1.5"
            // becomes 1.5.
            barang2.setNominal(Double.parseDouble(buy));
            barang2.setNote(note);
            this.view.onSuccess(barang2);
        }
    }

    @Override
    public void updateName(CategoryExpense categoryexpense) {
        // The category is kept for the next onCheck call and also echoed to the view so that it
        // shows the chosen name.
        this.categoryexpense = categoryexpense;
        this.view.setCategoryName(categoryexpense);
    }

    public final Context getContext() {
        return this.context;
    }

    public final AddContract.View getView() {
        return this.view;
    }
}
