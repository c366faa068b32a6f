/*
 * Issues the staff list and staff search requests and relays their outcome to an InteractorOutput.
 * Each call reads the session token, subscribes a DisposableObserver to the StaffRestModel stream,
 * and registers that observer in a shared CompositeDisposable so it can be cancelled. Successful
 * lists go to onSuccessGetData, and every error is turned into a code and message for onFailedAPI.
 * onRestartDisposable cancels in-flight requests before a new one, and onDestroy cancels them at
 * teardown.
 */
package id.norverio.android.feature.choose.keluargaPegawai;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

public final class ChoosePegawaiInteractor implements ChoosePegawaiContract.Interactor
{
    private final AppSession appSession;
    /**
     * Not final because onRestartDisposable swaps in a fresh container after disposing the old
     * one.
     */
    private CompositeDisposable disposable;

    /**
     * Read again at every delivery and null-checked, so clearing it through setOutput silently
     * drops later results.
     */
    private ChoosePegawaiContract.InteractorOutput output;

    public ChoosePegawaiContract.InteractorOutput getOutput() { return this.output; }

    public void setOutput(ChoosePegawaiContract.InteractorOutput output) { this.output = output; }

    public ChoosePegawaiInteractor(ChoosePegawaiContract.InteractorOutput output)
    {
        super();
        this.output = output;
        this.disposable = new CompositeDisposable();
        this.appSession = new AppSession();
    }

    public void callGetDataAPI(Context context, StaffRestModel restModel, String dokter) {

        String token = this.appSession.getToken(context);
        // A missing token fails here, before any request is subscribed or tracked.
        Intrinsics.checkNotNull(token);

        DisposableObserver<List<Staff>> callback = new DisposableObserver<List<Staff>>() {
            @Override
            public void onNext(List<Staff> response)
            {
                ChoosePegawaiContract.InteractorOutput output = ChoosePegawaiInteractor.this.getOutput();
                if (output != null) {
                    output.onSuccessGetData(response);
                }

            }

            // A RestException keeps its own code and message, falling back to "There is an error"
            // when the message is null. Any other failure uses code 999 and the same fallback.
            public void onError(Throwable e) {
                e.printStackTrace();
                int code;
                String message;
                if (e instanceof RestException) {
                    code = ((RestException)e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    code = 999;
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                ChoosePegawaiContract.InteractorOutput output = ChoosePegawaiInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(code, message);
                }

            }

            public void onComplete() {
            }
        };
        // Subscribing starts the request. The observer is added to the container afterwards so a
        // later restart or destroy can cancel it.
        restModel.getKeluarga(token, dokter).subscribe(callback);
        this.disposable.add(callback);
    }

    public void callSearchAPI(Context context, StaffRestModel restModel, String search, String dokter) {

        String token = this.appSession.getToken(context);
        // Same token rule as callGetDataAPI. The query is sent with the token to search, and
        // results reuse onSuccessGetData, so the view cannot tell a search list from the full
        // list.
        Intrinsics.checkNotNull(token);
        DisposableObserver<List<Staff>> callback = new DisposableObserver<List<Staff>>() {
            @Override
            public void onNext(List<Staff> response)
            {
                ChoosePegawaiContract.InteractorOutput output = ChoosePegawaiInteractor.this.getOutput();
                if (output != null) {
                    output.onSuccessGetData(response);
                }

            }

            public void onError(Throwable e) {
                e.printStackTrace();
                int code;
                String message;
                if (e instanceof RestException) {
                    code = ((RestException)e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    // Same mapping as in callGetDataAPI: 999 for anything that is not a
                    // RestException.
                    code = 999;
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                ChoosePegawaiContract.InteractorOutput output = ChoosePegawaiInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(code, message);
                }

            }

            public void onComplete() {
            }
        };
        restModel.search(token, search).subscribe(callback);
        this.disposable.add(callback);
    }

    public void onRestartDisposable() {
        // Drops pending requests and starts over with an empty container
        this.disposable.dispose();
        this.disposable = new CompositeDisposable();
    }

    public void onDestroy() {
        // clear disposes the tracked observers but leaves the container usable, unlike the dispose
        // in onRestartDisposable. Calls made after onDestroy therefore still run and are tracked.
        this.disposable.clear();
    }

}
