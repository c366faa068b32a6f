/*
 * Declares the four roles of the staff list screen and how calls pass between them. The presenter
 * asks the interactor for data through callGetDataAPI. The interactor answers through
 * InteractorOutput with either the list or a code and message. The presenter forwards that answer
 * to the View's setData or showErrorMessage.
 */
package id.norverio.android.feature.manage.staff.list;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

/**
 * MVP contract of the management staff list: the interactor fetches the store's staff and the view
 * shows them.
 */
public interface StaffListContract {

    interface View extends BaseViewImpl {
        void setData(List<Staff> list);

        void showErrorMessage(int code, String message);

        /**
         * The view's own refresh entry point; the presenter calls it from onViewCreated instead of
         * fetching directly.
         */
        void reloadData();
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated();

        void loadData();

        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        void callGetDataAPI(Context context, StaffRestModel restModel);

        void onDestroy();

        /**
         * Cancels any request still running and prepares a fresh container; the presenter calls it
         * before each fetch.
         */
        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetData(List<Staff> list);

        void onFailedAPI(int code, String message);
    }
}
