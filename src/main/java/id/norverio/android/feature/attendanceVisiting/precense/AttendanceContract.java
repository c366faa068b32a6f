/*
 * Declares the four roles of the visit-attendance screen as nested interfaces. The View shows
 * messages and a photo, and closes the screen. The Presenter takes user input. The Interactor
 * sends the request, and the InteractorOutput carries its result back. The presenter passes form
 * data and the photo path to callAddAPI, and the interactor answers through onSuccessAdd or
 * onFailedAPI.
 */
package id.norverio.android.feature.attendanceVisiting.precense;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.models.job.RequestVisiting;

public interface AttendanceContract {
    public interface View extends BaseViewImpl {
        public void showMessage(int errorCode, String msg);

        public void loadPhoto(String imagePath);

        public void onClose(int flag);

    }

    public interface Presenter extends BasePresenterImpl<View> {
        public void setImagePhotoPath(String imagePath);

        public void onCheckPhoto();

        public void onCheck(String name, String address, String detail);

        public void onViewCreated();

        public void onDestroy();
    }

    public interface Interactor extends BaseInteractorImpl {
        public void onRestartDisposable();

        /**
         * Takes a request object already filled by the caller, and the image path is passed beside
         * it rather than inside it.
         */
        public void callAddAPI(android.content.Context Context, JobRestModel baseRest, RequestVisiting data, String imagePath);

        public void onDestroy();
    }

    public interface InteractorOutput extends BaseInteractorOutputImpl {
        public void onSuccessAdd(String msg);

        public void onFailedAPI(int errorCode, String msg);

    }

}
