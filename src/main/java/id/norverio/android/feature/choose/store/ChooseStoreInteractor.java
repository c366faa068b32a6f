/*
 * Fetches the store list from the server for the presenter and reports the result back through the
 * output interface. callGetsAPI reads the session token, subscribes to the request and keeps the
 * subscription in a CompositeDisposable so that it can be cancelled. onRestartDisposable cancels
 * pending requests and swaps in a fresh container; onDestroy only cancels. The output is read when
 * each result arrives, so clearing it with setOutput stops later results from reaching anyone.
 */
package id.norverio.android.feature.choose.store;

import android.content.Context;


import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.models.store.Store;
import id.norverio.android.models.store.StoreRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

public final class ChooseStoreInteractor implements ChooseStoreContract.Interactor {
    private final AppSession appSession;
    /**
     * Replaced on restart, because RxJava disposes anything added to a container that is already
     * disposed.
     */
    private CompositeDisposable disposable;
    private ChooseStoreContract.InteractorOutput output;

    public ChooseStoreInteractor(ChooseStoreContract.InteractorOutput output2) {
        this.output = output2;
        this.disposable = new CompositeDisposable();
        this.appSession = new AppSession();
    }

    public final ChooseStoreContract.InteractorOutput getOutput() {
        return this.output;
    }

    public final void setOutput(ChooseStoreContract.InteractorOutput interactorOutput) {
        this.output = interactorOutput;
    }

    @Override
    public void onRestartDisposable() {
        this.disposable.dispose();
        this.disposable = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        // The container is not recreated here, so requests made later are cancelled as they are
        // added unless onRestartDisposable runs first.
        this.disposable.dispose();
    }

    @Override
    public void callGetsAPI(Context context, StoreRestModel restModel) {
        String token = this.appSession.getToken(context);
        CompositeDisposable compositeDisposable = this.disposable;
        // A missing token fails here, before any request is built.
        Intrinsics.checkNotNull(token);
        Observable<List<Store>> observable = restModel.gets(token);
        final CompositeDisposable compositeDisposable2 = compositeDisposable;
        final ChooseStoreInteractor interactor = this;
        DisposableObserver<List<Store>> observer = new DisposableObserver<List<Store>>() {
            @Override
            public void onError(Throwable e) {
                int errorCode;
                String message;
                e.printStackTrace();
                // A RestException keeps its server code, and a null message is replaced with
                // generic text. Any other failure uses code 999 and the same generic text.
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    // A message from a failure that is not a RestException is kept; only its code
                    // is fixed at 999.
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                    errorCode = 999;
                }
                ChooseStoreContract.InteractorOutput output = interactor.getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }
            }

            @Override
            public void onNext(List<Store> response) {
                // Each emitted list is passed on as it arrives; completion itself reports nothing.
                ChooseStoreContract.InteractorOutput output = interactor.getOutput();
                if (output != null) {
                    output.onSuccessGets(response);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        observable.subscribe(observer);
        // Tracking the observer lets onDestroy or onRestartDisposable cut off results still in
        // flight.
        compositeDisposable2.add(observer);
    }
}
