package id.norverio.android.feature.choose.store;

import android.content.Context;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.store.Store;
import id.norverio.android.models.store.StoreRestModel;

import java.util.List;

/**
 * Loads the stores when the picker is created and on each reload, and hands the results to the
 * view.
 */
public final class ChooseStorePresenter extends BasePresenter<ChooseStoreContract.View> implements ChooseStoreContract.Presenter, ChooseStoreContract.InteractorOutput {
    private final Context context;
    private final ChooseStoreContract.View view;
    private final ChooseStoreInteractor interactor;
    private final StoreRestModel restModel;

    public ChooseStorePresenter(Context context, ChooseStoreContract.View view) {
        super();
        this.context = context;
        this.view = view;
        this.interactor = new ChooseStoreInteractor(this);
        this.restModel = new StoreRestModel(context);
    }

    @Override
    public void onViewCreated() {
        loadData();
    }

    @Override
    public void loadData() {
        // A reload drops a request still running, so its rows are not added twice.
        interactor.onRestartDisposable();
        interactor.callGetsAPI(context, restModel);
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onSuccessGets(List<Store> list) {
        view.setData(list);
    }

    @Override
    public void onFailedAPI(int code, String message) {
        view.showErrorMessage(code, message);
    }
}
