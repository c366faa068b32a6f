/*
 * Sends an update for an existing DataObat item through DataObatRestModel.update and reports the
 * outcome to an InteractorOutput. Each request's observer goes into one CompositeDisposable.
 * onDestroy cancels pending replies, and onRestartDisposable replaces the container so that later
 * requests can run. Results reach the output only while it is not null, and setOutput can swap it
 * at any time.
 */
package id.norverio.android.feature.dataObat.edit;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.Message;
import id.norverio.android.models.dataObat.DataObatRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

public final class EditDataObatInteractor implements EditDataObatContract.Interactor {
    /**
     * The field has the interface type, so any implementer of InteractorOutput can receive
     * results.
     */
    private EditDataObatContract.InteractorOutput output;
    /**
     * A CompositeDisposable that has been disposed also disposes anything added to it later. So
     * requests made after onDestroy are cut off at once until onRestartDisposable runs.
     */
    private CompositeDisposable disposable;
    private final AppSession appSession;


    public EditDataObatInteractor(EditDataObatContract.InteractorOutput output) {
        this.output = output;
        disposable = new CompositeDisposable();
        appSession = new AppSession();
    }


    @Override
    public String getUserPaket(Context context) {
        return appSession.getPackage(context);
    }

    @Override
    public void onDestroy() {
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // Disposing before replacing cancels any request still in flight.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }

    @Override
    public void callEditProductAPI(
            Context context,
            DataObatRestModel restModel,
            String id,
            String name,
            String unit,
            String modal,
            String description)
    {
        // The session token is read on every call and is passed to update ahead of the item id.
        String userId = appSession.getToken(context);
        disposable.add(restModel
                .update(userId, id, name, unit, modal, description)
                .subscribeWith(new DisposableObserver<Message>() {
                    // Completion is ignored; the result arrives through onNext.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A RestException keeps its server code. Any other failure maps to 999,
                        // and its message becomes "There is an error" when the throwable has none.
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
                        // Only the text of the reply message goes on to the output.
                        if (output != null){
                            output.onSuccessEditProduct(message.getMessage());
                        }
                    }
                }));
    }

    public final EditDataObatContract.InteractorOutput getOutput() {
        return output;
    }

    /**
     * Setting null silences callbacks for requests still running, but it does not cancel them.
     */
    public final void setOutput(EditDataObatContract.InteractorOutput output) {
        this.output = output;
    }

}
