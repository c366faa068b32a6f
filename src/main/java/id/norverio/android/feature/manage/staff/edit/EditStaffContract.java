/*
 * Defines the MVP contract for a screen that edits a staff member's profile, photo, salary details
 * and assigned store. The View shows data and dialogs, the Presenter reacts to view events and
 * form input, and the Interactor performs the edit and store-list API calls. Results come back to
 * the presenter through InteractorOutput.
 */
package id.norverio.android.feature.manage.staff.edit;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.models.store.Store;
import id.norverio.android.models.store.StoreRestModel;

import java.util.List;

public interface EditStaffContract {

    /**
     * Callbacks that carry interactor results back to the presenter: a success message after an
     * edit, a failure code with its message, or the fetched store list.
     */
    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessEdit(String message);
        void onFailedAPI(int code, String message);
        void onSuccessGetStore(List<Store> storeList);
    }

    interface View extends BaseViewImpl{
        void showMessage(int code, String message);
        void setStaff(String name, String nip, String email, String phone, String address, String date, String level, String type);
        void loadPhoto(String photoName);
        void openImageChooser(String title, String positive, String negative);
        void setInfoGaji(String gajiPokok, String uangMakan, String uangTransport, String bonus, String potonganPPH21);
        void setStoreName(String storeName);
        /**
         * The user's pick from this list returns to the presenter through setSelectedStore.
         */
        void openStores(String title, List<DialogModel> stores, DialogModel selectedStore);
        void onClose(int type, Staff staff);
    }

    interface Presenter extends BasePresenterImpl<View>{
        void onViewCreated(Intent intent);
        void setType(String type);
        void setLevel(String level);
        void setImagePhotoPath(String imagePathPhoto);
        void onCheckPhoto();
        /**
         * The staff id is not among these form values, although callEditAPI requires one, so the
         * presenter has to supply it from elsewhere.
         */
        void onCheck(String name, String nip, String email, String phone,
                     String address, String date, String level, String type,
                     String storeId, String photoName);
        void onCheckStore();
        void setSelectedStore(DialogModel store);

        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        /**
         * Every profile, salary and store value is passed as a String, together with the photo
         * path.
         */
        void callEditAPI(Context context, StaffRestModel staffRestModel, String staffId, String name,
                         String nip, String email, String phone, String address, String date, String level,
                         String type, String can, String cm, String ct, String bonus, String storeId, String photoPath);
        /**
         * InteractorOutput declares onSuccessGetStore for the store list this call fetches.
         */
        void callGetStoressAPI(Context context, StoreRestModel storeRestModel);
        void onDestroy();
        void onRestartDisposable();
    }
}
