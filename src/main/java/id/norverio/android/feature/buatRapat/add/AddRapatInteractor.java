/*
 * Sends a new meeting record or fetches a list of meetings over RxJava for the add screen, and
 * reports each outcome to the InteractorOutput it was built with. Each call reads the session
 * token from the given Context, subscribes an anonymous DisposableObserver to the RapatRestModel
 * stream and adds that observer to one CompositeDisposable, which onDestroy and
 * onRestartDisposable clear. Results go to onSuccessAdd or onSuccessGetStore, every error goes to
 * onFailedAPI, and each is skipped when output is null.
 */
package id.norverio.android.feature.buatRapat.add;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

import id.norverio.android.models.Message;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.models.rapat.RapatRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

import io.reactivex.observers.DisposableObserver;
public final class AddRapatInteractor implements AddRapatContract.Interactor {
    private AddRapatContract.InteractorOutput output;
    /**
     * Holds every observer started here so one dispose call stops them all. After a restart it is
     * replaced rather than reused, because a disposed composite disposes anything later added to
     * it.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private final AppSession appSession = new AppSession();

    public AddRapatInteractor(AddRapatContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callAddAPI(
        Context context,
        RapatRestModel model,
        String name_meeting,
        String deskripsi,
        String meeting_for,
        String date,
        String hour_start,
        String finish,
        String lokasi
    ) {
        // The token is read once per call and passed with every form field to add, so the request
        // uses the session that is current at call time.
        String token = appSession.getToken(context);
        DisposableObserver<Message> disposableObserver = new DisposableObserver<Message>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A non-RestException error is reported as code 999. Its message falls back to
                // "There is an error" when null.
                int errorCode = 999;
                String message = "There is an error";
                // A RestException keeps its own error code, and only its message falls back when
                // null.
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage() != null ? e.getMessage() : message;
                } else message = e.getMessage() != null ? e.getMessage() : "There is an error";
                if (output != null) output.onFailedAPI(errorCode, message);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(Message response) {
                // Only the server's message text is forwarded, and the rest of the Message is
                // dropped.
                if (output != null) output.onSuccessAdd(response.getMessage());
            }
        };
        // Subscribing starts the request and the observer is added afterwards. If the composite
        // has already been disposed, add disposes the observer at once and later results are not
        // delivered.
        model.add(token, name_meeting, deskripsi, meeting_for, date, hour_start, finish, lokasi).subscribe(disposableObserver);
        disposable.add(disposableObserver);
    }

    @Override
    public void callGetStoressAPI(Context context, RapatRestModel restModel) {
        String token = appSession.getToken(context);
        DisposableObserver<List<Rapat>> disposableObserver = new DisposableObserver<List<Rapat>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                int errorCode = 999;
                String message = "There is an error";
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage() != null ? e.getMessage() : message;
                } else message = e.getMessage() != null ? e.getMessage() : "There is an error";
                if (output != null) output.onFailedAPI(errorCode, message);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(List<Rapat> response) {
                if (output != null) output.onSuccessGetStore(response);
            }
        };
        // Loads the list from getDivisi and hands it unchanged to onSuccessGetStore, where the
        // presenter turns each row into a picker entry.
        restModel.getDivisi(token).subscribe(disposableObserver);
        disposable.add(disposableObserver);
    }

    public final AddRapatContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(AddRapatContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void onDestroy() {
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // Disposing stops all running requests, and the fresh composite lets calls made afterwards
        // be tracked and cancelled again.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }
}
