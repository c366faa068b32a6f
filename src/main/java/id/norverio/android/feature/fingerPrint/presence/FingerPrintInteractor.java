/*
 * Sends the presence screen's requests, each carrying the session token, and passes each result or
 * mapped error on to the current output. Every call goes through subscribe, which attaches a
 * Result observer and adds it to the shared CompositeDisposable, so onDestroy cancels all requests
 * still running. Results are sent through getOutput when they arrive, so an output cleared with
 * setOutput(null) gets no late responses.
 */
package id.norverio.android.feature.fingerPrint.presence;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.asrama.Asrama;
import id.norverio.android.models.asrama.AsramaRestModel;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

/**
 * Runs the fingerprint presence requests and reports each result to the output. Every
 * subscription goes into one CompositeDisposable.
 */
public final class FingerPrintInteractor implements FingerPrintContract.Interactor {

    private FingerPrintContract.InteractorOutput output;
    /**
     * Shared by every request; once disposed, a CompositeDisposable disposes anything added later
     * at once, so requests made after onDestroy are cancelled as soon as they are tracked.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private final AppSession appSession = new AppSession();

    public FingerPrintInteractor(FingerPrintContract.InteractorOutput output) {
        this.output = output;
    }

    public final FingerPrintContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(FingerPrintContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callGetAsramaAPI(Context context, AsramaRestModel restModel) {
        // requireNonNull throws NullPointerException when the session holds no token, before any
        // request is built; the other calls check the token the same way.
        String token = Objects.requireNonNull(appSession.getToken(context));
        subscribe(restModel.getGedungPresensi(token), new Result<List<Asrama>>() {
            @Override
            public void onNext(List<Asrama> response) {
                // The output is read when the response arrives, not when the call is made, so a
                // setOutput in between decides who receives it.
                FingerPrintContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessGetAsrama(response);
                }
            }
        });
    }

    @Override
    public void callGetProfileAPI(Context context, UserRestModel restModel) {
        String token = Objects.requireNonNull(appSession.getToken(context));
        subscribe(restModel.getProfile(token), new Result<List<User>>() {
            @Override
            public void onNext(List<User> response) {
                FingerPrintContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessGetProfile(response);
                }
            }
        });
    }

    @Override
    public void callPresenceAPI(Context context, UserRestModel restModel, String latitude, String longitude,
                                String mock, String type, String finger, String photo) {
        String token = Objects.requireNonNull(appSession.getToken(context));
        // finger and photo are sent as given; the presenter passes the device token and null.
        subscribe(restModel.presenceFinger(token, latitude, longitude, mock, type, finger, photo), new Result<Absent>() {
            @Override
            public void onNext(Absent response) {
                FingerPrintContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessPresence(response);
                }
            }
        });
    }

    @Override
    public void callReasonAPI(Context context, UserRestModel restModel, String alasan) {
        String token = Objects.requireNonNull(appSession.getToken(context));
        subscribe(restModel.reason(token, alasan), new Result<Absent>() {
            @Override
            public void onNext(Absent response) {
                FingerPrintContract.InteractorOutput output = getOutput();
                if (output != null) {
                    // The reason response itself is not passed on; the output only learns that it
                    // succeeded.
                    output.onSuccessReason();
                }
            }
        });
    }

    @Override
    public String getDeviceToken(Context context) {
        // Read from the session each time; the presenter sends it as the finger value of the
        // presence request.
        return appSession.getDeviceToken(context);
    }

    @Override
    public void onDestroy() {
        disposable.dispose();
    }

    private <T> void subscribe(Observable<T> observable, Result<T> observer) {
        // The observer subscribes before it is added, so a source that ends at once has already
        // sent its result by the time it is tracked.
        observable.subscribe(observer);
        disposable.add(observer);
    }

    /**
     * Maps every failure as the other interactors do: a RestException keeps its code and message,
     * any other error is code 999.
     */
    private abstract class Result<T> extends DisposableObserver<T> {
        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            int code = 999;
            // A null message becomes fixed text in both branches, so onFailedAPI never gets a null
            // message from here.
            String message = e.getMessage() != null ? e.getMessage() : "There is an error";
            if (e instanceof RestException) {
                code = ((RestException) e).getErrorCode();
                message = e.getMessage() != null ? e.getMessage() : "There is an error";
            }
            FingerPrintContract.InteractorOutput output = getOutput();
            if (output != null) {
                output.onFailedAPI(code, message);
            }
        }

        @Override
        public void onComplete() {
        }
    }
}
