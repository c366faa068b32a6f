/*
 * Defines the roles for the job-management host screen. The presenter chooses the start tab and
 * sends the device token, the interactor makes the token request, and errors come back through
 * InteractorOutput. The output carries only failures, because a successful token request reports
 * nothing to the view.
 */
package id.norverio.android.feature.manageJob.job.main;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.user.RequestLogout;
import id.norverio.android.models.user.UserRestModel;

import java.util.List;

public interface MainJobContract {

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated(Intent intent);
        void getDeviceToken();
        void onDestroy();
    }

    interface View extends BaseViewImpl {
        void checkTab(int position);
        void setSelectTab(int position);
        void showMessage(int code, String msg);
        void openFilterByStatusDialog(String title, List<DialogModel> data, DialogModel selected, int id);
    }

    interface Interactor extends BaseInteractorImpl {
        void onDestroy();
        void onRestartDisposable();
        /**
         * The implementation fills req with the session and device tokens before sending it.
         */
        void getDeviceToken(
                Context context,
                UserRestModel restModel, RequestLogout req
        );
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onFailedAPI(int code, String msg);
    }
}
