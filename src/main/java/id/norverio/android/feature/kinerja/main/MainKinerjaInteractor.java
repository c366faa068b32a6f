/*
 * Loads staff performance data over REST for the presenter: a paged detail list and a summary
 * list. Each call reads the session token, subscribes through the shared Result observer and adds
 * the subscription to one CompositeDisposable, so onDestroy or onRestartDisposable cancels every
 * pending request at once. Successes go to onSuccessGetProducts2 or onSuccessGetProducts3 and
 * failures to onFailedAPI, each only while output is non-null.
 */
package id.norverio.android.feature.kinerja.main;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.staff.Kinerja;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

/**
 * Fetches the paged performance list (settings/detailstaff.php) and the summary list
 * (settings/detailkinerja.php), and reports each result to output.
 */
public final class MainKinerjaInteractor implements MainKinerjaContract.Interactor {
    private MainKinerjaContract.InteractorOutput output;
    private CompositeDisposable disposable = new CompositeDisposable();
    private final AppSession appSession = new AppSession();

    public MainKinerjaInteractor(MainKinerjaContract.InteractorOutput output) {
        this.output = output;
    }

    public final MainKinerjaContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(MainKinerjaContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callGetProducts2API(Context context, StaffRestModel request, int paging, int limit) {
        // Throws NullPointerException before any request when no token is stored, so callers need
        // a logged-in session.
        String token = Objects.requireNonNull(appSession.getToken(context));
        // StaffRestModel.detailStaff passes its two ints on by position as page and limit.
        disposable.add(request.detailStaff(token, paging, limit)
                .subscribeWith(new Result() {
                    @Override
                    public void onNext(List<Kinerja> response) {
                        MainKinerjaContract.InteractorOutput output = getOutput();
                        if (output != null) {
                            output.onSuccessGetProducts2(response);
                        }
                    }
                }));
    }

    @Override
    public void callGetProducts3API(Context context, StaffRestModel request) {
        String token = Objects.requireNonNull(appSession.getToken(context));
        // Same flow as the paged call but without page or limit; the result goes to
        // onSuccessGetProducts3.
        disposable.add(request.detailKinerja(token)
                .subscribeWith(new Result() {
                    @Override
                    public void onNext(List<Kinerja> response) {
                        MainKinerjaContract.InteractorOutput output = getOutput();
                        if (output != null) {
                            output.onSuccessGetProducts3(response);
                        }
                    }
                }));
    }

    @Override
    public void onDestroy() {
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // The old container is disposed and then replaced, because a disposed CompositeDisposable
        // disposes anything added to it later; onDestroy does not replace it, so calls made after
        // onDestroy are cancelled at once.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }

    /**
     * A RestException keeps its code and message; any other failure is code 999.
     */
    private abstract class Result extends DisposableObserver<List<Kinerja>> {
        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            // A failure that is not a RestException, such as an IOException with message
            // "timeout", reaches output as (999, "timeout"); a null message becomes "There is an
            // error".
            int code = 999;
            String msg = e.getMessage() != null ? e.getMessage() : "There is an error";
            if (e instanceof RestException) {
                code = ((RestException) e).getErrorCode();
                msg = e.getMessage() != null ? e.getMessage() : "There is an error";
            }
            MainKinerjaContract.InteractorOutput output = getOutput();
            if (output != null) {
                output.onFailedAPI(code, msg);
            }
        }

        @Override
        public void onComplete() {
        }
    }
}
