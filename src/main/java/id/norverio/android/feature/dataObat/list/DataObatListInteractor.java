/*
 * Runs the list screen's three server calls through DataObatRestModel: load all items, search by
 * key and delete by id. The results go to one InteractorOutput. Each call reads the session token
 * first and adds its observer to a shared CompositeDisposable. onDestroy therefore cancels all
 * pending replies at once, and onRestartDisposable must run before any new call after that. Both a
 * full load and a search report through onSuccessGetProducts, so the output cannot tell which one
 * produced a list. While the output is null, every result is dropped.
 */
package id.norverio.android.feature.dataObat.list;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.Message;
import id.norverio.android.models.dataObat.DataObat;
import id.norverio.android.models.dataObat.DataObatRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

public final class DataObatListInteractor implements DataObatListContract.Interactor {

    /**
     * The output may be null or may be replaced through setOutput, and each callback checks it
     * before use.
     */
    private DataObatListContract.InteractorOutput output;
    /**
     * All three calls share this container. Once it is disposed, RxJava also disposes anything
     * added to it later, so calls do nothing until onRestartDisposable has replaced it.
     */
    private CompositeDisposable disposable;
    private final AppSession appSession;


    public DataObatListInteractor(DataObatListContract.InteractorOutput output) {
        this.output = output;
        disposable = new CompositeDisposable();
        appSession = new AppSession();
    }


    @Override
    public void callGetProductsAPI(Context context, DataObatRestModel restModel) {
        // The token is read again on each call, so a changed session applies from the next request
        // on.
        String userId = appSession.getToken(context);
        disposable.add(restModel
                .gets(userId)
                .subscribeWith(new DisposableObserver<List<DataObat>>() {
                    // Completion is ignored; the list arrives through onNext.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A RestException keeps its code and falls back to a fixed text when its
                        // message is null. Any other throwable becomes code 999, and a missing
                        // message gets the same fallback text.
                        int code; String msg;
                        if(e instanceof RestException) {
                            code = ((RestException) e).getErrorCode();
                            msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                        } else {
                            code = 999;
                            msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                        }

                        if(output != null){
                            output.onFailedAPI(code, msg);
                        }
                    }

                    @Override
                    public void onNext(List<DataObat> products) {
                        // The list is passed on as received, with no filtering in this class.
                        if (output != null)
                            output.onSuccessGetProducts(products);
                    }
                }));
    }

    @Override
    public void callSearchProductAPI(Context context, DataObatRestModel restModel,
                                             String key) {
        // As with the full load, the token is read for this call alone.
        String userId = appSession.getToken(context);
        disposable.add(restModel
                .search(userId, key)
                .subscribeWith(new DisposableObserver<List<DataObat>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        int code; String msg;
                        if(e instanceof RestException) {
                            code = ((RestException) e).getErrorCode();
                            msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                        } else {
                            code = 999;
                            msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                        }
                        if(output != null){
                            output.onFailedAPI(code, msg);
                        }
                    }

                    @Override
                    public void onNext(List<DataObat> products) {
                        if(output != null){
                            output.onSuccessGetProducts(products);
                        }
                    }
                }));
    }

    @Override
    public void callDeleteProductAPI(Context context, DataObatRestModel restModel,
                                             String id) {
        String userId = appSession.getToken(context);
        // Only the token and the id are sent; the row position that the view knows is not used
        // here.
        disposable.add(restModel
                .delete(userId, id)
                .subscribeWith(new DisposableObserver<Message>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        int code; String msg;
                        if(e instanceof RestException) {
                            code = ((RestException) e).getErrorCode();
                            msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                        } else {
                            code = 999;
                            msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                        }

                        if (output != null){
                            output.onFailedAPI(code, msg);
                        }
                    }

                    @Override
                    public void onNext(Message message) {
                        if(output != null){
                            output.onSuccessDeleteProduct(message.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void onDestroy() {
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // Disposing before replacing cancels every load, search and delete still in flight.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }

    public final DataObatListContract.InteractorOutput getOutput() {
        return output;
    }

    /**
     * Setting null silences the callbacks of requests still running, but it does not cancel them.
     */
    public final void setOutput(DataObatListContract.InteractorOutput output) {
        this.output = output;
    }

}
