/*
 * Validates the registration form and drives currency selection for the register screen. onCheck
 * tests the fields one at a time and stops at the first failure, sending its message to the view
 * with code 999. Only a form that passes every check reaches the interactor's register call.
 * Interactor results come back through the InteractorOutput callbacks: failures go straight to the
 * view, while success shows code 200 and closes the view. Currencies are fetched once, cached as
 * dialog entries, and reused with the current selection on later requests.
 */
package id.norverio.android.feature.register;

import android.content.Context;

import id.norverio.android.R;
import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.currency.Currency;
import id.norverio.android.models.currency.CurrencyRestModel;
import id.norverio.android.models.currency.Decimal;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.utils.Helper;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

public final class RegisterPresenter extends BasePresenter<RegisterContract.View> implements RegisterContract.Presenter,RegisterContract.InteractorOutput {
    private final Context context;
    private final RegisterContract.View view;
    private RegisterInteractor interactor;
    private final UserRestModel restModel;
    private CurrencyRestModel currencyRestModel;

    /**
     * Cached currency entries for the selection dialog; an empty list means they are not loaded
     * yet, so onCheckCurrency fetches them.
     */
    private ArrayList<DialogModel> currencies;
    /**
     * Entry last chosen in the dialog, handed back when the dialog opens so it can show as
     * selected; null until setSelectedCurrency is called.
     */
    private DialogModel currenci;

    private Decimal decimal;

    public RegisterPresenter(Context context, RegisterContract.View view) {
        super();
        this.context = context;
        this.view = view;
        this.interactor = new RegisterInteractor(this);
        this.restModel = new UserRestModel(context);
        this.currencyRestModel = new CurrencyRestModel( context);
        this.currencies = new ArrayList<>();
    }

    public final Context getContext() {
        return this.context;
    }

    public final RegisterContract.View getRegisterView() {
        return this.view;
    }

    @Override
    public void onViewCreated() {
    }

    @Override
    public void onCheck(String toko, String currency, String name, String email, String telpon, String password, String alamat, String referal, String typestore, String decimal) {
        // Checks run store, currency, name, email, phone, address, password, and only the first
        // failure is reported: with both name and email blank, the user sees only the empty-name
        // message. isBlank is true for empty or whitespace-only text, so a field of spaces counts
        // as empty.
        if (!StringsKt.isBlank(toko) && toko.length() != 0) {
            if (!StringsKt.isBlank(currency) && currency.length() != 0) {
                if (!StringsKt.isBlank(name) && name.length() != 0) {
                    if (!StringsKt.isBlank(email) && email.length() != 0) {
                        // The format check runs only after the presence check, so an empty email
                        // gets the empty-email message rather than the format one.
                        if (Helper.INSTANCE.isEmailValid(email)) {
                            if (!StringsKt.isBlank(telpon) && telpon.length() != 0) {
                                if (Helper.INSTANCE.isPhoneValid(telpon)) {
                                    if (!StringsKt.isBlank(alamat) && alamat.length() != 0) {
                                        if (!StringsKt.isBlank(password) && password.length() != 0) {
                                            // Passwords of 1 to 5 characters are refused and 6 or
                                            // more pass; the referral, store type and decimal
                                            // arguments are not checked.
                                            if(password.length() < 6){
                                                this.view.showMessage(999, "Password minimum 6 characters");
                                                return;
                                            }
                                        }else{
                                            this.view.showMessage(999, "Password must be filled");
                                            return;
                                        }
                                    } else {
                                        this.view.showMessage(999, context.getString(R.string.err_empty_address));
                                        return;
                                    }
                                }else{
                                    this.view.showMessage(999, context.getString(R.string.err_phone_format));
                                    return;
                                }
                            } else {
                                this.view.showMessage(999, context.getString(R.string.err_empty_phone));
                                return;
                            }
                        }else{
                            this.view.showMessage(999, context.getString(R.string.err_email_format));
                            return;
                        }
                    } else {
                        this.view.showMessage(999, context.getString(R.string.err_empty_email));
                        return;
                    }
                } else {
                    this.view.showMessage(999, context.getString(R.string.err_empty_name));
                    return;
                }
            } else {
                view.showMessage(999, context.getString(R.string.err_empty_currency));
                return;
            }
        } else {
            this.view.showMessage(999, context.getString(R.string.err_empty_store));
            return;
        }
        // Reached only when no branch above returned; the String decimal parameter is sent, not
        // the decimal field.
        this.interactor.callRegisterAPI(this.context, this.restModel, toko, currency, name, email, telpon, password, alamat, referal, typestore,decimal);
    }

    @Override
    public void onCheckCurrency() {
        // On the first call, or after an empty result, the API is queried and the dialog opens
        // later from onSuccessGetCurrencies.
        if (this.currencies.isEmpty()) {
            this.interactor.callGetCurrenciesAPI(this.context, this.currencyRestModel);
        } else {
            String title = "Select Currency";
            ArrayList<DialogModel> list = this.currencies;
            this.view.openCurrencies(title, list, this.currenci);
        }

    }

    @Override
    public void onDestroy() {
        this.interactor.onDestroy();
    }

    @Override
    public void onFailedAPI(int type, String msg) {
        this.view.showMessage(type, msg);
    }

    @Override
    public void onSuccessAPI(String msg) {
        this.view.showMessage(200, msg);
        this.view.onClose(-1);
    }

    @Override
    public void onSuccessGetCurrencies(List<Currency> list) {
        // An empty result shows a message and leaves the cache empty, so the next onCheckCurrency
        // call queries the API again.
        if (list.isEmpty()) {
            this.view.showMessage(999, "There are no Select Type Store yet");
        } else {
            // The cache is rebuilt, not appended to, so each currency appears once per load; the
            // id comes from the currency id and the shown value from its code.
            this.currencies = new ArrayList<>();

            for (Currency item : list) {
                DialogModel model = new DialogModel();
                model.setId(item.getId_currency());
                model.setValue(item.getCode_currency());
                currencies.add(model);
            }

            String title = "Select Currency";
            ArrayList<DialogModel> dialogList = this.currencies;
            this.view.openCurrencies(title, dialogList, this.currenci);
        }

    }

    @Override
    public void setSelectedCurrency( DialogModel data) {
        // Kept only for the next dialog opening; onCheck receives the currency separately as a
        // String.
        this.currenci = data;
    }

    @Override
    public void updateDecimal(Decimal value) {
        this.decimal = value;
    }

}
