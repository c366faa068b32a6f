/*
 * Sends a new DataObat item to the server through DataObatRestModel.add and reports the outcome to
 * the presenter. Each request's observer is kept in one CompositeDisposable. onDestroy can
 * therefore cut off pending replies, and onRestartDisposable puts in a fresh container for later
 * requests. Replies go to the output field, which may be null or be replaced through setOutput;
 * with a null output the result is dropped.
 */
package id.norverio.android.feature.dataObat.add;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.Message;
import id.norverio.android.models.dataObat.DataObatRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

public final class AddDataObatInteractor implements AddDataObatContract.Interactor {
    private AddDataObatPresenter output;
    /**
     * An RxJava CompositeDisposable that has been disposed also disposes anything added to it
     * afterwards. So after onDestroy a request never delivers unless onRestartDisposable has
     * replaced this container first.
     */
    private CompositeDisposable disposable;
    private final AppSession appSession;

    public AddDataObatInteractor(AddDataObatPresenter output) {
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
        // Disposing first cancels any request still in flight before the new container takes over.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }

    @Override
    public String getUserPaket(Context context) {
        return appSession.getPackage(context);
    }

    @Override
    public void callAddProductAPI(
            Context context,
            DataObatRestModel restModel,
            String name,
            String unit,
            String modal,
            String description)
    {
        // The session token is read again on every call and is passed as the first argument of
        // add.
        String userId = appSession.getToken(context);
        disposable.add(restModel
                .add(userId, name, unit, modal, description)
        .subscribeWith(new DisposableObserver<Message>() {
                    // Nothing happens on completion; the result is delivered in onNext.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A RestException keeps its server code, with a fallback text when its
                        // message is null. Any other failure gets code 999 and its message, which
                        // becomes the same fallback text when absent.
                        int error; String msg;
                        if(e instanceof RestException) {
                            error = ((RestException) e).getErrorCode();
                            msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                        } else {
                            error = 999;
                            msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                        }

                        if(output != null){
                            output.onFailedAPI(error, msg);
                        }
                    }

                    @Override
                    public void onNext(Message message) {
                        // Only the text of the reply message reaches the presenter.
                        if (output != null){
                            output.onSuccessAddProduct(message.getMessage());
                        }
                    }
                }));
    }

    public final AddDataObatPresenter getOutput() {
        return output;
    }

    /**
     * Passing null stops callbacks for requests still running, but it does not cancel them.
     */
    public final void setOutput(AddDataObatPresenter output) {
        this.output = output;
    }
}
