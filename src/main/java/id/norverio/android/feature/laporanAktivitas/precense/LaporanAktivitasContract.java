package id.norverio.android.feature.laporanAktivitas.precense;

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

/**
 * Ties the activity-report screen's View, Presenter and Interactor together. Each nested interface
 * carries the calls in one direction between them.
 */
public interface LaporanAktivitasContract {

    /**
     * Interface that will communicates the Presenter to the Interactor
     */
    interface Interactor extends BaseInteractorImpl {
        /**
         * Sends a new report. type and imageFile may be null when the screen intent had no type or
         * no photo was chosen.
         */
        void callAddAPI(
            Context context,
            JobRestModel model,
            String detail,
            String nama_aktivitas,
            String type,
            String imageFile
        );

        /**
         * Loads the event list. The result arrives through InteractorOutput.onSuccessGetStore or
         * onFailedAPI.
         */
        void callGetStoressAPI(Context context, EventRestModel restModel);

        void onDestroy();
        void onRestartDisposable();

    }

    /**
     * Interface that will communicates the Interactor to the Presenter
     */
    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessAdd(String message);
        void onSuccessGetStore(List<Event> events);
        /**
         * code is the RestException error code, or 999 for any other failure.
         */
        void onFailedAPI(int code, String message);
    }

    /**
     * Interface that will communicates the View to the Presenter
     */
    interface Presenter extends BasePresenterImpl<View> {
        /**
         * Function that will be triggered once the view had created
         */
        void onViewCreated(Intent intent);

        void onDestroy();
        /**
         * Validates both fields before sending. An empty value stops with a message and sends no
         * request.
         */
        void onCheck(String detail, String nama_aktivitas);
        void onCheckPhoto();
        void onCheckStore();
        void setImagePhotoPath(String photoPath);
        void setSelectedStaff(DialogModel data);
        void setStatus(String status);
        void updateEvent(Event kegiatan);
    }

    /**
     * Interface that will communicates the Presenter to the View
     */
    interface View extends BaseViewImpl {
        void showMessage(int code, String message);
        void loadPhoto(String finalPath);
        void onClose(int resultCode);
        void openChooseEvent();
        void openStaff(
            String title,
            List<DialogModel> events,
            DialogModel event
        );
        void setEventName(String name_event);
    }
}
