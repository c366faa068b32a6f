package id.norverio.android.feature.manage.store.list;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.store.Store;
import id.norverio.android.models.store.StoreRestModel;

import java.util.List;

/**
 * MVP contract of the store list: the interactor fetches the stores, the presenter hands them to the
 * view, and the view opens the add and edit screens.
 */
public interface StoreListContract {

    interface View extends BaseViewImpl {
        void setData(List<Store> list);

        void showErrorMessage(int code, String message);

        void reloadData();
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated();

        void loadData();

        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        void callGetDataAPI(Context context, StoreRestModel restModel);

        void onDestroy();

        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetData(List<Store> list);

        void onFailedAPI(int code, String message);
    }
}
