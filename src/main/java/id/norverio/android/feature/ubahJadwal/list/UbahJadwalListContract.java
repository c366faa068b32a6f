/*
 * A page is requested through Presenter.loadData and Interactor.callGetDataAPI, and the rows come
 * back through InteractorOutput.onSuccessGetData together with a page number. The view uses that
 * number in setData to choose between replacing and appending. Failures come back as a code and
 * message, the same shape as View.showMessage.
 */
package id.norverio.android.feature.ubahJadwal.list;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.ubahJadwal.UbahJadwal;
import id.norverio.android.models.ubahJadwal.UbahJadwalRestModel;

import java.util.List;

/**
 * Contract of the supervisor's list of every shift swap request of his store, page by page.
 */
public interface UbahJadwalListContract {
    interface View extends BaseViewImpl {
        /**
         * page 1 replaces the list; later pages are appended.
         */
        void setData(List<UbahJadwal> list, int page);

        void openDetailPage(UbahJadwal data);

        void showMessage(int code, String message);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated();

        void loadData(int page);

        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        void callGetDataAPI(Context context, UbahJadwalRestModel restModel, int page);

        void onDestroy();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        /**
         * Carries the page number with the rows because the view needs it to decide whether to
         * replace or append.
         */
        void onSuccessGetData(List<UbahJadwal> list, int page);

        void onFailedAPI(int code, String message);
    }
}
