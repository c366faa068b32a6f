/*
 * Declares this screen's roles. The View renders results, the Presenter turns intent extras into a
 * request, the Interactor runs it and the InteractorOutput receives the outcome. NoAbsentPresenter
 * implements both Presenter and InteractorOutput, so results come straight back to it.
 */
package id.norverio.android.feature.rekap.noAbsent;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.slip.SlipRestModel;

import java.util.List;

public interface NoAbsentContract {

    interface View extends BaseViewImpl {

        void showMessage(int code, String msg);
        void setInfo(String type, String date);
        void setList(List<Absent> list);
        void onSelected(Absent data);
    }

    interface Presenter extends BasePresenterImpl<View> {

        void onViewCreated(Intent intent);
        void loadData(String awal, String akhir, String type, String grup);
        void setData();
        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {

        /**
         * Results arrive through InteractorOutput, not a return value.
         */
        void callGetDataAPI(
                Context context, SlipRestModel restModel,
                String awal, String akhir, String type, String grup
        );

        void onDestroy();
        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {

        void onFailedAPI(int code, String msg);
        void onSuccessAbsent(List<Absent> list);
    }
}
