/*
 * Fetches the list for the screen. It reads a token from AppSession, subscribes to
 * restModel.getBerkas(token) and forwards either the list or an error code and message to the
 * output. Each observer goes into a CompositeDisposable, so onDestroy cancels any request still
 * running. After that, an observer added to the disposed container is disposed at once, which is
 * why onRestartDisposable swaps in a new container.
 */
package id.norverio.android.feature.dataBerkasPegawai.list;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

import io.reactivex.observers.DisposableObserver;
public final class BerkasPegawaiListInteractor implements BerkasPegawaiListContract.Interactor {
    private BerkasPegawaiListContract.InteractorOutput output;
    private final AppSession appSession;
    /**
     * Not final because onRestartDisposable replaces it after disposing the old one.
     */
    private CompositeDisposable disposable;

    public BerkasPegawaiListInteractor(final BerkasPegawaiListContract.InteractorOutput output){
        this.output = output;
        disposable = new CompositeDisposable();
        appSession = new AppSession();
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

    @Override
    public void callGetDataAPI(Context context, StaffRestModel restModel) {
        String token = appSession.getToken(context);
        DisposableObserver<List<Absent>> observer = new DisposableObserver<List<Absent>>() {
            @Override
            public void onNext(List<Absent> response) {
                // Forwards the list unchanged. If the output has been cleared through
                // setOutput(null), the result is dropped.
                if(getOutput() != null) getOutput().onSuccessGetData(response);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A RestException supplies its own code and message, with a fixed text if its
                // message is null. Any other error keeps code 999 and its message, which becomes
                // the same fixed text when absent.
                int code = 999;
                String msg = "There is an error";
                if(e instanceof RestException){
                    code = ((RestException) e).getErrorCode();
                    msg = e.getMessage();
                    if(msg == null){
                        msg = "There is an error";
                    }
                } else {
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                if(getOutput() != null) getOutput().onFailedAPI(code, msg);
            }

            @Override
            public void onComplete() {

            }
        };
        // Subscribing starts the request. Adding the observer to the container afterwards ties its
        // lifetime to onDestroy and onRestartDisposable.
        restModel.getBerkas(token).subscribe(observer);
        disposable.add(observer);
    }

    /**
     * Observers read the output each time they deliver, so replacing or clearing it also affects
     * requests that are already running.
     */
    public BerkasPegawaiListContract.InteractorOutput getOutput() {
        return output;
    }

    public void setOutput(BerkasPegawaiListContract.InteractorOutput output) {
        this.output = output;
    }
}
