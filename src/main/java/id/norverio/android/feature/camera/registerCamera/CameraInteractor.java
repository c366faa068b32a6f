/*
 * Runs the camera screen's two network requests, loading the user profile and sending a photo path
 * through registerFoto, and passes each result or failure to the InteractorOutput. Each request
 * subscribes a DisposableObserver and adds it to one shared CompositeDisposable, so onDestroy
 * cancels every request still pending. A disposed CompositeDisposable disposes anything added to
 * it afterwards, so onRestartDisposable must replace it before new requests can run. Failures
 * become a code and a message, with 999 for any error that is not a RestException. The user is
 * also kept as JSON in shared preferences under the key "user".
 */
package id.norverio.android.feature.camera.registerCamera;

import android.content.Context;


import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.sqlite.DataManager;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

public final class CameraInteractor implements CameraContract.Interactor {

    /**
     * Every callback reads this through getOutput and checks it for null, so setting it to null
     * makes later results be dropped without error.
     */
    private CameraContract.InteractorOutput output;
    private CompositeDisposable disposable;
    private final AppSession appSession;

    public CameraInteractor(CameraContract.InteractorOutput output) {
        this.output = output;
        disposable = new CompositeDisposable();
        appSession = new AppSession();
    }

    public final CameraContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(CameraContract.InteractorOutput output) {
        this.output = output;
    }

    //mengambil data dari shared preference
    @Override
    public String getToken(Context context) {
        // Throws NullPointerException when the session holds no token, so both request methods
        // fail on the caller's side before any request is built.
        return Objects.requireNonNull(appSession.getToken(context));
    }

    //mengambil data profile user
    @Override
    public void callGetProfileAPI(Context context, UserRestModel restModel) {
        Observable<List<User>> profile = restModel.getProfile(getToken(context));
        DisposableObserver<List<User>> observer = new DisposableObserver<List<User>>() {

            //menampilakn exeption jaringan
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                int errorCode;
                String message;

                // Any failure that is not a RestException gets code 999. A null message becomes
                // "There is an error".
                if (!(e instanceof RestException)) {
                    errorCode = 999;
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                } else {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                CameraContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }
            }

            //proses pengecekan ketersediaan data user
            @Override
            public void onNext(List<User> response) {
                CameraContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessGetProfile(response);
                }

                appSession.getToken(context);
                // Only the first user's full name goes to the local database. An empty list or a
                // null name skips the write.
                if (!response.isEmpty() && response.get(0).getFull_name() != null) {
                    new DataManager(context).update(
                            response.get(0).getFull_name()
                    );
                }
            }

            @Override
            public void onComplete() {}
        };
        // The observer goes into the shared container after subscribing, so a later onDestroy or
        // onRestartDisposable cancels this request.
        profile.subscribe(observer);
        disposable.add(observer);
    }

    //proses pengiriman absensi ke Presenter dan View
    @Override
    public void callLoginAPI(Context context, UserRestModel restModel, String imagePath) {
        String token = getToken(context);

        // The path is passed as given, so if the presenter never set one, null reaches
        // registerFoto.
        Observable<Absent> presence = restModel.registerFoto(token, imagePath);
        DisposableObserver<Absent> observer = new DisposableObserver<Absent>() {

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                int errorCode;
                String message;

                // Same mapping as the profile request: code 999 with a fallback message for
                // non-REST errors, otherwise the RestException's own code.
                if (!(e instanceof RestException)) {
                    errorCode = 999;
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                } else {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                CameraContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }
            }

            @Override
            public void onNext(Absent response) {
                CameraContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessPresence(response);
                }
            }

            @Override
            public void onComplete() {}
        };
        presence.subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void onDestroy() {
        // Disposes every observer added so far. Requests started after this are disposed as soon
        // as they are added unless onRestartDisposable runs first.
        disposable.dispose();
    }

    //data user
    @Override
    public User loadProfile(Context context) {
        // Returns null when nothing is stored under "user", otherwise the stored JSON parsed back
        // into a User by Gson.
        String json = appSession.getSharedPreferenceString(context, "user");
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, User.class);
    }

    //memasukkan data user kedalam appSession Local
    @Override
    public void saveUser(User user) {
        // Writes the user's JSON form under the same "user" key that loadProfile reads.
        appSession.setSharedPreferenceString("user", user.json());
    }

    @Override
    public void onRestartDisposable() {
        // Cancels pending requests, then swaps in a fresh container so later requests are tracked
        // and can be cancelled again.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }
}
