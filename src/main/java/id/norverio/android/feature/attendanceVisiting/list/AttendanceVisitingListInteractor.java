/*
 * Makes the list screen's two network calls: fetching the visiting records and finishing one
 * visit, each authenticated with the session token from AppSession. Every call subscribes a
 * DisposableObserver that reports success or failure to the current InteractorOutput. It keeps
 * that observer in a shared CompositeDisposable, so onRestartDisposable or onDestroy can cancel
 * pending requests. After onDestroy the container stays disposed, so observers from later calls
 * are disposed as soon as they are added.
 */
package id.norverio.android.feature.attendanceVisiting.list;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import id.norverio.android.models.Message;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

import io.reactivex.observers.DisposableObserver;
public final class AttendanceVisitingListInteractor implements AttendanceVisitingListContract.Interactor {

    /**
     * Read at each callback rather than captured, so setOutput(null) silences results still in
     * flight.
     */
    private AttendanceVisitingListContract.InteractorOutput output;
    private CompositeDisposable disposable = new CompositeDisposable();
    private final AppSession appSession = new AppSession();

    public AttendanceVisitingListInteractor(AttendanceVisitingListContract.InteractorOutput output) {
        this.output = output;
    }

    public final AttendanceVisitingListContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(AttendanceVisitingListContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callGetDataAPI(Context context, StaffRestModel restModel) {
        // Throws a NullPointerException when no token is stored, before any request is made.
        String session = Objects.requireNonNull(appSession.getToken(context));
        Observable<List<Absent>> request = restModel.getAttandanceVisiting(session);
        DisposableObserver<List<Absent>> observer = new DisposableObserver<List<Absent>>() {
            @Override
            public void onNext(List<Absent> response) {
                AttendanceVisitingListContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessGetData(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                int code;
                String msg;
                // RestException keeps its server code and falls back to "There is an error" when
                // it has no message. Other failures get 999 and the same fallback.
                if (e instanceof RestException) {
                    code = ((RestException) e).getErrorCode();
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                } else {
                    code = 999;
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                AttendanceVisitingListContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(code, msg);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        // The observer is added after subscribing; disposing the container later stops any further
        // callbacks.
        request.subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void callFinishAPI(Context context, StaffRestModel restModel, String id) {
        // Same token requirement as callGetDataAPI; id selects the visit to finish.
        String session = Objects.requireNonNull(appSession.getToken(context));
        Observable<Message> request = restModel.finishVisiting(session, id);
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {
            @Override
            public void onNext(Message response) {
                AttendanceVisitingListContract.InteractorOutput output = getOutput();
                if (output != null) {
                    // Only the message text of the response is passed on.
                    output.onSuccessFinish(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                int code;
                String msg;
                // Same mapping as in callGetDataAPI: RestException keeps its error code, any other
                // failure is reported as 999, and a null message becomes "There is an error".
                if (e instanceof RestException) {
                    code = ((RestException) e).getErrorCode();
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                } else {
                    code = 999;
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                AttendanceVisitingListContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(code, msg);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        request.subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void onRestartDisposable() {
        // dispose the old subscriptions and start with a fresh container
        disposable.dispose();
        // A new container is needed because a disposed CompositeDisposable disposes anything added
        // to it later, which would cancel every new request at once.
        disposable = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        // Not replaced here, so new calls made afterwards are cancelled right away.
        disposable.dispose();
    }
}
