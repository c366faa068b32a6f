/*
 * Runs the detail screen's two REST calls through a given KesehatanRestModel using the session
 * token. Each result or failure goes to the current InteractorOutput. Every subscription is held
 * in one CompositeDisposable, so onDestroy cancels all calls still running. onRestartDisposable
 * also cancels them and installs an empty container so new calls can be added. Output is read when
 * a result arrives, so setOutput(null) makes late results drop silently.
 */
package id.norverio.android.feature.kesehatanPegawai.detail;

import android.content.Context;


import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.Message;
import id.norverio.android.models.kesehatan.Kesehatan;
import id.norverio.android.models.kesehatan.KesehatanRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

public final class DetailInteractor implements DetailContract.Interactor {

    private DetailContract.InteractorOutput output;

    /**
     * Supplies the token that each call sends.
     */
    private final AppSession appSession = new AppSession();

    /**
     * Not final because onRestartDisposable replaces it. In RxJava, anything added to a disposed
     * CompositeDisposable is disposed at once, so calls made after onDestroy never deliver.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    public DetailInteractor(DetailContract.InteractorOutput output) {
        this.output = output;
    }

    public final DetailContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(DetailContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callAproveDetailAPI(
            Context context,
            KesehatanRestModel restModel,
            String idKesehatan,
            String idDetail,
            String note
    ) {
        // A missing token throws NullPointerException here, before any request is made, and it
        // never reaches onError.
        String token = appSession.getToken(context);
        disposable.add(restModel.aproveLaporanSantri(Objects.requireNonNull(token), idKesehatan, idDetail, note)
                .subscribeWith(new DisposableObserver<Message>() {
                    @Override
                    public void onNext(Message response) {
                        // The output is looked up now rather than captured, so a cleared output is
                        // skipped.
                        DetailContract.InteractorOutput output = getOutput();
                        if (output != null) {
                            output.onSuccessDeleteDetail(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The stack trace is logged, then the failure is turned into a code and
                        // message for the output.
                        e.printStackTrace();
                        // 999 marks a failure that did not come from the API itself
                        int code = e instanceof RestException ? ((RestException) e).getErrorCode() : 999;
                        String message;
                        // A RestException without a message falls back to a fixed text. So does
                        // any other throwable.
                        if (e instanceof RestException) {
                            message = e.getMessage() != null ? e.getMessage() : "There is an error";
                        } else {
                            message = e.getMessage() != null ? e.getMessage() : "There is an error";
                        }

                        DetailContract.InteractorOutput output = getOutput();
                        if (output != null) {
                            output.onFailedAPI(code, message);
                        }
                    }

                    // All work is done in onNext, so completion needs no action.
                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void callRekapAPI(Context context, KesehatanRestModel restModel, String id) {

        // Same token rule as the approval call: a null token throws here.
        String token = appSession.getToken(context);
        disposable.add(restModel.getDetailKesehatan(Objects.requireNonNull(token), id)
                .subscribeWith(new DisposableObserver<List<Kesehatan>>() {
                    @Override
                    public void onNext(List<Kesehatan> response) {
                        DetailContract.InteractorOutput output = getOutput();
                        if (output != null) {
                            // The whole list is forwarded; the view uses only its first element.
                            output.onSuccessGetData(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Same mapping as the approval call: the RestException code, or 999 for
                        // any other throwable.
                        int code = e instanceof RestException ? ((RestException) e).getErrorCode() : 999;
                        String message;
                        if (e instanceof RestException) {
                            message = e.getMessage() != null ? e.getMessage() : "There is an error";
                        } else {
                            message = e.getMessage() != null ? e.getMessage() : "There is an error";
                        }

                        DetailContract.InteractorOutput output = getOutput();
                        if (output != null) {
                            output.onFailedAPI(code, message);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));

    }

    @Override
    public void onDestroy() {
        // Cancels every running call. The container stays disposed, so later calls are cancelled
        // as soon as they are added.
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        disposable.dispose();
        // The old container is disposed before the swap, so its calls cannot deliver into the new
        // cycle.
        disposable = new CompositeDisposable();
    }

}
