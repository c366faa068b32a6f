/*
 * Defines the view, presenter, interactor and output roles of the edit-item screen. They match the
 * add-item contract, but update an existing item by its id. The view can also be filled with an
 * item's current values, and on close it hands back the edited Inventaris with the result code.
 * Requests flow from presenter to interactor, and results return through the output.
 */
package id.norverio.android.feature.rumahTangga.inventaris.edit;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.store.Store;
import id.norverio.android.models.store.StoreRestModel;
import id.norverio.android.models.tempat.Inventaris;
import id.norverio.android.models.tempat.TempatRestModel;

import java.util.List;

public interface EditInventarisContract {
    interface View extends BaseViewImpl {
        void setStoreName(String storeName);

        void openStores(String position, List<DialogModel> stores, DialogModel store);

        void openChooseUnit();

        void openImageChooser(String userId, String mediaDir, String type);

        void loadPhoto(String path);

        /**
         * Takes the edited item alongside the result code.
         */
        void onClose(int resultCode, Inventaris inventaris);

        /**
         * Receives the same six fields that onCheck takes, in the same order, plus an image.
         */
        void setStaff(
            String name,
            String unit,
            String code,
            String baik,
            String cukupbaik,
            String rusak,
            String image
        );

        void setInfoGaji(
            String id_kesenian,
            String id_olahraga,
            String id_bahasa,
            String bekerja,
            String memasak
        );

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

        void onViewCreated(Intent intent);

        void onDestroy();

        void onCheckPhoto();
    }

    interface Interactor extends BaseInteractorImpl {
        /**
         * id names the item to update; the add call instead takes the place id.
         */
        void callEditAPI(
            Context context,
            TempatRestModel model,
            String id,
            String name,
            String unit,
            String code,
            String baik,
            String cukupbaik,
            String rusak,
            String image
        );

        /**
         * Loads the same store list that the add screen uses, through the same token-based
         * request.
         */
        void callGetStoressAPI(Context context, StoreRestModel restModel);

        void onDestroy();

        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetStore(List<Store> list);
        /**
         * Gets the server's message text after a successful update.
         */
        void onSuccessEdit(String msg);

        /**
         * code is the REST error code, or 999 when none is available.
         */
        void onFailedAPI(int code, String msg);
    }
}
