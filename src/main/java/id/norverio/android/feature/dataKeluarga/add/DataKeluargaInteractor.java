/*
 * Sends the add-record request and fetches the event list. Each call reads a token from
 * AppSession, subscribes to a request from the given rest model and forwards the result or an
 * error code and message to the output. Observers go into a CompositeDisposable. onDestroy cancels
 * pending requests, and onRestartDisposable replaces the disposed container so that later calls
 * are tracked instead of being disposed on arrival.
 */
package id.norverio.android.feature.dataKeluarga.add;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

import id.norverio.android.models.Message;
import id.norverio.android.models.event.Event;
import id.norverio.android.models.event.EventRestModel;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

import io.reactivex.observers.DisposableObserver;
public final class DataKeluargaInteractor implements DataKeluargaContract.Interactor {
    private DataKeluargaContract.InteractorOutput output;
    private final AppSession appSession;
    /**
     * Not final because onRestartDisposable replaces it after disposing the old one.
     */
    private CompositeDisposable disposable;

    public DataKeluargaInteractor(final DataKeluargaContract.InteractorOutput output){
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
    public void callGetStoressAPI(Context context, EventRestModel restModel) {
        String token = appSession.getToken(context);
        DisposableObserver<List<Event>> observer = new DisposableObserver<List<Event>>() {
            @Override
            public void onNext(List<Event> response) {
                // Forwards the fetched events unchanged. Nothing is delivered if the output is
                // null.
                if(getOutput() != null) getOutput().onSuccessGetStore(response);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A RestException supplies its own code and message, with a fixed text if its
                // message is null. Any other error keeps 999 and its message, or the same text
                // when absent.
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
        // Subscribing starts the request. Adding the observer afterwards lets onDestroy cancel it.
        restModel.getListActivity(token).subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void callAddAPI(Context context, JobRestModel restModel, final String nama, final String tempatlahir, final String tgllahir, final String jeniskelamin, final String bekerja, final String hubungan) {
        String token = appSession.getToken(context);
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {
                    @Override
                    public void onNext(Message response) {
                        // Only the message text of the response is forwarded, not the whole
                        // Message object.
                        if(getOutput() != null) getOutput().onSuccessAdd(response.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Uses the same mapping as callGetStoressAPI. For example, a RestException
                        // with code 404 and a null message gives (404, "There is an error"), and a
                        // plain exception with the message "timeout" gives (999, "timeout").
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
        restModel.addDataKeluarga(token, nama, tempatlahir, tgllahir, jeniskelamin, bekerja, hubungan).subscribe(observer);
        disposable.add(observer);
    }

    /**
     * Read by each observer at delivery time, so setOutput also redirects requests that are
     * already running.
     */
    public DataKeluargaContract.InteractorOutput getOutput() {
        return output;
    }

    public void setOutput(DataKeluargaContract.InteractorOutput output) {
        this.output = output;
    }
}
