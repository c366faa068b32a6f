/*
 * Fetches the two request lists from the REST model with the session token, one filtered by
 * "masuk" and one by "keluar", and hands each result or error to the output. Every subscription
 * goes into one CompositeDisposable, so all pending requests can be cancelled together. Errors are
 * turned into a code and a message before they are passed on, so the output receives a single
 * failure callback for both lists.
 */
package id.norverio.android.feature.ubahJadwal.main;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

import id.norverio.android.models.ubahJadwal.UbahJadwal;
import id.norverio.android.models.ubahJadwal.UbahJadwalRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
public final class MainUbahJadwalInteractor implements MainUbahJadwalContract.Interactor {

    /**
     * May be null. Every callback checks it, so after setOutput(null) later results and errors are
     * silently dropped.
     */
    private MainUbahJadwalContract.InteractorOutput output;

    /**
     * Not final because onRestartDisposable replaces it. Once it is disposed, RxJava disposes
     * anything added to it immediately.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    private final AppSession appSession = new AppSession();

    public MainUbahJadwalInteractor(MainUbahJadwalContract.InteractorOutput output) {
        this.output = output;
    }

    public final MainUbahJadwalContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(MainUbahJadwalContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callGetProductsAPI(Context context, UbahJadwalRestModel restModel, Integer page) {
        // requireNonNull throws NullPointerException here, before any request is made, when the
        // session has no token.
        String token = Objects.requireNonNull(appSession.getToken(context));

        // "masuk" selects the first list, and the page number is passed through as given.
        Observable<List<UbahJadwal>> data = restModel.getData(token, "masuk", page);
        DisposableObserver<List<UbahJadwal>> composite = new DisposableObserver<List<UbahJadwal>>() {
            @Override
            public void onNext(List<UbahJadwal> response) {
                MainUbahJadwalContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessGetProducts(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                int code;
                String msg;
                // A RestException keeps its own error code, which the view compares against its
                // login, maintenance and update codes.
                if (e instanceof RestException) {
                    code = ((RestException) e).getErrorCode();
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                } else {
                    // generic error code for non-API failures
                    code = 999;
                    // A null message becomes "There is an error". That text is non-null, so the
                    // view still toasts it.
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                MainUbahJadwalContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(code, msg);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        // Subscribing starts the request, and the observer is then added so that dispose can
        // cancel it. If onDestroy has already run, the composite is disposed and this add cancels
        // the new request at once.
        data.subscribe(composite);

        disposable.add(composite);
    }

    @Override
    public void callGetProducts2API(Context context, UbahJadwalRestModel restModel, Integer page) {
        String token = Objects.requireNonNull(appSession.getToken(context));

        // Follows the same flow as callGetProductsAPI, except for the "keluar" filter and the
        // onSuccessGetProducts2 callback.
        Observable<List<UbahJadwal>> data = restModel.getData(token, "keluar", page);
        DisposableObserver<List<UbahJadwal>> composite = new DisposableObserver<List<UbahJadwal>>() {
            @Override
            public void onNext(List<UbahJadwal> response) {
                MainUbahJadwalContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessGetProducts2(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                int code;
                String msg;
                if (e instanceof RestException) {
                    code = ((RestException) e).getErrorCode();
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                } else {
                    // generic error code for non-API failures
                    code = 999;
                    // Same fallback text as the first list, so the view always receives a non-null
                    // message here.
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                MainUbahJadwalContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(code, msg);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        data.subscribe(composite);

        disposable.add(composite);
    }

    @Override
    public void onDestroy() {
        // Cancels every pending request and leaves the composite disposed, so any later request is
        // cancelled as soon as it is added, until onRestartDisposable runs.
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // Cancels pending requests and installs a fresh composite, so requests made afterwards run
        // normally.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }
}
