/*
 * Runs the REST calls the camera presence screen needs and reports each result to one
 * InteractorOutput. Each of the four API methods gets the session token from AppSession,
 * subscribes to a stream from the given rest model and adds that subscription to one shared
 * CompositeDisposable. This lets onDestroy or onRestartDisposable cancel every pending call at
 * once. Every error becomes a code and a message (a RestException's own code, otherwise 999)
 * before it reaches onFailedAPI. The signed-in user is also cached as JSON under the "user"
 * preference key by saveUser and read back by loadProfile.
 */
package id.norverio.android.feature.camera.presence;

import android.content.Context;

import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.asrama.Asrama;
import id.norverio.android.models.asrama.AsramaRestModel;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.sqlite.DataManager;
import id.norverio.android.utils.AppSession;

import java.util.List;

public final class CameraInteractor implements CameraContract.Interactor {

    /**
     * Receiver of every result and error. It can be swapped by setOutput; while it is null,
     * responses are dropped silently.
     */
    private CameraContract.InteractorOutput output;
    /**
     * Not final because onRestartDisposable replaces it. Under RxJava rules, a disposed
     * CompositeDisposable disposes anything added to it at once, so calls made after onDestroy
     * never deliver.
     */
    private CompositeDisposable disposable;
    private final AppSession appSession;

    public CameraInteractor(CameraContract.InteractorOutput output) {
        this.output = output;
        disposable = new CompositeDisposable();
        appSession = new AppSession();
    }

    @Override
    public void onDestroy() {
        // Cancels all in-flight API calls. Their observers then receive neither onNext nor
        // onError.
        disposable.dispose();
    }

    @Override
    public void callGetAsramaAPI(Context context, AsramaRestModel restModel) {
        String token = appSession.getToken(context);

        // The token is read once, when the call starts, so a token change later does not affect a
        // request already sent.
        disposable.add(
            restModel.getGedungPresensi(token)
                .subscribeWith(new DisposableObserver<List<Asrama>>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        int errorCode;
                        String errorMessage;
                        // A RestException keeps the server's code and falls back to a fixed text
                        // when its message is null. Other errors get 999 and the same fallback.
                        if (e instanceof RestException) {
                            errorCode = ((RestException) e).getErrorCode();
                            errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                        } else {
                            errorCode = 999;
                            errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                        }

                        // Output is read when the error arrives, not when the call started, so a
                        // setOutput made in between decides who is told.
                        CameraContract.InteractorOutput output = getOutput();
                        if (output != null) {
                            output.onFailedAPI(errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void onNext(List<Asrama> response) {
                        CameraContract.InteractorOutput output = getOutput();
                        if (output != null) {
                            // The list is forwarded unchanged and may be empty; the presenter
                            // decides what an empty list means.
                            output.onSuccessGetAsrama(response);
                        }
                    }
                })
        );
    }

    @Override
    public void callGetProfileAPI(final Context context, UserRestModel restModel) {
        // The token comes from getToken, which delegates to AppSession just as the asrama call
        // does.
        disposable.add(
            restModel.getProfile(getToken(context))
                .subscribeWith(new DisposableObserver<List<User>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        int errorCode;
                        String errorMessage;
                        if (e instanceof RestException) {
                            errorCode = ((RestException) e).getErrorCode();
                            errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                        } else {
                            errorCode = 999;
                            errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                        }

                        CameraContract.InteractorOutput output = getOutput();
                        if (output != null) {
                            output.onFailedAPI(errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void onNext(List<User> response) {
                        CameraContract.InteractorOutput output = getOutput();
                        if (output != null) {
                            // The output is notified before the name is stored locally, so a
                            // failing DataManager update cannot stop the view from getting the
                            // profile.
                            output.onSuccessGetProfile(response);
                        }

                        appSession.getToken(context);
                        // an empty list is already reported as "Account not found"
                        if (!response.isEmpty()) {
                            // Only the first user's full name is written to the local database;
                            // any further users in the list are ignored here.
                            new DataManager(context).update(response.get(0).getFull_name());
                        }
                    }
                })
        );
    }

    @Override
    public void callReasonAPI(Context context, UserRestModel restModel, String alasan) {
        String token = getToken(context);
        // The reason text is sent as given, with no check for null or empty input.
        disposable.add(
            restModel.reason(token, alasan)
                .subscribeWith(new DisposableObserver<Absent>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        int errorCode;
                        String errorMessage;
                        if (e instanceof RestException) {
                            errorCode = ((RestException) e).getErrorCode();
                            errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                        } else {
                            errorCode = 999;
                            errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                        }

                        CameraContract.InteractorOutput output = getOutput();
                        if (output != null) {
                            output.onFailedAPI(errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void onNext(Absent response) {
                        CameraContract.InteractorOutput output = getOutput();
                        if (output != null) {
                            // The Absent body is not passed on; success here only moves the screen
                            // to the reason-success page.
                            output.onSuccessReason();
                        }
                    }
                })
        );
    }


    /**
     * API for presence
     */
    @Override
    public void callLoginAPI(
        Context context,
        UserRestModel restModel,
        String latitude,
        String longitude,
        String mock,
        String type,
        String selfiePhotoPath
    ) {
        // All location and mock values arrive as strings. The presenter passes the mock flag as
        // "true" or "false" from String.valueOf.
        String token = getToken(context);
        disposable.add(
            restModel.presence(token, latitude, longitude, mock, type, selfiePhotoPath)
                .subscribeWith(new DisposableObserver<Absent>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        int errorCode;
                        String errorMessage;
                        if (e instanceof RestException) {
                            errorCode = ((RestException) e).getErrorCode();
                            errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                        } else {
                            errorCode = 999;
                            errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                        }

                        CameraContract.InteractorOutput output = getOutput();
                        if (output != null) {
                            output.onFailedAPI(errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void onNext(Absent response) {
                        CameraContract.InteractorOutput output = getOutput();
                        if (output != null) {
                            // The Absent response goes to the presenter, which hides the loading
                            // dialog and opens the success page with it.
                            output.onSuccessPresence(response);
                        }
                    }

                })
        );
    }

    @Override
    public String getToken(Context context) {
        return appSession.getToken(context);
    }

    @Override
    public void saveUser(User user) {
        // Stores the user as the string from user.json(). loadProfile parses it back with Gson, so
        // json() must produce fields that Gson can map onto User.
        appSession.setSharedPreferenceString("user", user.json());
    }

    @Override
    public User loadProfile(Context context) {
        // Returns null when nothing has been saved, instead of an empty User. Callers must handle
        // null.
        String s = appSession.getSharedPreferenceString(context, "user");
        if (s == null)
            return null;
        else return new Gson().fromJson(s, User.class);
    }

    @Override
    public void onRestartDisposable() {
        // A disposed composite cannot be reused, so a fresh one replaces it. Calls made after this
        // line run normally again.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }

    /**
     * Final accessor read by every callback at delivery time.
     */
    public final CameraContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(CameraContract.InteractorOutput output) {
        this.output = output;
    }

}
