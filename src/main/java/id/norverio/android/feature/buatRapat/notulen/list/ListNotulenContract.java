/*
 * Declares the four roles of the notulen list screen so that each layer talks to the others only
 * through these methods. ListNotulenActivity implements View and calls the Presenter methods.
 * Interactor holds the REST calls, and InteractorOutput carries their results or failures back.
 */
package id.norverio.android.feature.buatRapat.notulen.list;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.models.rapat.RapatRestModel;

import java.util.List;

public interface ListNotulenContract {

    interface View extends BaseViewImpl {
        void reloadData();
        void setData(List<Rapat> list);
        void openSuccessPage();
        void openEditPage(Rapat data);
        void showErrorMessage(int code, String msg);
        void showSuccessMessage(String msg);
    }

    /**
     * onViewCreated receives the launching Intent before any other call; the activity calls
     * onDestroy from its own onDestroy.
     */
    interface Presenter extends BasePresenterImpl<View> {
        void loadData();
        void onViewCreated(Intent intent);
        void delete(String idMeeting);
        void addNotulen(String deskripsi);
        void editNotulen(String idMeeting, String desc);
        void onDestroy();
    }

    /**
     * Each API call takes a Context, the RapatRestModel to call through and a meeting id; input
     * and edit also take the description text.
     */
    interface Interactor extends BaseInteractorImpl {
        void callDeleteAPI(Context context, RapatRestModel model, String idMeeting);
        void callInputtAPI(Context context, RapatRestModel model, String idMeeting, String desc);
        void callEditAPI(Context context, RapatRestModel model, String idMeeting, String desc);
        void callGetDataAPI(Context context, RapatRestModel model, String idMeeting);
        void onRestartDisposable();
        void onDestroy();
    }

    /**
     * Success callbacks carry a message or the loaded list; onFailedAPI carries a numeric code and
     * a message, the same pair View.showErrorMessage takes.
     */
    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessInput(String Msg);
        void onSuccessDelete(String Msg);
        void onSuccessGetData(List<Rapat> listMasterPengajuan);
        void onFailedAPI(int code, String errorMessage);
    }

}
