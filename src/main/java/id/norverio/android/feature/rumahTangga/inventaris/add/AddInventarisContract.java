/*
 * Defines the four roles of the add-item screen and the calls between them. The view shows store
 * names, dialogs, photos and messages. The presenter takes the view's input and the launching
 * intent and passes requests to the interactor, which runs the store-list and add requests. Their
 * results come back through the interactor output methods, and the presenter turns them into view
 * calls.
 */
package id.norverio.android.feature.rumahTangga.inventaris.add;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.store.Store;
import id.norverio.android.models.store.StoreRestModel;
import id.norverio.android.models.tempat.TempatRestModel;

import java.util.List;

public interface AddInventarisContract {
    interface View extends BaseViewImpl {
        void setStoreName(String storeName);

        /**
         * Receives a dialog title (passed as position), the choices, and the entry picked so far,
         * which is null before any choice is made.
         */
        void openStores(String position, List<DialogModel> stores, DialogModel store);

        void openChooseUnit();

        void openImageChooser(String userId, String mediaDir, String type);

        void loadPhoto(String path);

        /**
         * Receives an Activity result code; the presenter passes RESULT_OK after a successful add.
         */
        void onClose(int resultCode);

        /**
         * Code 200 carries success text; 999 carries local validation messages and failures
         * without a REST code; other codes come from the REST error.
         */
        void showMessage(int code, String msg);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void setLevel(String level);

        void setType(String type);

        void setSelectedStore(DialogModel data);

        void onCheckStore();

        void onCheck(
            String name,
            String unit,
            String code,
            String baik,
            String cukupbaik,
            String rusak
        );

        void setImagePhotoPath(String photoPath);

        void onCheckPhoto();

        void onViewCreated(Intent intent);

        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        void callAddAPI(
            Context context, TempatRestModel model, String id_tempat,
            String name,
            String unit,
            String code,
            String baik,
            String cukupbaik,
            String rusak,
            String image
        );

        void callGetStoressAPI(Context context, StoreRestModel restModel);

        void onDestroy();

        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetStore(List<Store> list);
        void onSuccessAdd(String msg);

        void onFailedAPI(int code, String msg);
    }
}
