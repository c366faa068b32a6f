/*
 * Declares the roles of the schedule-change list screen and the calls between them. The view asks
 * the presenter to load a list, the presenter asks the interactor to call the API, the interactor
 * reports back through InteractorOutput, and the presenter forwards the result to the view.
 */
package id.norverio.android.feature.ubahJadwal.main;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.ubahJadwal.UbahJadwal;
import id.norverio.android.models.ubahJadwal.UbahJadwalRestModel;

import java.util.List;

public interface MainUbahJadwalContract {
    /**
     * Each list has its own setter: setProducts receives the first list's results and setProducts2
     * receives the second's.
     */
    interface View extends BaseViewImpl {
        void setProducts(List<UbahJadwal> list);
        void setProducts2(List<UbahJadwal> list);
        void showMessage(int code, String msg);
        void openAddPage();
        void openEditPage(UbahJadwal data);
        void reloadData();
        void openFilterByStatusDialog(
                String title,
                List<DialogModel> list,
                DialogModel selected,
                int key
        );
        void onSelected(UbahJadwal data);
        void onSelected2(UbahJadwal data);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated(Intent intent);
        void onDestroy();
        /**
         * page is passed to the interactor and on to the API unchanged.
         */
        void loadProducts(Integer page);
        void loadProducts2(Integer page);
    }

    interface Interactor extends BaseInteractorImpl {
        /**
         * Both calls take the context for the session token and the REST model that performs the
         * request.
         */
        void callGetProductsAPI(Context context, UbahJadwalRestModel restModel, Integer page);
        void callGetProducts2API(Context context, UbahJadwalRestModel restModel, Integer page);
        void onDestroy();
        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetProducts(List<UbahJadwal> list);
        void onSuccessGetProducts2(List<UbahJadwal> list);
        /**
         * Shared by both lists, so a failure does not identify which list failed.
         */
        void onFailedAPI(int code, String msg);
    }
}
