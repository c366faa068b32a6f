package id.norverio.android.feature.choose.decimal;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.currency.CurrencyRestModel;
import id.norverio.android.models.currency.Decimal;

import java.util.List;

/**
 * Links the decimal-format picker's view, presenter and interactor. The interactor reports to
 * InteractorOutput, which the presenter implements and forwards to View.
 */
public interface ChooseDecimalContract {
    interface View extends BaseViewImpl {
        void setData(List<Decimal> list);

        void onSelected(Decimal data);

        void showErrorMessage(int code, String message);

        void showSuccessMessage(String message);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated();

        void onDestroy();
    }

    /**
     * code is the RestException's own code, or 999 for any other failure.
     */
    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetData(List<Decimal> list);

        void onFailedAPI(int code, String message);
    }

    interface Interactor extends BaseInteractorImpl {
        void callGetDataAPI(Context context, CurrencyRestModel restModel);

        void onDestroy();
    }
}
