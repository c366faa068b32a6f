/*
 * Defines the roles of the form that adds a record. The Presenter collects choices through
 * setStatus, setLevel, setSelectedStaff and updateEvent, and checks the text fields in onCheck.
 * The Interactor sends the data with callAddAPI or fetches events with callGetStoressAPI, and
 * reports back through InteractorOutput. The View shows messages, opens a picker through
 * openStaff, shows the picked name through setEventName and closes with a result code through
 * onClose.
 */
package id.norverio.android.feature.dataKeluarga.add;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.event.Event;
import id.norverio.android.models.event.EventRestModel;
import id.norverio.android.models.job.JobRestModel;

import java.util.List;

public interface DataKeluargaContract {
    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated(Intent intent);
        void onDestroy();
        void setSelectedStaff(DialogModel data);
        void updateEvent(Event kegiatan);
        void onCheckStore();
        void setStatus(String status);
        void setLevel(String bekerja);
        /**
         * Takes the typed fields only. bekerja is not a parameter here because the presenter
         * supplies it from setLevel.
         */
        void onCheck(String nama, String tempatlahir, String tgllahir, String jeniskelamin, String hubungan);
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onFailedAPI(final int code, final String msg);
        void onSuccessAdd(final String msg);
        void onSuccessGetStore(List<Event> list);
    }

    interface Interactor extends BaseInteractorImpl {
        void onDestroy();
        void onRestartDisposable();
        /**
         * The argument order differs from onCheck: bekerja comes before hubungan, so callers must
         * keep this order when passing values through.
         */
        void callAddAPI(Context context, JobRestModel restModel, final String nama, final String tempatlahir, final String tgllahir, final String jeniskelamin, final String bekerja, final String hubungan);
        void callGetStoressAPI(Context context, EventRestModel restModel);
    }

    interface View extends BaseViewImpl {
        void showMessage(final int code, final String msg);
        /**
         * selected is the entry to mark as chosen when the picker opens.
         */
        void openStaff(String title, List<DialogModel> list, DialogModel selected);
        void setEventName(String eventName);
        void onClose(int resultCode);
    }
}
