/*
 * Drives the decimal-format picker. Creation of the view triggers the interactor's one fetch, and
 * the presenter, acting as the interactor's output, passes the list or the error straight to the
 * view.
 */
package id.norverio.android.feature.choose.decimal;

import android.content.Context;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.currency.CurrencyRestModel;
import id.norverio.android.models.currency.Decimal;

import java.util.List;

/**
 * Loads the decimal formats when the picker is created and hands the results to the view.
 */
public final class ChooseDecimalPresenter extends BasePresenter<ChooseDecimalContract.View> implements ChooseDecimalContract.Presenter, ChooseDecimalContract.InteractorOutput {
    private final Context context;
    private final ChooseDecimalContract.View view;
    private final ChooseDecimalInteractor interactor;
    private final CurrencyRestModel restModel;

    public ChooseDecimalPresenter(Context context, ChooseDecimalContract.View view) {
        super();
        this.context = context;
        this.view = view;
        // The presenter is its own interactor output, so results come back to onSuccessGetData or
        // onFailedAPI.
        this.interactor = new ChooseDecimalInteractor(this);
        // One rest model is built here and reused by each call.
        this.restModel = new CurrencyRestModel(context);
    }

    @Override
    public void onViewCreated() {
        interactor.callGetDataAPI(context, restModel);
    }

    @Override
    public void onDestroy() {
        // Disposes the pending request so no answer reaches a destroyed view.
        interactor.onDestroy();
    }

    @Override
    public void onSuccessGetData(List<Decimal> list) {
        view.setData(list);
    }

    @Override
    public void onFailedAPI(int code, String message) {
        view.showErrorMessage(code, message);
    }
}
