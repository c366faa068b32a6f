/*
 * Sends a new place name with the session token through TempatRestModel.add. The server's reply
 * message goes to onSuccessAddCategory, and a failure goes to onFailedAddCategory with a code and
 * message. The subscription lives in a CompositeDisposable. onDestroy cancels it, and
 * onRestartDisposable replaces the container once disposed.
 */
package id.norverio.android.feature.rumahTangga.tempat.add;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.Message;
import id.norverio.android.models.tempat.TempatRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

public final class AddTempatInteractor implements AddTempatContract.Interactor {

    /**
     * May be cleared through setOutput; both callbacks check for null and drop the result if it is
     * absent.
     */
    private AddTempatContract.InteractorOutput output;
    private CompositeDisposable disposable = new CompositeDisposable();
    private final AppSession appSession = new AppSession();

    public AddTempatInteractor(AddTempatContract.InteractorOutput output) {
        this.output = output;
    }

    public final AddTempatContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(AddTempatContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callAddCategoryAPI(Context context, TempatRestModel model, String name) {
        // Read per call, so the current session token is always sent.
        String token = appSession.getToken(context);
        disposable.add(model.add(token, name).subscribeWith(new DisposableObserver<Message>() {
            @Override
            public void onNext(Message response) {
                AddTempatContract.InteractorOutput output = getOutput();
                if (output != null) {
                    // Only the reply's message text is forwarded; the presenter shows it and
                    // closes the screen.
                    output.onSuccessAddCategory(response.getMessage());
                }

            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                // A failure that is not a RestException uses code 999 and the exception message,
                // or "There is an error" when absent.
                int errorResponse = 999;
                String errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";

                if (e instanceof RestException) {
                    // A RestException replaces the default 999 with its own error code; the
                    // message rule is unchanged.
                    errorResponse = ((RestException) e).getErrorCode();
                    errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                AddTempatContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAddCategory(errorResponse, errorMessage);
                }
            }

        }));
    }

    @Override
    public void onDestroy() {
        // Cancels a pending add so no callback reaches the presenter afterwards.
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // A disposed CompositeDisposable cannot take new subscriptions
        if (disposable.isDisposed()) {
            disposable = new CompositeDisposable();
        }
    }

}
