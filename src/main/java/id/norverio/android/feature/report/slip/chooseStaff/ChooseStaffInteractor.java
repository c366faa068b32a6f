/*
 * Loads the staff list with the session token through StaffRestModel and reports either the list
 * or a failure code and message to the output. getToken returns the same session token. Each
 * request's subscription goes into one CompositeDisposable, and onDestroy disposes it, cancelling
 * any request still running.
 */
package id.norverio.android.feature.report.slip.chooseStaff;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

public final class ChooseStaffInteractor implements ChooseStaffContract.Interactor {
    private final ChooseStaffContract.InteractorOutput output;
    /**
     * Once disposed, a CompositeDisposable disposes anything added later at once, so requests made
     * after onDestroy never report back.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    private final AppSession appSession = new AppSession();

    public ChooseStaffInteractor(ChooseStaffContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callGetStaffAPI(Context context, StaffRestModel restModel) {
        // Throws NullPointerException when the session holds no token, before any request is made.
        String token = Objects.requireNonNull(appSession.getToken(context));
        disposable.add(restModel.gets(token).subscribeWith(new DisposableObserver<List<Staff>>() {
            @Override
            public void onNext(List<Staff> list) {
                output.onSuccessGetStaff(list);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A RestException keeps its own error code; any other error is reported as 999.
                // Both branches use "There is an error" when the throwable has no message.
                if (e instanceof RestException) {
                    output.onFailedAPI(((RestException) e).getErrorCode(),
                            e.getMessage() != null ? e.getMessage() : "There is an error");
                } else {
                    output.onFailedAPI(999, e.getMessage() != null ? e.getMessage() : "There is an error");
                }
            }

            // The list has already arrived in onNext, so completion needs no action.
            @Override
            public void onComplete() {
            }
        }));
    }

    @Override
    public String getToken(Context context) {
        return appSession.getToken(context);
    }

    @Override
    public void onDestroy() {
        disposable.dispose();
    }
}
