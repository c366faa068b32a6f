/*
 * Declares the roles for adding one spending item: the presenter checks a chosen category and an
 * amount, then reports back to the view either with a message or with a built item. The interactor
 * only manages subscription lifetime.
 */
package id.norverio.android.feature.spend.add;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.categoryexpense.CategoryExpense;
import id.norverio.android.models.transaction.RequestSpend;

public interface AddContract {

    interface View extends BaseViewImpl {
        void showMessage(int code, String message);

        void onSuccess(RequestSpend.Barang barang);

        void setCategoryName(CategoryExpense categoryexpense);

        void openChooseCategory();
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated();

        void onDestroy();

        void onCheck(String note, String buy);

        void updateName(CategoryExpense categoryexpense);
    }

    /**
     * Has no methods of its own, so the presenter implements it only to serve as the interactor's
     * output.
     */
    interface InteractorOutput extends BaseInteractorOutputImpl {

    }

    interface Interactor extends BaseInteractorImpl {
        void onDestroy();

        void onRestartDisposable();
    }
}
