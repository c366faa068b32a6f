/*
 * Fetches the staff list with the stored session token and hands the result, or a failure code and
 * message, to the output it was built with. Every subscription goes into one CompositeDisposable,
 * which onDestroy disposes.
 */
package id.norverio.android.feature.maps;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

/**
 * Reads the user's level from AppSession, fetches the store's staff with their last reported
 * positions (settings/datastaff.php) and owns the disposable that onDestroy releases.
 */
public final class MapInteractor implements MapContract.Interactor {
    private MapContract.InteractorOutput output;
    private final AppSession appSession;
    private final CompositeDisposable disposable;

    public MapInteractor(MapContract.InteractorOutput output) {
        this.output = output;
        this.appSession = new AppSession();
        this.disposable = new CompositeDisposable();
    }

    public final MapContract.InteractorOutput getOutput() {
        return output;
    }

    @Override
    public String getUserLevel(Context context) {
        return appSession.getLevel(context);
    }

    @Override
    public void callGetStaffAPI(Context context, StaffRestModel restModel) {
        // A stored token is required. When the session has none, Objects.requireNonNull throws
        // NullPointerException here, before any request is made.
        String token = Objects.requireNonNull(appSession.getToken(context));
        // subscribeWith returns the observer it was given, so that same observer is tracked by the
        // composite and disposed by onDestroy.
        disposable.add(restModel.gets(token).subscribeWith(new DisposableObserver<List<Staff>>() {
            @Override
            public void onNext(List<Staff> response) {
                // The whole list is passed on; the presenter picks the tracked staff member out of
                // it.
                output.onSuccessGetStaff(response);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Failures that are not a RestException keep code 999, and a RestException
                // supplies its own code. Either kind falls back to "There is an error" when its
                // message is null.
                int code = 999;
                String message = e.getMessage() != null ? e.getMessage() : "There is an error";
                if (e instanceof RestException) {
                    code = ((RestException) e).getErrorCode();
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                output.onFailedAPI(code, message);
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    @Override
    public void onDestroy() {
        disposable.dispose();
    }
}
