/*
 * Sends the reject request for one record with the stored session token and reports the outcome to
 * an InteractorOutput, which setOutput may swap or clear. Each request's observer joins one
 * CompositeDisposable, so onDestroy cancels everything pending and onRestartDisposable cancels and
 * starts over with an empty container. Level and package values are read straight from the session
 * store.
 */
package id.norverio.android.feature.report.detailreport;

import android.content.Context;

import java.util.Objects;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.Message;
import id.norverio.android.models.slip.SlipRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

public final class DetailReportInteractor implements DetailReportContract.Interactor {
    /**
     * May be null. Callbacks read it when they fire, so results that arrive after it is cleared
     * are dropped.
     */
    private DetailReportContract.InteractorOutput output;
    /**
     * Not final because onRestartDisposable replaces it. After onDestroy, add disposes each new
     * observer at once, so later requests report nothing until a restart.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private final AppSession appSession = new AppSession();

    public final DetailReportContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(DetailReportContract.InteractorOutput output) {
        this.output = output;
    }

    public DetailReportInteractor(DetailReportContract.InteractorOutput DetailReportInteractorOutput) {
        this.output = DetailReportInteractorOutput;
    }

    @Override
    public void callRejectAPI(Context context, SlipRestModel rest, String id) {
        String tempToken = appSession.getToken(context);
        // Throws NullPointerException before any request is made when no token is stored.
        Objects.requireNonNull(tempToken);
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Non-RestException failures report code 999 with the raw message; a missing
                // message falls back to "There is an error".
                int errorCode = 999;
                String errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                // A RestException overrides the 999 default with its own code.
                if (e instanceof RestException) {
                    RestException getErrorCode = (RestException) e;
                    errorCode = getErrorCode.getErrorCode();
                    String getMessage = e.getMessage();
                    errorMessage = getMessage != null ? getMessage : "There is an error";
                }
                DetailReportContract.InteractorOutput getOutput = getOutput();
                if (getOutput != null) {
                    getOutput.onFailedAPI(errorCode, errorMessage);
                }
            }

            @Override
            public void onNext(Message response) {
                // Output is read at delivery time, so a setOutput call made after subscribing
                // still takes effect.
                DetailReportContract.InteractorOutput getOutput = DetailReportInteractor.this.getOutput();
                if (getOutput != null) {
                    getOutput.onSuccesReject(response.getMessage());
                }
            }

            // Completion reports nothing; only onNext signals success to the output.
            @Override
            public void onComplete() {
            }
        };
        // The observer is subscribed before it joins the container, so a result delivered during
        // subscribe still reaches the output.
        rest.RejectJob(tempToken, id).subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public String getUserLevel(Context context) {
        return appSession.getLevel(context);
    }

    @Override
    public String getUserPaket(Context context) {
        return appSession.getPackage(context);
    }

    @Override
    public void onDestroy() {
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // Drop the current subscriptions and continue with an empty container
        disposable.dispose();
        disposable = new CompositeDisposable();
    }


}
