/*
 * Requests the recap rows of one status for a date range and group, and hands the list or the
 * failure to AbsentContract.InteractorOutput. The session token is read from AppSession on each
 * call, and the request comes from SlipRestModel. Each observer is tracked in a
 * CompositeDisposable. onDestroy disposes it, and onRestartDisposable swaps in a new one.
 */
package id.norverio.android.feature.rekap.absent;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.slip.SlipRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

/**
 * Fetches the recap rows of one status (late or before the time) through
 * SlipRestModel.getRekapNoAbsent, the status going out as its type.
 */
public final class AbsentInteractor implements AbsentContract.Interactor {

    private AbsentContract.InteractorOutput output;
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Token is read through this on every call, not cached in a field.
     */
    private final AppSession appSession = new AppSession();

    public AbsentInteractor(AbsentContract.InteractorOutput output) {
        this.output = output;
    }

    public final AbsentContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(AbsentContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callGetDataAPI(Context context, SlipRestModel restModel, String status, String startdate, String enddate, String grup) {
        // With no stored token this throws NullPointerException before any request, so the output
        // gets no onFailedAPI in that case.
        String token = Objects.requireNonNull(appSession.getToken(context));
        DisposableObserver<List<Absent>> observer = new DisposableObserver<List<Absent>>() {
            @Override
            public void onNext(List<Absent> response) {
                AbsentContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessAbsent(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Same mapping as in sign-up: code 999 unless the error is a RestException, and a
                // fixed text whenever the message is null.
                int code = 999;
                String msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                if (e instanceof RestException) {
                    code = ((RestException) e).getErrorCode();
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                AbsentContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(code, msg);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        // The arguments follow getRekapNoAbsent's own order, with status moved after both dates.
        restModel.getRekapNoAbsent(token, startdate, enddate, status, grup).subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void onDestroy() {
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // Unlike onDestroy, this leaves a fresh composite, so later calls are tracked and can be
        // cancelled again. Pending requests are cancelled either way.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }
}
