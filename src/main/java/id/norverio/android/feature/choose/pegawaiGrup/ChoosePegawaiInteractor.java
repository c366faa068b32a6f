/*
 * Fetches the staff list, either in full or filtered by a query, using a session token and a
 * StaffRestModel, and hands the list or an error code and message to the InteractorOutput. Every
 * request subscription goes into one CompositeDisposable. onDestroy cancels all pending requests,
 * and onRestartDisposable cancels them while leaving room for new ones. Both fetch methods share
 * the same result and error handling.
 */
package id.norverio.android.feature.choose.pegawaiGrup;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

public final class ChoosePegawaiInteractor implements ChoosePegawaiContract.Interactor {

    private final AppSession appSession;
    /**
     * This is not final because onRestartDisposable replaces it. After onDestroy it stays
     * disposed, and RxJava disposes anything later added to a disposed container at once, so later
     * requests deliver nothing.
     */
    private CompositeDisposable disposable;
    /**
     * This is checked for null before each delivery, so setOutput(null) silences the results of
     * requests still running.
     */
    private ChoosePegawaiContract.InteractorOutput output;

    public ChoosePegawaiInteractor(ChoosePegawaiContract.InteractorOutput output) {
        this.output = output;
        disposable = new CompositeDisposable();
        appSession = new AppSession();

    }

    @Override
    public void callGetDataAPI(Context context, StaffRestModel restModel) {
        String token = appSession.getToken(context);
        // requireNonNull throws before any request is made when the session has no token.
        disposable.add(restModel.getsPertemuan(Objects.requireNonNull(token))
                .subscribeWith(new DisposableObserver<List<Staff>>() {
                    @Override
                    public void onNext(List<Staff> response) {
                        if (getOutput() != null) {
                            getOutput().onSuccessGetData(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 999 stays as the code for any failure that is not a RestException.
                        int code = 999;
                        String msg;
                        e.printStackTrace();
                        // A RestException supplies the API's error code, and a missing message is
                        // replaced by fixed text.
                        if (e instanceof RestException) {
                            code = ((RestException) e).getErrorCode();
                            msg = e.getMessage();

                            if (msg == null) {
                                msg = "There is an error";
                            }
                        } else {
                            // A null message becomes the same readable text, so msg is never null.
                            msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                        }

                        if (getOutput() != null) {
                            getOutput().onFailedAPI(code, msg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }


    @Override
    public void callSearchAPI(Context context, StaffRestModel restModel, String search) {
        String token = appSession.getToken(context);
        // Works like callGetDataAPI, but the query is sent along with the token, and errors are
        // mapped the same way.
        disposable.add(restModel.search(Objects.requireNonNull(token), search)
                .subscribeWith(new DisposableObserver<List<Staff>>() {
                    @Override
                    public void onNext(List<Staff> response) {
                        if (getOutput() != null) {
                            getOutput().onSuccessGetData(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        int code = 999;
                        String msg;

                        e.printStackTrace();
                        if (e instanceof RestException) {
                            code = ((RestException) e).getErrorCode();
                            msg = e.getMessage();

                            if (msg == null) {
                                msg = "There is an error";
                            }
                        } else {
                            msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                        }

                        if (getOutput() != null) {
                            getOutput().onFailedAPI(code, msg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    @Override
    public void onDestroy() {
        // Cancels every pending request. The container cannot be reused, so call
        // onRestartDisposable instead when more requests are to follow.
        disposable.dispose();
    }

    // Drops pending requests and starts a fresh container for new ones
    @Override
    public void onRestartDisposable() {
        disposable.dispose();
        disposable = new CompositeDisposable();
    }

    public final ChoosePegawaiContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(ChoosePegawaiContract.InteractorOutput output) {
        this.output = output;
    }
}
