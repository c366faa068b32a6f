/*
 * Fetches the Diagnosa list through KesehatanRestModel and reports the outcome to its
 * InteractorOutput. Each call subscribes a new observer and keeps it in a CompositeDisposable, so
 * onDestroy can cancel every pending request and onRestartDisposable can discard them and start a
 * fresh set. Results and errors are dropped when no output is set.
 */
package id.norverio.android.feature.choose.diagnosa;

import android.content.Context;


import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.kesehatan.Diagnosa;
import id.norverio.android.models.kesehatan.KesehatanRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public final class ChooseDiagnosaInteractor implements ChooseDiagnosaContract.Interactor {
    private ChooseDiagnosaContract.InteractorOutput output;
    /**
     * Replaced by onRestartDisposable; once onDestroy has disposed it, RxJava disposes any
     * observer added to it straight away, so later calls deliver nothing.
     */
    private CompositeDisposable disposable;
    private final AppSession appSession;

    @Override
    public void callGetDataAPI(Context context, KesehatanRestModel restModel) {
        this.appSession.getToken(context);
        // Read once here, so the observer joins the composite that was current when the call
        // started.
        CompositeDisposable disposable = this.disposable;
        Observable<List<Diagnosa>> diagnosa = restModel.getDiagnosa();
        DisposableObserver<List<Diagnosa>> observer = new DisposableObserver<List<Diagnosa>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // 999 is the code for any failure that is not a RestException; the text falls back
                // to "There is an error" when the throwable has no message.
                int errorCode = 999;
                String message;
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    // A missing message gets the same fallback text.
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                ChooseDiagnosaContract.InteractorOutput output = ChooseDiagnosaInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }

            }

            @Override
            public void onNext(List<Diagnosa> response) {
                ChooseDiagnosaContract.InteractorOutput output = ChooseDiagnosaInteractor.this.getOutput();
                if (output != null) {
                    output.onSuccessGetData(response);
                }

            }
        };
        // The observer is added to the composite after subscribing, so disposing the composite
        // cancels this request too.
        diagnosa.subscribe(observer);
        disposable.add(observer);
    }

    public final ChooseDiagnosaContract.InteractorOutput getOutput() {
        return this.output;
    }

    @Override
    public void onDestroy() {
        this.disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        this.disposable.dispose();
        this.disposable = new CompositeDisposable();
    }

    public final void setOutput(ChooseDiagnosaContract.InteractorOutput output) {
        this.output = output;
    }

    public ChooseDiagnosaInteractor(ChooseDiagnosaContract.InteractorOutput output) {
        this.output = output;
        this.disposable = new CompositeDisposable();
        this.appSession = new AppSession();
    }
}
