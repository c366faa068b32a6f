/*
 * Drives the category-expense picker. It builds its own interactor with itself as the output and a
 * CategoryExpenseRestModel from the context. It turns view events into requests and hands the
 * interactor's results or errors straight to the view. Search cancels what is still in flight
 * before issuing the next request.
 */
package id.norverio.android.feature.choose.categoryexpense;

import android.content.Context;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.categoryexpense.CategoryExpense;
import id.norverio.android.models.categoryexpense.CategoryExpenseRestModel;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class ChooseCategoryExpensePresenter extends BasePresenter<ChooseCategoryExpenseContract.View> implements ChooseCategoryExpenseContract.Presenter, ChooseCategoryExpenseContract.InteractorOutput {

    private final Context context;
    private final ChooseCategoryExpenseContract.View view;
    private ChooseCategoryExpenseInteractor interactor;
    private CategoryExpenseRestModel restModel;

    public ChooseCategoryExpensePresenter(@NotNull Context context, @NotNull ChooseCategoryExpenseContract.View view) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(view, "view");
        this.context = context;
        this.view = view;
        this.interactor = new ChooseCategoryExpenseInteractor(this);
        this.restModel = new CategoryExpenseRestModel(context);
    }

    @NotNull
    public final Context getContext() {
        return context;
    }

    @NotNull
    public final ChooseCategoryExpenseContract.View getView() {
        return view;
    }

    public void loadData() {
        // Unlike search, this does not cancel earlier requests, so a load during a pending search
        // can deliver both lists to the view.
        interactor.callGetDataAPI(context, restModel);
    }

    public void onDestroy() {
        interactor.onDestroy();
    }

    public void onFailedAPI(int code, @NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "msg");
        view.showErrorMessage(code, message);
    }

    public void onSuccessGetData(@NotNull List<CategoryExpense> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        view.setData(list);
    }

    public void onViewCreated() {
        loadData();
    }

    public void search(@NotNull String key) {
        Intrinsics.checkNotNullParameter(key, "search");
        // Dropping earlier requests first keeps a slow older response from reaching the view after
        // a newer query's.
        interactor.onRestartDisposable();
        // An empty key, or one StringsKt.isBlank accepts, reloads the full list instead of calling search.
        if (key.length() == 0 || StringsKt.isBlank(key)) {
            interactor.callGetDataAPI(context, restModel);
        } else {
            // Example: "  " reloads everything, while "rent" goes to callSearchAPI unchanged.
            interactor.callSearchAPI(context, restModel, key);
        }
    }

    /**
     * Pushes a list to the view directly, without any request.
     */
    public final void setCategoryExpense(@NotNull List<CategoryExpense> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        view.setData(list);
    }
}
