/*
 * Runs one store-list request per callGetDataAPI call, using the session token. It keeps the
 * subscription so that onDestroy or onRestartDisposable can cancel it before it answers. A
 * successful list goes straight to output; any failure is turned into a code and a message.
 */
package id.norverio.android.feature.manage.store.list;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.store.Store;
import id.norverio.android.models.store.StoreRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

/**
 * Fetches the stores (settings/liststore.php) and reports the list or the error to output.
 */
public final class StoreListInteractor implements StoreListContract.Interactor {

    private final AppSession appSession = new AppSession();
    private final StoreListContract.InteractorOutput output;
    /**
     * Replaced by onRestartDisposable; once disposed, a CompositeDisposable disposes anything
     * added to it afterwards.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    public StoreListInteractor(StoreListContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callGetDataAPI(Context context, StoreRestModel restModel) {
        disposable.add(restModel.gets(appSession.getToken(context))
                .subscribeWith(new DisposableObserver<List<Store>>() {
                    @Override
                    public void onNext(List<Store> response) {
                        output.onSuccessGetData(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // 999 stands for any failure that is not a RestException; a RestException
                        // supplies its own error code instead.
                        int code = 999;
                        // A null message becomes a fixed text, so output always receives a message
                        // from this handler.
                        String message = e.getMessage() != null ? e.getMessage() : "There is an error";
                        if (e instanceof RestException) {
                            code = ((RestException) e).getErrorCode();
                            message = e.getMessage() != null ? e.getMessage() : "There is an error";
                        }
                        output.onFailedAPI(code, message);
                    }

                    // The list arrives in onNext, so completion needs no action.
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
        // Disposing first stops a running request before the new container takes the next one.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }
}
