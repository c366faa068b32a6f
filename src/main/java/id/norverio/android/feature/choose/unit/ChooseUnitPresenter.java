package id.norverio.android.feature.choose.unit;

import android.content.Context;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.unit.Unit;
import id.norverio.android.models.unit.UnitRestModel;

import java.util.List;

/**
 * Loads the units when the picker is created and on each reload, and hands the results to the
 * view.
 */
public final class ChooseUnitPresenter extends BasePresenter<ChooseUnitContract.View> implements ChooseUnitContract.Presenter, ChooseUnitContract.InteractorOutput {
    private final Context context;
    private final ChooseUnitContract.View view;
    private final ChooseUnitInteractor interactor;
    private final UnitRestModel restModel;

    public ChooseUnitPresenter(Context context, ChooseUnitContract.View view) {
        super();
        this.context = context;
        this.view = view;
        this.interactor = new ChooseUnitInteractor(this);
        this.restModel = new UnitRestModel(context);
    }

    @Override
    public void onViewCreated() {
        loadData();
    }

    @Override
    public void loadData() {
        // A reload drops a request still running, so its rows are not added twice.
        interactor.onRestartDisposable();
        interactor.callGetDataAPI(context, restModel);
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onSuccessGetData(List<Unit> list) {
        view.setData(list);
    }

    @Override
    public void onFailedAPI(int code, String msg) {
        view.showErrorMessage(code, msg);
    }
}
