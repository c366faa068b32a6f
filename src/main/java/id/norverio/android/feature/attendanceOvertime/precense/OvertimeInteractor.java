/*
 * Sends the overtime add request and the staff list request through RxJava and turns each outcome
 * into an InteractorOutput callback. Each call reads the session token and subscribes a
 * DisposableObserver to the REST model's Observable. It keeps that observer in one
 * CompositeDisposable, so onDestroy can cancel every request still running. Both calls reduce
 * errors the same way: a RestException keeps its own code, anything else becomes 999, and a
 * missing message becomes "There is an error".
 */
package id.norverio.android.feature.attendanceOvertime.precense;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.models.Message;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

public final class OvertimeInteractor implements OvertimeContract.Interactor {
    /**
     * Holds every live request observer; onRestartDisposable replaces it and onDestroy only
     * disposes it.
     */
    private CompositeDisposable disposable;
    /**
     * May be set to null through setOutput; every callback checks it first, so results arriving
     * after that are dropped.
     */
    private OvertimeContract.InteractorOutput output;
    private final AppSession appSession;

    public OvertimeInteractor(OvertimeContract.InteractorOutput output){
        this.output = output;
        this.disposable = (new CompositeDisposable());
        appSession = new AppSession();
    }

    public final OvertimeContract.InteractorOutput getOutput() {
        return output;
    }

    public void setOutput(OvertimeContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callAddAPI(Context context, JobRestModel restModel, String date1, String date2, String date3, String idEvent, String staff) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(restModel, "model");
        Intrinsics.checkNotNullParameter(date1, "date");
        Intrinsics.checkNotNullParameter(date2, "hour");
        Intrinsics.checkNotNullParameter(date3, "jam");
        Intrinsics.checkNotNullParameter(idEvent, "id_event");
        Intrinsics.checkNotNullParameter(staff, "operator");

        String token = appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        // Fails here, before any request is built, if the session holds no token.
        Intrinsics.checkNotNull(token);
        Observable request = restModel.addOvertime(token,date1,date2,date3,idEvent,staff);
        DisposableObserver observer = new DisposableObserver<Message>() {
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                e.printStackTrace();
                String message = "There is an error";
                // Starts at 999 so that a non-REST failure reports that code; a RestException
                // carrying code 5 would instead report 5 with its own message.
                int i = 999;
                if(e instanceof RestException){
                    i = ((RestException)e).getErrorCode();
                    String msg = e.getMessage();
                    String MSG = (msg != null) ? msg : "There is an error";
                    message = MSG;
                } else{

                    // Any other error reports code 999, with the same fallback for a null message.
                    String msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                    String s = msg;
                    String text = s;
                    message = text;
                    i = 999;
                }

                int code = i;
                OvertimeContract.InteractorOutput output = OvertimeInteractor.this.getOutput();
                if(output != null) {
                    output.onFailedAPI(code, message);
                }

            }

            public void onNext(Message response) {
                Intrinsics.checkNotNullParameter(response, "response");
                OvertimeContract.InteractorOutput output = OvertimeInteractor.this.getOutput();
                if(output != null) {
                    // Only the message text of the response is passed on.
                    output.onSuccessAdd(response.getMessage());
                }

            }

            public void onComplete() {
            }
        };
        request.subscribe(observer);
        // Added after subscribing; if onDestroy has already disposed the composite, RxJava
        // disposes the observer at once, so the request is cancelled and no callback fires.
        disposable.add(observer);
    }

    @Override
    public void callGetStoressAPI(Context context, StaffRestModel restModel) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(restModel, "restModel");

        String token = appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        Intrinsics.checkNotNull(token);
        // The staff list request needs only the token.
        Observable request = restModel.gets(token);
        DisposableObserver<List<Staff>> observer = new DisposableObserver<List<Staff>>() {
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                e.printStackTrace();
                String message = "There is an error";
                // Both branches below overwrite this initial 0.
                int code = 0;
                if(e instanceof RestException) {
                    code = ((RestException)e).getErrorCode();
                    String msg = e.getMessage();
                    String errorMessage = msg != null ? msg : "There is an error";
                    message = errorMessage;
                } else {
                    String msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                    String s = msg;
                    String text = s;
                    message = text;
                    code = 999;
                }

                int errorCode = code;
                OvertimeContract.InteractorOutput output = OvertimeInteractor.this.getOutput();
                if(output != null) {
                    output.onFailedAPI(errorCode, message);
                }

            }

            public void onNext(List<Staff> response) {
                Intrinsics.checkNotNullParameter(response, "response");
                OvertimeContract.InteractorOutput output = OvertimeInteractor.this.getOutput();
                if(output != null) {
                    // The list is passed on as received, including an empty one; the presenter
                    // decides what an empty list means.
                    output.onSuccessGetStore(response);
                }

            }

            public void onComplete() {
            }
        };
        request.subscribe(observer);
        disposable.add(observer);
    }


    /**
     * Cancels all running requests and starts a fresh composite, so calls made afterwards are
     * tracked rather than cancelled on add as they would be after onDestroy.
     */
    public void onRestartDisposable() {
        this.disposable.dispose();
        this.disposable = new CompositeDisposable();
    }

    /**
     * Disposes without replacing, so later calls on this interactor are cancelled as soon as they
     * are added unless onRestartDisposable runs first.
     */
    public final void onDestroy() {
        this.disposable.dispose();
    }

}
