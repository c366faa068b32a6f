/*
 * Declares the roles of the edit-store screen. The presenter fills the view through the set calls
 * and loadPhoto, checks the form in onCheck, and asks the interactor either to load the store or
 * to send an update. The interactor answers through InteractorOutput. The view reports every
 * outcome through showMessage and ends the screen with onClose.
 */
package id.norverio.android.feature.manage.store.edit;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.store.Store;
import id.norverio.android.models.store.StoreRestModel;

import java.util.List;

/**
 * MVP contract for editing the company (store): the view shows and takes the store's fields, the
 * presenter fills and checks them, and the interactor loads and updates the store through the API.
 */
public interface StoreContract {

    interface View extends BaseViewImpl {
        void loadPhoto(String url);

        void setStoreName(String name);

        void setEmail(String email);

        void setNohp(String noHp);

        void setAdress(String address);

        void showMessage(int code, String msg);

        void onClose(int code);

        /**
         * StorePresenter calls this only from its camera permission callback, after the permission
         * is granted.
         */
        void openImageChooser();
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated(Intent intent);

        void onCheck(String name, String email, String phone, String address);

        void onCheckPhoto();

        void setImagePhotoPath(String path);

        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        void callGetStoreAPI(Context context, StoreRestModel model);

        /**
         * id may be null when no store has been set yet; photo is the image path chosen on the
         * screen, or null.
         */
        void callUpdateAPI(Context context, StoreRestModel model, String id, String name, String email, String phone, String address, String photo);

        void onDestroy();

        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        /**
         * The presenter uses only the first store of this list.
         */
        void onSuccessGetStore(List<Store> list);

        void onSuccessUpdate(String msg);

        void onFailedAPI(int code, String msg);
    }
}
