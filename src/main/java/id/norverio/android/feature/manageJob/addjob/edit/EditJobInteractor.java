/*
 * Runs the two network calls of the edit-job screen, the job update and the staff list fetch, and
 * reports each result to an InteractorOutput. Each call reads the session token, subscribes a
 * DisposableObserver to the observable from the passed rest model, and adds that observer to a
 * shared CompositeDisposable. Failures are turned into a code and message pair before they reach
 * onFailedAPI. onDestroy drops pending calls, and after it onRestartDisposable must run before any
 * new call, because a disposed container disposes whatever is added to it.
 */
package id.norverio.android.feature.manageJob.addjob.edit;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import org.jetbrains.annotations.NotNull;

import id.norverio.android.models.Message;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

import io.reactivex.observers.DisposableObserver;
/**
 * Interactor which retrieved data from
 * API.
 *
 */
public final class EditJobInteractor implements EditJobContract.Interactor {

    /**
     * Receiver of call results. It may be null or replaced through setOutput, and each callback
     * checks it only when a result arrives, so a detached output drops late results without
     * notice.
     */
    private EditJobContract.InteractorOutput output;

    private final AppSession appSession;

    /**
     * Not final because onRestartDisposable swaps in a new container.
     */
    private CompositeDisposable disposable;

    public EditJobInteractor(final EditJobContract.InteractorOutput output) {
        this.output = output;
        disposable = new CompositeDisposable();
        appSession = new AppSession();
    }

    @Override
    public void callEditAPI(@NotNull final Context context, @NotNull final JobRestModel restModel, @NotNull
    final String id, @NotNull final String note, @NotNull final String detail, @NotNull final String operator) {
        // The token is read at call time, so a session change between calls is picked up.
        final String token = appSession.getToken(context);
        // The current container is captured so the observer joins the one in place when the call
        // is made.
        final CompositeDisposable disposable = this.disposable;
        final Observable<Message> observable = restModel.update(token, id, note, detail, operator);
        final DisposableObserver<Message> observer = new
                DisposableObserver<Message>() {
                    @Override
                    public void onComplete() { }

                    @Override
                    public void onError(@NotNull final Throwable e) {
                        e.printStackTrace();

                        // Failures that are not RestException keep code 999 and the raw message. A
                        // null message becomes "There is an error".
                        int code = 999;
                        String message = e.getMessage() != null ? e.getMessage() : "There is an error";

                        // A RestException replaces 999 with its own error code. For example, a
                        // RestException carrying the maintenance code reaches the output with that
                        // code, while a plain I/O exception keeps 999 and its own text.
                        if (e instanceof RestException) {
                            final RestException exception = (RestException) e;

                            code = exception.getErrorCode();
                            message = null == e.getMessage() ? "There is an error" : e.getMessage();
                        }

                        if (null != output)
                            output.onFailedAPI(code, message);
                    }

                    @Override
                    public void onNext(@NotNull final Message message) {
                        if (null != output)
                            output.onSuccessEdit(message.getMessage());
                    }
                };
        // subscribe and keep the observer so it is disposed with the others
        observable.subscribe(observer);
        // If the observable emits before this add, the result has already reached the output; the
        // add matters for requests still pending, so onDestroy can cancel them.
        disposable.add(observer);
    }

    @Override
    public void callGetStoressAPI(@NotNull final Context context, @NotNull final StaffRestModel restModel) {
        // Same pattern as callEditAPI, but on success the whole staff list goes to
        // onSuccessGetStore.
        final String token = appSession.getToken(context);
        final CompositeDisposable disposable = this.disposable;
        final Observable<List<Staff>> observable = restModel.gets(token);
        final DisposableObserver<List<Staff>> observer = new
                DisposableObserver<List<Staff>>() {
                    @Override
                    public void onComplete() { }

                    @Override
                    public void onError(@NotNull final Throwable e) {
                        e.printStackTrace();

                        // The error mapping matches callEditAPI: 999 with the raw or default
                        // message, unless the error is a RestException.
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
                    public void onNext(@NotNull final List<Staff> list) {
                        if (null != output)
                            output.onSuccessGetStore(list);
                    }
                };
        // subscribe and keep the observer so it is disposed with the others
        observable.subscribe(observer);
        disposable.add(observer);
    }

    public EditJobContract.InteractorOutput getOutput() {
        return output;
    }

    @Override
    public void onDestroy() {
        // After this the container takes no new work: an observer added later is disposed at once,
        // so further calls deliver nothing until onRestartDisposable runs.
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // Disposing first cancels every call in flight before the fresh container accepts new
        // ones.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }

    /**
     * Passing null detaches the output, so results still in flight are ignored.
     */
    public void setOutput(final EditJobContract.InteractorOutput output) {
        this.output = output;
    }
}
