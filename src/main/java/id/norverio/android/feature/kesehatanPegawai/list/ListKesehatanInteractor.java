/*
 * Fetches one page of Kesehatan records for a phone number, using the session access token, and
 * reports the list or an error code and message to its InteractorOutput. Each request subscription
 * is kept in a CompositeDisposable, so onDestroy can cancel requests still in flight.
 * onRestartDisposable swaps in a fresh container. Output is looked up at delivery time, so
 * setOutput(null) stops later results from being delivered.
 */
package id.norverio.android.feature.kesehatanPegawai.list;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.kesehatan.Kesehatan;
import id.norverio.android.models.kesehatan.KesehatanRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

public final class ListKesehatanInteractor implements ListKesehatanContract.Interactor {
    private ListKesehatanContract.InteractorOutput output;
    /**
     * Not final because onRestartDisposable replaces it.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private final AppSession appSession = new AppSession();

    public ListKesehatanInteractor(ListKesehatanContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callGetDataAPI(Context context, KesehatanRestModel restModel, String phone_number, Integer page) {
        // The token comes from the stored session; if it is absent, requireNonNull throws a
        // NullPointerException before any request is made.
        String access_token = appSession.getToken(context);
        disposable.add(restModel.getPegawai(Objects.requireNonNull(access_token), phone_number, page)
            .subscribeWith(new DisposableObserver<List<Kesehatan>>() {
                @Override
                public void onNext(List<Kesehatan> t) {
                    // Read through the getter at delivery time, so a result that arrives after
                    // setOutput(null) is dropped.
                    ListKesehatanContract.InteractorOutput output = getOutput();
                    if (output != null) {
                        output.onSuccessGetData(t);
                    }
                }

                @Override
                public void onComplete() {}

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // Starts as 999 and is replaced only when the failure is a RestException
                    // carrying its own code.
                    int code = 999;
                    String message;
                    if (e instanceof RestException) {
                        code = ((RestException) e).getErrorCode();
                        message = e.getMessage() != null ? e.getMessage() : "There is an error";
                    } else {
                        // Like the RestException branch, a missing message gets the fallback text.
                        message = e.getMessage() != null ? e.getMessage() : "There is an error";
                    }

                    ListKesehatanContract.InteractorOutput output = getOutput();
                    if (output != null) {
                        output.onFailedAPI(code, message);
                    }
                }

            })
        );
    }

    public final ListKesehatanContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(ListKesehatanContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void onDestroy() {
        // clear cancels the held subscriptions but keeps the container usable, so later calls can
        // still add requests.
        disposable.clear();
    }

    @Override
    public void onRestartDisposable() {
        // A disposed container disposes anything added to it afterwards, so a new one is created
        // to allow further requests.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }
}
