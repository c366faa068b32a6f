package id.norverio.android.feature.manage.store.list;

import android.content.Context;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.store.Store;
import id.norverio.android.models.store.StoreRestModel;

import java.util.List;

/**
 * Loads the stores for the list screen and passes the answer or the failure on to the view.
 */
public final class StoreListPresenter extends BasePresenter<StoreListContract.View>
        implements StoreListContract.Presenter, StoreListContract.InteractorOutput {

    private final Context context;
    private final StoreListContract.View view;
    private final StoreListInteractor interactor;
    private final StoreRestModel restModel;

    public StoreListPresenter(Context context, StoreListContract.View view) {
        super();
        this.context = context;
        this.view = view;
        interactor = new StoreListInteractor(this);
        restModel = new StoreRestModel(context);
    }

    @Override
    public void onViewCreated() {
        view.reloadData();
    }

    @Override
    public void loadData() {
        // A newer request replaces one still running, so the list is never filled twice.
        interactor.onRestartDisposable();
        interactor.callGetDataAPI(context, restModel);
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onSuccessGetData(List<Store> list) {
        view.setData(list);
    }

    @Override
    public void onFailedAPI(int code, String message) {
        view.showErrorMessage(code, message);
    }
}
