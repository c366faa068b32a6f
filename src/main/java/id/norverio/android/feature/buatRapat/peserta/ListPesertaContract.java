package id.norverio.android.feature.buatRapat.peserta;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.models.rapat.RapatRestModel;
import id.norverio.android.models.staff.Staff;

import java.util.List;

/**
 * Contract between the participant list view, its presenter, its interactor and the output that
 * receives the interactor's results.
 */
public interface ListPesertaContract {
    interface View extends BaseViewImpl {
        // Showing data
        public void setData(List<Rapat> items);
        // Showing success message
        public void showSuccessMessage(String message);
        // Showing error message
        public void showErrorMessage(int errorCode, String errorMessage);
        // Closing the current view
        public void onClose();
        // Setter for choosen siswa
        public void setSiswa(String name);
        public void dataClass(String id_santri);
        // Open success page
        public void openSuccessPage();
        // Open choose siswa
        public void openChooseSiswa();

        public void reloadData();
    }
    
    interface Presenter extends BasePresenterImpl<ListPesertaContract.View> {
        // Event happened when data is binded into applicationScreen
        void onViewCreated(Intent intent);
        
        // Loading data from API
        void loadData();
        
        // Event when we want to search
        void search(String query);
        void onDestroy();
        /**
         * Participants are identified by phone number here and in every interactor call that
         * changes one.
         */
        void hapusSantri(String phone_number);
        
        // Post data to API
        void updateSiswa(Staff data);
        void onAbsen(String id_meeting, String phone_number);
    }
    
    interface Interactor extends BaseInteractorImpl {
        public void callGetDataAPI(Context context, RapatRestModel restModel, String id_meeting);
        
        /**
         * Search results arrive through onSuccessGetData like a full load, so the view shows them
         * the same way.
         */
        public void callSearchAPI(Context context, RapatRestModel restModel, String id_meeting, String search);

        /**
         * status is passed on to absenPeserta as a string without checks.
         */
        public void callAbsenPesertaAPI(Context context, RapatRestModel restModel, String id_meeting, String phone_number, String status);
    
        public void callHapusPesertaAPI(Context context, RapatRestModel restModel, String id_meeting, String phone_number);

        /**
         * ListPesertaInteractor sends this request through addPeserta with the meeting id and
         * phone number.
         */
        public void callUpdateStaffAPI(Context context, RapatRestModel restModel, String id_meeting, String phone_number);

        public void onDestroy();
        public void onRestartDisposable();
    }
    
    /**
     * onSuccessGetAbsen carries no message. ListPesertaInteractor uses it for absen, delete and
     * add success alike.
     */
    interface InteractorOutput extends BaseInteractorOutputImpl {
        // Callback when data successfully loaded
        public void onSuccessGetData(List<Rapat> data);
        
        // Callback when can't load data
        public void onFailedAPI(int errorCode, String message);
    
        // Callback when a peserta change succeeded
        public void onSuccessGetAbsen();
    }
}
