/*
 * Declares the four roles of the add-activity screen. The View shows results, the Presenter takes
 * user input, the Interactor runs the two network calls, and InteractorOutput carries their
 * results back to the presenter. A call travels View to Presenter to Interactor, and the answer
 * returns through InteractorOutput to the View.
 */
package id.norverio.android.feature.activity.precense;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.event.Event;
import id.norverio.android.models.event.EventRestModel;
import id.norverio.android.models.job.JobRestModel;

import java.util.List;

public interface ActivityContract {

    interface View extends BaseViewImpl {
        void onClose(int result);
        void setStaffName(String value);
        void openStaff(String title, List<DialogModel> list, DialogModel selected);
        void showMessage(int code, String message);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onDestroy();
        void onViewCreated();
        void onCheck(String message);
        void setSelectedStaff(
            DialogModel item
        );
        void onCheckStore();

        /**
         * Stores a status text; a null argument keeps the previous value.
         */
        void setStatus(String status);
    }

    interface Interactor extends BaseInteractorImpl {

        /**
         * Drops all pending requests and starts a fresh set, so the interactor stays usable
         * afterwards, unlike after onDestroy.
         */
        void onRestartDisposable();

        void onDestroy();

        void callAddAPI(Context context, JobRestModel restModel, String detail, String idEvent);
        void callGetStoressAPI(Context context, EventRestModel restModel);
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {

        void onSuccessAdd(String message);

        /**
         * The first argument is an error code; 999 marks failures that carry no code of their own.
         */
        void onFailedAPI(int it, String toString);

        void onSuccessGetStore(List<Event> loc);
    }
}
