/*
 * Holds the four interfaces that link the permit detail screen's view, presenter and network
 * layer. DetailActivity implements View and calls into a Presenter, and DetailInteractor
 * implements Interactor and reports its results to an InteractorOutput.
 */
package id.norverio.android.feature.permit.detail;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.permit.Permit;
import id.norverio.android.models.permit.PermitRestModel;

import java.util.List;

public interface DetailContract {
    /**
     * DetailInteractor calls onSuccessGetData with a loaded permit list, onSuccessDeleteDetail
     * with an approval response message, and onFailedAPI with a code and a non-null message.
     */
    public interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetData(List<Permit> data);

        void onSuccessAdd(String message);

        void onSuccessDeleteDetail(String message);

        void onFailedAPI(int code, String message);
    }

    public interface Interactor extends BaseInteractorImpl {
        void callRekapAPI(Context context, PermitRestModel restModel, String id);

        void callAproveDetailAPI(Context context, PermitRestModel restModel, String id, String value, String alasan);

        void onDestroy();

        void onRestartDisposable();
    }

    /**
     * onAprove takes the action, which the activity passes as "aprove" or "reject", and a reason
     * that is empty for approval.
     */
    public interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated(Intent intent);

        void loadData();

        void onAprove(String value, String alasan);

        void onCheck(String first, String second, String third, String fourth);

        void onDestroy();
    }

    public interface View extends BaseViewImpl {
        void setData(List<Permit> list);

        void onClose(int resultCode);

        void showMessage(int code, String message);
    }
}
