package id.norverio.android.feature.buatRapat.list;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.Message;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.models.rapat.RapatRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

/**
 * Runs the list and delete requests. Each result or failure is reported once to output, provided
 * output is non-null at that moment.
 */
public final class ListRapatInteractor implements ListRapatContract.Interactor {
    // Disposable digunakan untuk memanggil Rest Api dengan menggunakan Service
    private CompositeDisposable disposable = new CompositeDisposable();

    // merupakan output dari sebiuah pengkondisian apakah berhasil atau gagal di aksess dari
    // sebuah ViewController
    private ListRapatContract.InteractorOutput output;

    // session untuk mendapatkan token
    private final AppSession appSession = new AppSession();

    public ListRapatInteractor(ListRapatContract.InteractorOutput output) {
        this.output = output;
    }

    public final ListRapatContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(ListRapatContract.InteractorOutput output) {
        this.output = output;
    }

    // fungsi ini berguna menghapus data rapat berdasarkan id melalui Rest Api
    @Override
    public void callDeleteAPI(
            Context context,
            RapatRestModel restModel,
            String id
    ) {
        // mengambil token dari session
        String token = Objects.requireNonNull(appSession.getToken(context));

        // memulai mengirim parameter ke sebuah Rest Api lalu hasil dari Rest Apinya berupa
        // Message
        disposable.add(
                restModel.delete(token, id)
                        .subscribeWith(new DisposableObserver<Message>() {
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                String message;
                                // 999 marks any throwable that is not a RestException. A
                                // RestException without a message falls back to a generic text.
                                // So do other errors.
                                int userCode = 999;
                                if (e instanceof RestException) {
                                    userCode = ((RestException) e).getErrorCode();
                                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                                } else {
                                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                                }
                                // If output has been cleared through setOutput, the result is
                                // dropped.
                                if (output != null) {
                                    output.onFailedAPI(userCode, message);
                                }
                            }

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onNext(Message response) {
                                if (output != null) {
                                    output.onSuccessDelete(response.getMessage());
                                }
                            }
                        })
        );
    }

    /**
     * Throws before any request if the session holds no token. Subscriptions are kept in
     * disposable so onRestartDisposable and onDestroy can cancel them.
     */
    @Override
    public void callGetDataAPI(
            Context context,
            RapatRestModel restModel
    ) {
        // mengambil token dari session
        String token = Objects.requireNonNull(appSession.getToken(context));

        // memulai mengirim parameter ke sebuah Rest Api lalu hasil dari Rest Apinya berupa
        // daftar Rapat
        disposable.add(
                restModel.gets(token)
                        .subscribeWith(new DisposableObserver<List<Rapat>>() {
                            @Override
                            public void onNext(List<Rapat> response) {
                                if (output != null) {
                                    output.onSuccessGetData(response);
                                }
                            }

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onError(Throwable e) {
                                // Same error mapping as the delete call.
                                e.printStackTrace();
                                String message;
                                int userCode = 999;
                                if (e instanceof RestException) {
                                    userCode = ((RestException) e).getErrorCode();
                                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                                } else {
                                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                                }
                                if (output != null) {
                                    output.onFailedAPI(userCode, message);
                                }
                            }
                        })
        );
    }

    @Override
    public void onRestartDisposable() {
        // A disposed CompositeDisposable immediately disposes anything added to it later, so a
        // fresh one is needed for further calls to run.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }

    /**
     *  untuk menghapus instance dari disposable
     */
    @Override
    public void onDestroy() {
        // The disposable is not replaced here, so any call made after this is cancelled as soon as
        // it is added.
        disposable.dispose();
    }
}
