/*
 * Sends the job detail screen's requests through JobRestModel and reports each result to the
 * InteractorOutput it was built with. Every request takes its session key from token(). Each
 * observer goes into one CompositeDisposable, so onDestroy can dispose all of them together.
 * Loading the job returns a DetailsJob, while process, finish and comment share send(), which
 * hands the returned Message text to the matching success callback. A failure from any request
 * goes through onFailed, which turns it into a code and message for onFailedAPI.
 */
package id.norverio.android.feature.manageJob.job.detail;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.Message;
import id.norverio.android.models.job.DetailsJob;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

/**
 * Runs the job detail's requests for the session's key and reads the stored level and package.
 */
public final class DetailInteractor implements DetailContract.Interactor {
    /**
     * Observers read this through getOutput() when a response arrives, so after setOutput(null)
     * any late response or failure is dropped instead of reaching a presenter that has gone.
     */
    private DetailContract.InteractorOutput output;
    private final AppSession appSession;
    /**
     * Tracks the observer of every request this interactor starts, so that onDestroy can dispose
     * them in one call.
     */
    private CompositeDisposable disposable;

    public DetailInteractor(DetailContract.InteractorOutput output) {
        this.output = output;
        this.appSession = new AppSession();
        this.disposable = new CompositeDisposable();
    }

    public final DetailContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(DetailContract.InteractorOutput output) {
        this.output = output;
    }

    /**
     * Without a session the empty key is refused by the server, which sends the view to login.
     */
    private String token(Context context) {
        String token = appSession.getToken(context);
        return token == null ? "" : token;
    }

    @Override
    public void callGetDetailAPI(Context context, JobRestModel restModel, String invoice) {
        CompositeDisposable disposable = this.disposable;
        Observable<DetailsJob> detail = restModel.getDetailJob(token(context), invoice);
        // Passes the parsed DetailsJob on unchanged; the presenter's onSuccessGetDetail treats a
        // null job, or one without info, as a failure.
        DisposableObserver<DetailsJob> observer = new DisposableObserver<DetailsJob>() {
            @Override
            public void onNext(DetailsJob response) {
                DetailContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessGetDetail(response);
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
        // The observer is subscribed first and then added to the composite, so disposing the
        // composite also disposes this observer if the request is still pending.
        detail.subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void callProccessAPI(Context context, JobRestModel restModel, String invoice) {
        // Starts processing the job named by the invoice; the reply's Message text reaches
        // onSuccessProccess.
        send(restModel.ProccesDetailJob(token(context), invoice), 0);
    }

    @Override
    public void callFinishAPI(Context context, JobRestModel restModel, String invoice) {
        // Finishes the job named by the invoice; the reply's text reaches onSuccessFinish, after
        // which the presenter closes the screen.
        send(restModel.FinishDetailJob(token(context), invoice), 1);
    }

    @Override
    public void callCommentAPI(Context context, JobRestModel restModel, String id, String value) {
        // Unlike the process and finish calls, a comment is keyed by the id the view passes in,
        // not by the stored invoice number.
        send(restModel.comment(token(context), id, value), 2);
    }

    /**
     * kind tells which success to report: 0 process, 1 finish, 2 comment.
     */
    private void send(Observable<Message> observable, final int kind) {
        CompositeDisposable disposable = this.disposable;
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {
            @Override
            public void onNext(Message response) {
                DetailContract.InteractorOutput output = getOutput();
                if (output == null) {
                    return;
                }
                // Any kind other than 0 or 1 falls to the comment callback.
                if (kind == 0) {
                    output.onSuccessProccess(response.getMessage());
                } else if (kind == 1) {
                    output.onSuccessFinish(response.getMessage());
                } else {
                    output.onSuccessComment(response.getMessage());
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
        observable.subscribe(observer);
        disposable.add(observer);
    }

    /**
     * All four requests share this. A RestException keeps its own error code, and every other
     * throwable is reported as 999. In both cases a null message becomes "There is an error", so
     * an IOException with no message arrives as (999, "There is an error").
     */
    private void onFailed(Throwable e) {
        e.printStackTrace();
        int errorCode = 999;
        String msg;
        if (e instanceof RestException) {
            errorCode = ((RestException) e).getErrorCode();
            msg = e.getMessage();
            if (msg == null) {
                msg = "There is an error";
            }
        } else {
            msg = e.getMessage() != null ? e.getMessage() : "There is an error";
        }
        DetailContract.InteractorOutput output = getOutput();
        if (output != null) {
            output.onFailedAPI(errorCode, msg);
        }
    }

    @Override
    public String getUserLevel(Context context) {
        // The presenter compares this value with "master" and "admin" to pick the layout.
        return appSession.getLevel(context);
    }

    @Override
    public String getUserPaket(Context context) {
        // The presenter treats only "1" as premium.
        return appSession.getPackage(context);
    }

    @Override
    public void onDestroy() {
        // Disposes every tracked request. A CompositeDisposable that has been disposed also
        // disposes any observer added to it later, at once.
        disposable.dispose();
    }
}
