/*
 * Calls the overtime REST endpoints with the stored session token and forwards the results to its
 * output, the presenter. Each call subscribes a DisposableObserver and keeps it in a
 * CompositeDisposable, so onDestroy can stop all pending calls at once. Both calls map failures
 * the same way: a RestException keeps its error code, anything else becomes code 999, and a
 * missing message becomes a fixed fallback text.
 */
package id.norverio.android.feature.attendanceOvertime.list;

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
public final class OvertimeListInteractor implements OvertimeListContract.Interactor {
    /**
     * Can be replaced or cleared through setOutput, so each callback checks it for null before
     * use.
     */
    private OvertimeListContract.InteractorOutput output;
    /**
     * Not final because onRestartDisposable replaces it after disposing the old one.
     */
    private CompositeDisposable disposable;
    private final AppSession appSession;
    
    public OvertimeListInteractor(final OvertimeListContract.InteractorOutput output) {
        this.output = output;
        this.disposable = new CompositeDisposable();
        this.appSession = new AppSession();
    }
    
    @Override
    public void callFinishAPI(final Context context, final StaffRestModel staffRestModel, final String s) {
        final String token = this.appSession.getToken(context);
        final CompositeDisposable disposable = this.disposable;
        // Throws NullPointerException before any request is made when the session holds no token.
        Objects.requireNonNull(token);
        final Observable<Message> observable = staffRestModel.finishOvertime(token, s);
        // Only onNext reports success, and onComplete does nothing, so a call that completes
        // without emitting an item sends nothing to the output.
        final DisposableObserver<Message> observer = new DisposableObserver<Message>() {
            @Override
            public void onNext(final Message message) {
                final OvertimeListContract.InteractorOutput output = OvertimeListInteractor.this.getOutput();
                if (output != null) {
                    output.onSuccessFinish(message.getMessage());
                }
            }
            
            @Override
            public void onError(final Throwable t) {
                t.printStackTrace();
                int code;
                String s;
                if (t instanceof RestException) {
                    code = ((RestException) t).getErrorCode();
                    s = t.getMessage();
                    // Other errors get the same fallback text for a null message.
                    if (s == null) {
                        s = "There is an error";
                    }
                }
                else {
                    // Errors outside the REST layer are reported with a generic code
                    code = 999;
                    s = t.getMessage() != null ? t.getMessage() : "There is an error";
                }
                final OvertimeListContract.InteractorOutput output = OvertimeListInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(code, s);
                }
            }
            
            @Override
            public void onComplete() {
            }
        };
        observable.subscribe(observer);
        // Once the composite is disposed, this observer is disposed too, and its onNext and
        // onError no longer reach the output.
        disposable.add(observer);
    }
    
    @Override
    public void callGetDataAPI(final Context context, final StaffRestModel staffRestModel) {
        final String token = this.appSession.getToken(context);
        final CompositeDisposable disposable = this.disposable;
        Objects.requireNonNull(token);
        final Observable<List<Absent>> overtime = staffRestModel.getOvertime(token);
        final DisposableObserver<List<Absent>> observer = new DisposableObserver<List<Absent>>() {
            @Override
            public void onNext(final List<Absent> list) {
                final OvertimeListContract.InteractorOutput output = OvertimeListInteractor.this.getOutput();
                if (output != null) {
                    output.onSuccessGetData(list);
                }
            }
            
            @Override
            public void onError(final Throwable t) {
                t.printStackTrace();
                int code;
                String s;
                // A RestException with a null message reaches the output with its own code and the
                // fallback text. A plain IOException with a message reaches it as code 999 with
                // that message.
                if (t instanceof RestException) {
                    code = ((RestException) t).getErrorCode();
                    s = t.getMessage();
                    if (s == null) {
                        s = "There is an error";
                    }
                }
                else {
                    // Errors outside the REST layer are reported with a generic code
                    code = 999;
                    s = t.getMessage() != null ? t.getMessage() : "There is an error";
                }
                final OvertimeListContract.InteractorOutput output = OvertimeListInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(code, s);
                }
            }
            
            @Override
            public void onComplete() {
            }
        };
        overtime.subscribe(observer);
        disposable.add(observer);
    }
    
    public final OvertimeListContract.InteractorOutput getOutput() {
        return this.output;
    }
    
    @Override
    public void onDestroy() {
        // Once disposed, a CompositeDisposable also disposes anything added to it later. Calls
        // made after this point never report back unless onRestartDisposable runs first.
        this.disposable.dispose();
    }
    
    @Override
    public void onRestartDisposable() {
        // Cancels all pending calls, then starts a fresh composite so new calls can be tracked
        // again.
        this.disposable.dispose();
        this.disposable = new CompositeDisposable();
    }
    
    public final void setOutput(final OvertimeListContract.InteractorOutput output) {
        this.output = output;
    }
}
