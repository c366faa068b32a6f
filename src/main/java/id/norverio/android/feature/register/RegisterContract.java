/*
 * Connects the sign-up screen's layers. The View shows results and the currency picker, and the
 * Presenter takes the screen's events. The Interactor runs the register and currency requests
 * against the rest models it is given. The Interactor reports each outcome through
 * InteractorOutput, which the presenter turns into View calls.
 */
package id.norverio.android.feature.register;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.currency.Currency;
import id.norverio.android.models.currency.CurrencyRestModel;
import id.norverio.android.models.currency.Decimal;
import id.norverio.android.models.user.UserRestModel;

import java.util.List;

/**
 * Contract of the sign-up screen: a new store with its first staff account.
 */
public interface RegisterContract {

    interface View extends BaseViewImpl {
        void showMessage(int code, String message);

        void onClose(int resultCode);

        void openCurrencies(String title, List<DialogModel> list, DialogModel selected);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated();

        /**
         * Takes the same ten values in the same order as callRegisterAPI and the register request.
         * currency is the picked id, not its label.
         */
        void onCheck(String toko, String currency, String name, String email, String telpon, String password,
                     String alamat, String referal, String typestore, String decimal);

        /**
         * Starts loading the currency list, whose answer reaches the view as openCurrencies.
         */
        void onCheckCurrency();

        void onDestroy();

        void setSelectedCurrency(DialogModel data);

        void updateDecimal(Decimal value);
    }

    interface Interactor extends BaseInteractorImpl {
        /**
         * The Context is accepted but the shown implementation does not use it.
         */
        void callRegisterAPI(Context context, UserRestModel restModel, String toko, String currency, String name,
                             String email, String telpon, String password, String alamat, String referal,
                             String typestore, String decimal);

        void callGetCurrenciesAPI(Context context, CurrencyRestModel restModel);

        /**
         * Ends the pending requests; once disposed, their observers deliver no further output
         * calls.
         */
        void onDestroy();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        /**
         * code is the RestException code, or 999 for any other failure.
         */
        void onFailedAPI(int code, String message);

        /**
         * message carries only the text of the server's reply.
         */
        void onSuccessAPI(String message);

        void onSuccessGetCurrencies(List<Currency> list);
    }
}
