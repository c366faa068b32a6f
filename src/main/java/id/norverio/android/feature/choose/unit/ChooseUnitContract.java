package id.norverio.android.feature.choose.unit;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.unit.Unit;
import id.norverio.android.models.unit.UnitRestModel;

import java.util.List;

/**
 * Links the unit picker's view, presenter and interactor. The interactor reports to
 * InteractorOutput, which the presenter implements and forwards to View.
 */
public interface ChooseUnitContract {
    interface View extends BaseViewImpl {
        void setData(List<Unit> list);

        void onSelected(Unit data);

        void reloadData();

        void showErrorMessage(int code, String msg);

        void showSuccessMessage(String msg);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated();

        void loadData();

        void onDestroy();
    }

    /**
     * code is the RestException's own code, or 999 for any other failure.
     */
    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetData(List<Unit> list);

        void onFailedAPI(int code, String msg);
    }

    interface Interactor extends BaseInteractorImpl {
        void callGetDataAPI(Context context, UnitRestModel restModel);

        void onRestartDisposable();

        void onDestroy();
    }
}
