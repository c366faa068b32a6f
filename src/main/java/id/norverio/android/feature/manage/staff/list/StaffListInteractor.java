/*
 * Runs one staff request per callGetDataAPI call, using the session token. It keeps the
 * subscription in a CompositeDisposable so that onDestroy or onRestartDisposable can cancel it
 * before it answers. A successful list is passed straight on; any failure is reduced to a code and
 * a message.
 */
package id.norverio.android.feature.manage.staff.list;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

/**
 * Fetches the staff of the signed-in store (settings/datastaff.php) and reports them or the error
 * to output.
 */
public final class StaffListInteractor implements StaffListContract.Interactor {

    private final AppSession appSession = new AppSession();
    private final StaffListContract.InteractorOutput output;
    /**
     * Not final because onRestartDisposable replaces it: a disposed CompositeDisposable disposes
     * anything added to it afterwards, so a new one is needed before the next request.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    public StaffListInteractor(StaffListContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callGetDataAPI(Context context, StaffRestModel restModel) {
        disposable.add(restModel.gets(appSession.getToken(context))
                .subscribeWith(new DisposableObserver<List<Staff>>() {
                    @Override
                    public void onNext(List<Staff> response) {
                        output.onSuccessGetData(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // 999 stands for any failure that is not a RestException; a RestException
                        // replaces it with its own error code.
                        int code = 999;
                        // Falls back to a fixed text when the throwable has no message, so output
                        // never gets a null message from here.
                        String message = e.getMessage() != null ? e.getMessage() : "There is an error";
                        if (e instanceof RestException) {
                            code = ((RestException) e).getErrorCode();
                            message = e.getMessage() != null ? e.getMessage() : "There is an error";
                        }
                        output.onFailedAPI(code, message);
                    }

                    // The list is delivered in onNext, so completion needs no action.
                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void onDestroy() {
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        disposable.dispose();
        disposable = new CompositeDisposable();
    }
}
