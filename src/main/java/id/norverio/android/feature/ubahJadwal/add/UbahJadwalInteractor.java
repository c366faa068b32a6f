/*
 * Runs the two authenticated requests of the schedule-change screen, the staff list fetch and the
 * change submission, with RxJava. Each call reads the session token and subscribes a
 * `DisposableObserver` to the rest model's stream. It forwards success or failure to the
 * `InteractorOutput`. Each observer is kept in a shared `CompositeDisposable` so that `onDestroy`
 * or `onRestartDisposable` can cancel calls still in flight. Both calls map errors to a code and
 * message the same way.
 */
package id.norverio.android.feature.ubahJadwal.add;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.models.Message;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.models.ubahJadwal.UbahJadwalRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

import io.reactivex.observers.DisposableObserver;
public final class UbahJadwalInteractor implements UbahJadwalContract.Interactor {
    /**
     * Set to the presenter by the constructor; `setOutput` can replace it or null it, so every
     * callback re-reads it and skips a null.
     */
    private UbahJadwalContract.InteractorOutput output;
    /**
     * Holds the observers of all started calls. A disposed `CompositeDisposable` disposes anything
     * added to it immediately, which is why `onRestartDisposable` swaps in a new one.
     */
    private CompositeDisposable disposable;
    private final AppSession appSession = new AppSession();

    public UbahJadwalInteractor(UbahJadwalContract.InteractorOutput output) {
        disposable = new CompositeDisposable();
        this.output = output;
    }

    public void callAddAPI(Context context, UbahJadwalRestModel restModel, String date, String staff, String detail){
        String token = appSession.getToken(context);
        CompositeDisposable compositeDisposable = disposable;
        // With no stored session token, `checkNotNull` throws a `NullPointerException` before any
        // request is made, and nothing reaches the output.
        Intrinsics.checkNotNull(token);
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {
            public void onError(Throwable e) {
                e.printStackTrace();
                // Errors that are not a RestException get code 999 and the message, which yields
                // "There is an error" when there is no message. A RestException keeps its own
                // code and falls back to a fixed text.
                int code = 999;
                String msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                if (e instanceof RestException) {
                    code = ((RestException) e).getErrorCode();
                    msg = e.getMessage();
                    if (msg == null) {
                        msg = "There is an error";
                    }
                }
                UbahJadwalContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(code, msg);
                }
            }

            public void onNext(Message response) {
                UbahJadwalContract.InteractorOutput output = getOutput();
                if (output != null) {
                    // Only the server's message text is forwarded; the presenter closes the screen
                    // on any success.
                    output.onSuccessAdd(response.getMessage());
                }
            }

            public void onComplete() {
            }
        };
        // The observer is added to the container so that disposing it stops delivery of this
        // call's result.
        restModel.add(token, date, staff, detail).subscribe(observer);
        compositeDisposable.add(observer);
    }

    public void callGetStoressAPI(Context context, StaffRestModel restModel){
        String token = appSession.getToken(context);
        CompositeDisposable compositeDisposable = disposable;
        Intrinsics.checkNotNull(token);
        DisposableObserver<List<Staff>> observer = new DisposableObserver<List<Staff>>() {
            // Same mapping as in `callAddAPI`: 999 plus the throwable's message, or the
            // `RestException` code, with "There is an error" when no message exists.
            public void onError(Throwable e) {
                e.printStackTrace();
                int code = 999;
                String msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                if (e instanceof RestException) {
                    code = ((RestException) e).getErrorCode();
                    msg = e.getMessage();
                    if (msg == null) {
                        msg = "There is an error";
                    }
                }
                UbahJadwalContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(code, msg);
                }
            }
            public void onNext(List<Staff> response) {
                UbahJadwalContract.InteractorOutput output = getOutput();
                if (output != null) {
                    // The list is forwarded as received, even when empty; the presenter turns an
                    // empty list into a message.
                    output.onSuccessGetStore(response);
                }
            }
            public void onComplete() {
            }
        };
        // The staff request needs only the token, with no filter or paging arguments.
        restModel.getspos(token).subscribe(observer);
        compositeDisposable.add(observer);
    }

    public final UbahJadwalContract.InteractorOutput getOutput() {
        return output;
    }

    @Override
    public void onDestroy() {
        // The container is not replaced here, so any call started afterwards on this interactor is
        // disposed at once; `onRestartDisposable` is the way to reuse it.
        this.disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // Dispose the running calls and start over with a fresh container
        this.disposable.dispose();
        this.disposable = new CompositeDisposable();
    }

    public final void setOutput(UbahJadwalContract.InteractorOutput interactorOutput) {
        this.output = interactorOutput;
    }
}
