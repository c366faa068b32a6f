/*
 * Declares the four roles of the category-expense picker and how they talk. The Presenter starts
 * loads and searches, and the Interactor runs them against a CategoryExpenseRestModel with a
 * Context. The Interactor reports results back through InteractorOutput, and the Presenter passes
 * them on to the View. onRestartDisposable drops requests still in flight.
 */
package id.norverio.android.feature.choose.categoryexpense;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.categoryexpense.CategoryExpense;
import id.norverio.android.models.categoryexpense.CategoryExpenseRestModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public interface ChooseCategoryExpenseContract {

    interface View extends BaseViewImpl {
        void setData(@NotNull List<CategoryExpense> list);

        void showErrorMessage(int code, @NotNull String message);

        void showSuccessMessage(@Nullable String message);

        void reloadData();

        void onSelected(@NotNull CategoryExpense data);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated();

        void onDestroy();

        void loadData();

        void search(@NotNull String key);
    }

    interface Interactor extends BaseInteractorImpl {
        void callGetDataAPI(@NotNull Context context, @NotNull CategoryExpenseRestModel model);

        void callSearchAPI(@NotNull Context context, @NotNull CategoryExpenseRestModel model,
                           @NotNull String key);

        void onDestroy();

        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        /**
         * Receives the category list from either a full load or a search; the two are not told
         * apart.
         */
        void onSuccessGetData(@NotNull List<CategoryExpense> list);

        void onFailedAPI(int code, @NotNull String message);
    }
}
