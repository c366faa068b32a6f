package id.norverio.android.feature.choose.store;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.store.Store;
import id.norverio.android.models.store.StoreRestModel;

import java.util.List;

/**
 * Links the store picker's view, presenter and interactor. The interactor reports to
 * InteractorOutput, which the presenter implements and forwards to View.
 */
public interface ChooseStoreContract {
    interface View extends BaseViewImpl {
        void setData(List<Store> list);

        void onSelected(Store data);

        void reloadData();

        void showErrorMessage(int code, String message);

        void showSuccessMessage(String message);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated();

        void loadData();

        void onDestroy();
    }

    /**
     * code is the RestException's own code, or 999 for any other failure.
     */
    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGets(List<Store> list);

        void onFailedAPI(int code, String message);
    }

    interface Interactor extends BaseInteractorImpl {
        void callGetsAPI(Context context, StoreRestModel restModel);

        void onRestartDisposable();

        void onDestroy();
    }
}
