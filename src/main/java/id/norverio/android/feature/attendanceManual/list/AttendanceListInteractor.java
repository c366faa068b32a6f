/*
 * Runs the two network calls of the attendance list through StaffRestModel, using the session
 * token from AppSession. Each call subscribes an RxJava DisposableObserver and adds it to a
 * CompositeDisposable, so onDestroy or onRestartDisposable can cancel whatever is pending. Success
 * and failure are both forwarded to the InteractorOutput given at construction, and failures are
 * reduced to a code and a non-null message.
 */
package id.norverio.android.feature.attendanceManual.list;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

import id.norverio.android.models.Message;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

import io.reactivex.observers.DisposableObserver;
public final class AttendanceListInteractor implements AttendanceListContract.Interactor {
    private AttendanceListContract.InteractorOutput output;
    private final AppSession appSession = new AppSession();


    /**
     * RxJava disposes anything added to a disposed CompositeDisposable right away, which is why
     * onRestartDisposable swaps in a new one.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Cancels pending calls and replaces the container so later calls can still be tracked.
     */
    public void onRestartDisposable() {
        this.disposable.dispose();
        this.disposable = new CompositeDisposable();
    }

    public void onDestroy() {
        this.disposable.dispose();
    }

    /**
     * Fetches the attendance list. requireNonNull throws before subscribing if the session has no
     * token.
     */
    public void callGetDataAPI(Context context, StaffRestModel restModel) {
        String token = this.appSession.getToken(context);

        DisposableObserver<List<Absent>> observer = new DisposableObserver<List<Absent>>() {

            // Forwards the list only if an output is set.
            public void onNext(List<Absent> response) {
                AttendanceListContract.InteractorOutput output = AttendanceListInteractor.this.getOutput();
                if (output != null) {
                    output.onSuccessGetData(response);
                }
            }

            public void onError(Throwable e) {
                e.printStackTrace();
                // 999 is the fallback code for failures that are not RestException. Their message
                // comes from the exception, and a missing message becomes "There is an error".
                int code = 999;
                String msg = "There is an error";
                // A RestException brings its own error code. Only its message may need the
                // default.
                if (e instanceof RestException) {
                    code = ((RestException) e).getErrorCode();
                    msg = e.getMessage();
                    if (msg == null) {
                        msg = "There is an error";
                    }
                } else {
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                AttendanceListContract.InteractorOutput output = AttendanceListInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(code, msg);
                }
            }

            public void onComplete() {
            }
        };
        // The observer is added after subscribing, so onDestroy disposes it and drops a late
        // result.
        restModel.getAttandance(Objects.requireNonNull(token)).subscribe(observer);
        this.disposable.add(observer);
    }

    /**
     * Asks the server to finish the work for the given id, with the same token requirement as
     * callGetDataAPI.
     */
    public void callFinishAPI(Context context, StaffRestModel restModel, String id) {
        String token = appSession.getToken(context);
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {


            // Forwards only the message text of the server response.
            public void onNext(Message response) {
                AttendanceListContract.InteractorOutput output = AttendanceListInteractor.this.getOutput();
                if (output != null) {
                    output.onSuccessFinish(response.getMessage());
                }
            }

            // Maps errors the same way as callGetDataAPI: the RestException code or 999, and the
            // exception message or "There is an error".
            public void onError(Throwable e) {
                e.printStackTrace();
                int code = 999;
                String msg = "There is an error";
                if (e instanceof RestException) {
                    code = ((RestException) e).getErrorCode();
                    msg = e.getMessage();
                    if (msg == null) {
                        msg = "There is an error";
                    }
                } else {
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                AttendanceListContract.InteractorOutput output = AttendanceListInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(code, msg);
                }
            }

            public void onComplete() {
            }
        };
        restModel.finish(Objects.requireNonNull(token), id).subscribe(observer);
        this.disposable.add(observer);
    }

    public final AttendanceListContract.InteractorOutput getOutput() {
        return this.output;
    }

    public final void setOutput(AttendanceListContract.InteractorOutput output) {
        this.output = output;
    }

    /**
     * The presenter passes itself here, so results reach it without a separate setOutput call.
     */
    public AttendanceListInteractor(AttendanceListContract.InteractorOutput output) {
        this.output = output;
    }
}
