/*
 * Defines the roles for the absence report screen: AbsentActivity implements View, the Presenter
 * drives it, the Interactor makes the data request, and InteractorOutput carries the results back
 * to the presenter.
 */
package id.norverio.android.feature.rekap.absent;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.slip.SlipRestModel;

import java.util.List;

public interface AbsentContract {

    public interface Interactor extends BaseInteractorImpl {

        void callGetDataAPI(Context context, SlipRestModel restModel, String nip, String startdate, String enddate, String departemen);

        void onDestroy();

        void onRestartDisposable();
    }

    public interface InteractorOutput extends BaseInteractorOutputImpl {

        void onFailedAPI(int type, String msg);

        void onSuccessAbsent(List<Absent> list);
    }

    public interface Presenter extends BasePresenterImpl<View> {

        void loadData(String nip, String tahun, String bulan, String status);


        void onDestroy();

        /**
         * AbsentActivity calls this once its list is wired, passing the Intent that started it.
         */
        void onViewCreated(Intent intent);

        void setData();
    }

    public interface View extends BaseViewImpl {

        void onSelected(Absent data);

        void setInfo(String info, String date);

        void setList(List<Absent> list);

        /**
         * In AbsentActivity some codes open other screens instead of showing msg.
         */
        void showMessage(int code, String msg);
    }
}
