/*
 * Runs the job list screen's network calls: fetching all jobs, searching by a term, and deleting a
 * job by id. Each call reads the session token, subscribes a DisposableObserver to the observable
 * from the passed JobRestModel, and tracks it in a shared CompositeDisposable. Results go to an
 * InteractorOutput: lists from both the fetch and the search go to onSuccessGetData, the delete
 * confirmation goes to onSuccessDelete, and each failure goes to onFailedAPI as a code and
 * message. onDestroy drops calls in flight, and onRestartDisposable must run before any new call
 * after that.
 */
package id.norverio.android.feature.manageJob.addjob.list;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import org.jetbrains.annotations.NotNull;

import id.norverio.android.models.Message;
import id.norverio.android.models.job.Job;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

import io.reactivex.observers.DisposableObserver;
/**
 * Interactor which retrieved data from
 * API.
 *
 */
public final class AddJobInteractor implements AddJobContract.Interactor {

    /**
     * Nullable receiver. Each callback checks it when the result arrives, so setOutput(null) stops
     * delivery of pending results.
     */
    private AddJobContract.InteractorOutput output;

    private final AppSession appSession;

    /**
     * Not final because onRestartDisposable replaces it.
     */
    private CompositeDisposable disposable;


    public AddJobInteractor(final AddJobContract.InteractorOutput output) {
        this.output = output;
        disposable = new CompositeDisposable();
        appSession = new AppSession();
    }

    @Override
    public void callDeleteAPI(@NotNull final Context context, @NotNull final JobRestModel restModel, @NotNull final String id) {
        // The token is read fresh on each call.
        final String token = appSession.getToken(context);

        // Captures the current container so the observer joins the one in place when the request
        // is made, even if the field is replaced later.
        final CompositeDisposable disposable = this.disposable;

        final Observable<Message> observable = restModel.delete(token, id);
        final DisposableObserver<Message> observer = new
                DisposableObserver<Message>() {
                    @Override
                    public void onComplete() { }

                    @Override
                    public void onError(@NotNull final Throwable e) {
                        e.printStackTrace();

                        // Failures that are not RestException report code 999 with the raw
                        // message. A null message becomes "There is an error".
                        int code = 999;
                        String message = e.getMessage() != null ? e.getMessage() : "There is an error";

                        // A RestException supplies its own code. For example, a RestException with
                        // the user-not-found code passes that code on, while any other error, such
                        // as a connection failure, is reported as 999.
                        if (e instanceof RestException) {
                            final RestException exception = (RestException) e;

                            code = exception.getErrorCode();
                            message = null == e.getMessage() ? "There is an error" : e.getMessage();
                        }

                        if (null != output)
                            output.onFailedAPI(code, message);
                    }

                    @Override
                    public void onNext(@NotNull final Message response) {
                        // Only the server's message text is passed on, not the id that was
                        // deleted.
                        if (null != output)
                            output.onSuccessDelete(response.getMessage());
                    }
                };
        // subscribe and keep the observer so it is disposed with the others
        observable.subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void callGetDataAPI(@NotNull final Context context, @NotNull final JobRestModel restModel) {
        final String token = appSession.getToken(context);

        final CompositeDisposable disposable = this.disposable;

        // Fetches the whole list with no paging parameter.
        final Observable<List<Job>> observable = restModel.get(token);
        final DisposableObserver<List<Job>> observer = new
                DisposableObserver<List<Job>>() {
                    @Override
                    public void onComplete() { }

                    @Override
                    public void onError(@NotNull final Throwable e) {
                        e.printStackTrace();

                        // Same mapping as callDeleteAPI: 999 with the raw or default text, unless
                        // the error is a RestException.
                        int code = 999;
                        String message = e.getMessage() != null ? e.getMessage() : "There is an error";

                        if (e instanceof RestException) {
                            final RestException exception = (RestException) e;

                            code = exception.getErrorCode();
                            message = null == e.getMessage() ? "There is an error" : e.getMessage();
                        }

                        if (null != output)
                            output.onFailedAPI(code, message);
                    }

                    @Override
                    public void onNext(@NotNull final List<Job> jobs) {
                        // The full list is delivered in one call to onSuccessGetData.
                        if (null != output)
                            output.onSuccessGetData(jobs);
                    }
                };
        // subscribe and keep the observer so it is disposed with the others
        observable.subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void callSearchAPI(@NotNull final Context context, @NotNull final JobRestModel restModel,
                              @NotNull final String search) {
        final String token = appSession.getToken(context);

        final CompositeDisposable disposable = this.disposable;

        // The search term goes to the rest model unchanged; empty strings are not filtered out
        // here.
        final Observable<List<Job>> observable = restModel.search(token, search);
        final DisposableObserver<List<Job>> observer = new
                DisposableObserver<List<Job>>() {
                    @Override
                    public void onComplete() { }

                    @Override
                    public void onError(@NotNull final Throwable e) {
                        e.printStackTrace();

                        int code = 999;
                        String message = e.getMessage() != null ? e.getMessage() : "There is an error";

                        if (e instanceof RestException) {
                            final RestException exception = (RestException) e;

                            code = exception.getErrorCode();
                            message = null == e.getMessage() ? "There is an error" : e.getMessage();
                        }

                        if (null != output)
                            output.onFailedAPI(code, message);
                    }

                    @Override
                    public void onNext(@NotNull final List<Job> jobs) {
                        // Results use the same callback as callGetDataAPI, so the output receives
                        // a search result exactly as it would a full reload.
                        if (null != output)
                            output.onSuccessGetData(jobs);
                    }
                };
        // subscribe and keep the observer so it is disposed with the others
        observable.subscribe(observer);
        // Tracking the observer lets onDestroy or onRestartDisposable cancel a search still in
        // progress.
        disposable.add(observer);
    }

    public AddJobContract.InteractorOutput getOutput() {
        return output;
    }

    @Override
    public void onDestroy() {
        // Once disposed, the container disposes anything added later, so calls made after this
        // deliver no result until onRestartDisposable runs.
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // All tracked calls are cancelled before the new container replaces the old one, so the
        // interactor can be reused.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }

    public void setOutput(final AddJobContract.InteractorOutput output) {
        this.output = output;
    }
}
