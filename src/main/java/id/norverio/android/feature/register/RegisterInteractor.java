/*
 * Runs the two sign-up requests, register and currency list, as RxJava observables from the given
 * rest models, and passes each outcome to the InteractorOutput. Every observer joins one
 * CompositeDisposable, so onDestroy cancels all that are still pending. Both error paths share
 * onFailed, which turns any Throwable into a code and a non-null message. Neither call uses its
 * Context argument.
 */
package id.norverio.android.feature.register;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.Message;
import id.norverio.android.models.currency.Currency;
import id.norverio.android.models.currency.CurrencyRestModel;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.rest.entity.RestException;

import java.util.List;

/**
 * Sends the sign-up form and loads the currency list; neither request needs a session.
 */
public final class RegisterInteractor implements RegisterContract.Interactor {
    /**
     * Read through getOutput when a reply arrives, so after setOutput(null) replies still in
     * flight are dropped.
     */
    private RegisterContract.InteractorOutput output;
    /**
     * Created once and never replaced. After onDestroy it stays disposed, and a disposed
     * CompositeDisposable disposes anything added later at once, so later calls get no reply.
     */
    private CompositeDisposable disposable;

    public RegisterInteractor(RegisterContract.InteractorOutput output) {
        this.output = output;
        this.disposable = new CompositeDisposable();
    }

    public final RegisterContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(RegisterContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callRegisterAPI(Context context, UserRestModel restModel, String toko, String currency, String name,
                                String email, String telpon, String password, String alamat, String referal,
                                String typestore, String decimal) {
        CompositeDisposable disposable = this.disposable;
        Observable<Message> register = restModel.register(toko, currency, name, email, telpon, password, alamat,
                referal, typestore, decimal);
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {
            @Override
            public void onNext(Message response) {
                RegisterContract.InteractorOutput output = getOutput();
                if (output != null) {
                    // Only the reply's message text is passed on; the rest of Message is dropped.
                    output.onSuccessAPI(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                onFailed(e);
            }

            // Nothing to do on completion, since success is already reported in onNext.
            @Override
            public void onComplete() {
            }
        };
        // Subscribed first and then tracked, so dispose can still cancel a request that is
        // running.
        register.subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void callGetCurrenciesAPI(Context context, CurrencyRestModel restModel) {
        CompositeDisposable disposable = this.disposable;
        Observable<List<Currency>> currencies = restModel.getCurrencies();
        DisposableObserver<List<Currency>> observer = new DisposableObserver<List<Currency>>() {
            @Override
            public void onNext(List<Currency> response) {
                RegisterContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessGetCurrencies(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                onFailed(e);
            }

            @Override
            public void onComplete() {
            }
        };
        currencies.subscribe(observer);
        disposable.add(observer);
    }

    private void onFailed(Throwable e) {
        e.printStackTrace();
        // 999 marks any failure that is not a RestException. For example, an IOException with a
        // null message yields code 999 and the text There is an error.
        int errorCode = 999;
        String msg;
        // Both branches fall back to the same text when the exception has no message, so
        // onFailedAPI never gets null.
        if (e instanceof RestException) {
            errorCode = ((RestException) e).getErrorCode();
            msg = e.getMessage();
            if (msg == null) {
                msg = "There is an error";
            }
        } else {
            msg = e.getMessage() != null ? e.getMessage() : "There is an error";
        }
        RegisterContract.InteractorOutput output = getOutput();
        if (output != null) {
            output.onFailedAPI(errorCode, msg);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels every request this interactor started.
        disposable.dispose();
    }
}
