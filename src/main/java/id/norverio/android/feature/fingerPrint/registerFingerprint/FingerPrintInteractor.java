/*
 * Registers this phone's device token on the server under the current session and reports the
 * outcome to the presenter. callRegisterAPI reads the session token, sends it with the given
 * device token through UserRestModel, and calls InteractorOutput once on success or once on
 * failure. The pending request is held in a CompositeDisposable, which onDestroy disposes when the
 * screen closes.
 */
package id.norverio.android.feature.fingerPrint.registerFingerprint;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.Objects;

/**
 * Registers the device token of this phone as the staff member's fingerprint device.
 */
public final class FingerPrintInteractor implements FingerPrintContract.Interactor {

    private final FingerPrintContract.InteractorOutput output;
    /**
     * Holds the running register request so that onDestroy can cancel it.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    private final AppSession appSession = new AppSession();

    public FingerPrintInteractor(FingerPrintContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callRegisterAPI(Context context, UserRestModel restModel, String deviceToken) {
        // A stored session token is required; without one, requireNonNull throws
        // NullPointerException here and no request is sent.
        String token = Objects.requireNonNull(appSession.getToken(context));
        disposable.add(restModel.registerFinger(token, deviceToken).subscribeWith(new DisposableObserver<Absent>() {
            @Override
            public void onNext(Absent response) {
                // The response body is not read; any emitted Absent counts as a successful
                // registration.
                output.onSuccessRegister();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A RestException keeps its server error code so the view can route it; any other
                // failure, such as a network error, is reported with code 999. Both branches fall
                // back to "There is an error" when the exception has no message.
                if (e instanceof RestException) {
                    output.onFailedAPI(((RestException) e).getErrorCode(),
                            e.getMessage() != null ? e.getMessage() : "There is an error");
                } else {
                    output.onFailedAPI(999, e.getMessage() != null ? e.getMessage() : "There is an error");
                }
            }

            // Nothing to do here, since success is already reported in onNext.
            @Override
            public void onComplete() {
            }
        }));
    }

    @Override
    public String getDeviceToken(Context context) {
        return appSession.getDeviceToken(context);
    }

    @Override
    public void onDestroy() {
        // Cancels a request still in flight; the interactor is not meant to be used after this.
        disposable.dispose();
    }
}
