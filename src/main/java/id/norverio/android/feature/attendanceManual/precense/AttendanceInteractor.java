/*
 * Runs the two network requests of the attendance screen: adding an entry and loading the staff
 * list. Each call reads the session token, gets an RxJava Observable from the given rest model and
 * subscribes an observer. On success the observer forwards the result to the InteractorOutput; on
 * error it forwards a code and message. Every observer is kept in a shared CompositeDisposable, so
 * onDestroy can cancel the pending requests.
 */
package id.norverio.android.feature.attendanceManual.precense;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import id.norverio.android.models.Message;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

import io.reactivex.observers.DisposableObserver;
public final class AttendanceInteractor implements AttendanceContract.Interactor {
    private final AppSession appSession;
    /**
     * Not final because onRestartDisposable swaps in a new container after disposing the old one.
     */
    private CompositeDisposable disposable;
    /**
     * May be set to null through setOutput; every callback checks for null and then drops the
     * result.
     */
    private AttendanceContract.InteractorOutput output;

    public AttendanceInteractor(AttendanceContract.InteractorOutput output) {
        this.output = output;
        this.disposable = new CompositeDisposable();
        this.appSession = new AppSession();
    }

    @Override
    public void callAddAPI(Context context, JobRestModel model,
                           final String date, String hour,
                           String status, String staff) {
        // Without a stored token, requireNonNull below throws before any request is built.
        final String token = appSession.getToken(context);

        final CompositeDisposable disposable = this.disposable;
        Objects.requireNonNull(token);
        // Entries are sent in the order date, hour, status, staff, which is the order the
        // presenter passes them to this method.
        Observable<Message> observable = model.addAbsence(token, date, hour, status, staff);
        DisposableObserver<Message> subscriber = new DisposableObserver<Message>() {
            @Override
            public void onNext(Message response) {
                AttendanceContract.InteractorOutput output = getOutput();
                if (output != null) {
                    String message = response.getMessage();
                    // Only the server's message text is passed on; the presenter ignores it and
                    // closes the screen.
                    output.onSuccessAdd(message);
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                int code;
                String msg;
                if (e instanceof RestException) {
                    // Server-side failures keep their own error code, so the view can route
                    // special codes such as a user not found or maintenance. A RestException with
                    // no message text still gets the fallback message.
                    code = ((RestException) e).getErrorCode();
                    msg = e.getMessage();
                    if (msg == null) {
                        msg = "There is an error";
                    }
                } else {
                    // Failures that are not a RestException are reported with code 999 and their
                    // message text, or "There is an error" when the exception has none.
                    code = 999;
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                AttendanceContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(code, msg);
                }

            }

            @Override
            public void onComplete() {
            }
        };
        // Subscribing starts the request, and only then is the observer added to the container. If
        // the container is already disposed, add disposes the observer at once, so results of a
        // call made after onDestroy never reach the output.
        observable.subscribe(subscriber);
        disposable.add(subscriber);
    }

    @Override
    public void callGetStoressAPI(Context context, StaffRestModel restModel) {
        String token = this.appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        Objects.requireNonNull(token);
        // The whole list comes in a single onNext and goes straight to the presenter, which maps
        // it into dialog entries.
        Observable<List<Staff>> observable = restModel.gets(token);
        DisposableObserver<List<Staff>> subscriber = new DisposableObserver<List<Staff>>() {
            @Override
            public void onNext(List<Staff> response) {
                AttendanceContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessGetStore(response);
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                int code;
                String msg;
                // Same mapping as in callAddAPI: the RestException code with a fallback message,
                // otherwise code 999.
                if (e instanceof RestException) {
                    code = ((RestException) e).getErrorCode();
                    msg = e.getMessage();
                    if (msg == null) {
                        msg = "There is an error";
                    }
                } else {
                    code = 999;
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                AttendanceContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(code, msg);
                }

            }

            @Override
            public void onComplete() {
            }
        };
        observable.subscribe(subscriber);
        disposable.add(subscriber);
    }

    @Override
    public void onDestroy() {
        // Cancels every observer added so far. The container stays disposed, so later calls are
        // cancelled too unless onRestartDisposable runs first.
        this.disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // release the old subscriptions and start with a fresh container
        this.disposable.dispose();
        // A disposed CompositeDisposable disposes anything added to it afterwards, so a new
        // instance is needed for further requests.
        this.disposable = new CompositeDisposable();
    }

    public final AttendanceContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(AttendanceContract.InteractorOutput output) {
        this.output = output;
    }
}
