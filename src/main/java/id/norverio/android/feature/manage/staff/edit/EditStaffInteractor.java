/*
 * Wraps the staff update call and the store list call in RxJava subscriptions. Each call reads the
 * token from AppSession and adds its observer to one CompositeDisposable, so that onDestroy or
 * onRestartDisposable can cancel calls that are still running. Success results go to the output as
 * they arrive. Every error goes through failed, which turns it into a code and a message for
 * onFailedAPI.
 */
package id.norverio.android.feature.manage.staff.edit;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.Message;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.models.store.Store;
import id.norverio.android.models.store.StoreRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

/**
 * Sends the edited staff member (settings/updatestaff.php) and loads the stores he can be moved
 * to; results and failures go to the output.
 */
public final class EditStaffInteractor implements EditStaffContract.Interactor {
    private final EditStaffContract.InteractorOutput output;
    private final AppSession appSession = new AppSession();
    /**
     * The field is not final because onRestartDisposable swaps in a new composite.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    public EditStaffInteractor(EditStaffContract.InteractorOutput output) {
        this.output = output;
    }

    /**
     * The update call has no part for nip or date, and the type goes out as pay_per; the salary
     * values go out as salary_fixed, gajilembur, commission and allowance.
     */
    @Override
    public void callEditAPI(Context context, StaffRestModel staffRestModel, String staffId, String name,
                            String nip, String email, String phone, String address, String date, String level,
                            String type, String can, String cm, String ct, String bonus, String storeId, String photoPath) {
        // The observer is added to the composite so that destroying the screen cancels a request
        // that has not answered yet.
        disposable.add(staffRestModel.update(appSession.getToken(context), staffId, name, email, phone, address,
                        can, cm, ct, bonus, null, storeId, level, type, null, photoPath)
                .subscribeWith(new DisposableObserver<Message>() {
                    @Override
                    public void onNext(Message response) {
                        // Only the server's message text is passed on. The presenter then closes
                        // the screen with RESULT_OK.
                        output.onSuccessEdit(response.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        failed(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void callGetStoressAPI(Context context, StoreRestModel storeRestModel) {
        disposable.add(storeRestModel.gets(appSession.getToken(context))
                .subscribeWith(new DisposableObserver<List<Store>>() {
                    @Override
                    public void onNext(List<Store> response) {
                        // The list is passed on as the server returned it, and the presenter turns
                        // it into dialog rows.
                        output.onSuccessGetStore(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        failed(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * A RestException keeps its own code, so the view can tell the session, maintenance and update
     * cases apart. Any other error is given code 999. A null message is replaced by "There is an
     * error" in both cases.
     */
    private void failed(Throwable e) {
        if (e instanceof RestException) {
            String message = e.getMessage();
            output.onFailedAPI(((RestException) e).getErrorCode(), message != null ? message : "There is an error");
        } else {
            output.onFailedAPI(999, e.getMessage() != null ? e.getMessage() : "There is an error");
        }
    }

    @Override
    public void onDestroy() {
        // Once it is disposed, the composite at once disposes anything added to it later, so no
        // new call can run after this point.
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // The old composite is disposed and a new one is made, which cancels the running calls
        // while still letting new calls be made.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }
}
