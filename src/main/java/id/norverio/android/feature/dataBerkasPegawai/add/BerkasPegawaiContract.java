package id.norverio.android.feature.dataBerkasPegawai.add;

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
 * Ties together the view, presenter and interactor of the add-file screen. The presenter also
 * implements InteractorOutput, so the interactor's results come back to it.
 */
public interface BerkasPegawaiContract {

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated(Intent intent);

        void updateEvent(Event event);

        void setStatus(String status);

        // event handler
        void onCheck(String nama_aktivitas);

        void onCheckPhoto();

        void setImagePhotoPath(String path);

        void onCheckStore();

        /**
         * Receives the item picked from the list shown by openStaff. The caller must pass a
         * non-null model.
         */
        void setSelectedStaff(DialogModel absentType);

        // lifecycle handler
        void onDestroy();
    }

    // the view listen the presenter's command
    interface View extends BaseViewImpl {
        void openChooseEvent();

        // error handler
        void showMessage(int code, String message);

        // close the activity
        void onClose(int resultCode);

        void setEventName(String username);

        void openStaff(
                String title,
                List<DialogModel> events,
                DialogModel event
        );
    }

    // this is the part when the presenter doing the Interactor work
    // and order it to process
    interface Interactor extends BaseInteractorImpl {
        void onRestartDisposable();

        void callGetStoressAPI(
                Context context,
                EventRestModel eventRestModel
        );


        void callAddAPI(
                Context context,
                JobRestModel restModel,
                String nama_aktivitas,
                String path

        );

        void onDestroy();
    }

    // this is the result listener when the Interactor done its job
    // then we should send that message to the presenter and
    // it will do something with that result
    interface InteractorOutput extends BaseInteractorOutputImpl {


        void onSuccessGetStore(List<Event> stores);

        /**
         * code is either a RestException code or 999 for any other failure.
         */
        void onFailedAPI(final int code, final String msg);

        void onSuccessAdd(final String msg);


    }
}
