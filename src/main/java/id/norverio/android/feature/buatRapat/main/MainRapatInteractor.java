/*
 * Runs the meeting screen's REST requests through a RapatRestModel and reports each outcome to the
 * current InteractorOutput. Every call method reads the session token, builds the request
 * observable, subscribes a DisposableObserver and adds it to the shared CompositeDisposable. List
 * results go to one of several onSuccessGetProducts callbacks, message results go out as their
 * text, and every failure goes to onFailedAPI. The composite ties requests to the caller's
 * lifecycle: onRestartDisposable cancels what is in flight and starts a fresh composite, while
 * onDestroy disposes it for good.
 */
package id.norverio.android.feature.buatRapat.main;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.Message;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.models.rapat.RapatRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

public final class MainRapatInteractor implements MainRapatContract.Interactor {

    /**
     * May be null. Every observer reads it at delivery time rather than at subscription, so
     * setOutput redirects or silences results of requests that are already running.
     */
    private MainRapatContract.InteractorOutput output;
    /**
     * Not final because onRestartDisposable swaps in a new instance; every call method adds its
     * observer here so that one dispose cancels them all.
     */
    private CompositeDisposable disposable;
    private final AppSession appSession;

    public MainRapatInteractor(MainRapatContract.InteractorOutput output) {
        this.output = output;
        this.disposable = new CompositeDisposable();
        this.appSession = new AppSession();
    }

    public final MainRapatContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(MainRapatContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void onDestroy() {
        // The field keeps pointing at this disposed composite, and RxJava disposes anything added
        // to a disposed CompositeDisposable at once. Calls made after onDestroy are therefore
        // cancelled as soon as they subscribe.
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // Disposing first cancels every request tracked so far; the new composite lets later calls
        // be tracked again, unlike after onDestroy.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }

    @Override
    public void callGetProducts2API(Context context, RapatRestModel restModel, String id) {
        // Read on every call, so the next request uses whatever token the session holds at that
        // moment.
        String token = this.appSession.getToken(context);
        // Captured before the request is built; the observer is added to this composite, the one
        // current when the call started.
        CompositeDisposable disposable1 = disposable;
        // A missing token throws NullPointerException here, before any request exists, and no
        // output callback fires.
        Objects.requireNonNull(token);
        Observable<List<Rapat>> apiCall = restModel.detail(token, id);
        DisposableObserver<List<Rapat>> apiObserver = new DisposableObserver<List<Rapat>>() {
            // Left empty, so the output hears only from onNext or onError and gets no completion
            // signal.
            @Override // io.reactivex.Observer
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                // A RestException keeps its own code and falls back to the default text when it
                // has no message. Other errors keep code 999 and use the same fallback.
                e.printStackTrace();
                String errorMessage = "There is an error";
                int errorCode = 999;
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    errorMessage = e.getMessage() == null ? errorMessage : e.getMessage();
                } else {
                    errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                // A null output means the failure is only printed and then dropped.
                MainRapatContract.InteractorOutput output1 = getOutput();
                if (output1 == null) {
                    return;
                }
                output1.onFailedAPI(errorCode, errorMessage);
            }

            @Override
            public void onNext(List<Rapat> response) {
                MainRapatContract.InteractorOutput output1 = getOutput();
                if (output1 == null) {
                    return;
                }
                // The detail list is passed on unchanged. Each list request has its own success
                // callback: detail uses onSuccessGetProducts2, hasil uses 3, photo uses 4 and
                // peserta uses the one without a number.
                output1.onSuccessGetProducts2(response);
            }
        };
        // Subscribing happens before adding, so a source that emits synchronously reaches the
        // output before the observer is tracked in the composite.
        apiCall.subscribe(apiObserver);
        disposable1.add(apiObserver);
    }
    @Override
    public void callPresensiAPI(Context context, RapatRestModel restModel, String id_meeting, String lokasi, String palsu) {
        String token = this.appSession.getToken(context);
        CompositeDisposable disposable1 = disposable;
        Objects.requireNonNull(token);
        // The meeting id, location and palsu value go to the request unchanged; nothing is checked
        // here.
        Observable<Message> apiCall = restModel.presensi(token, id_meeting, lokasi, palsu);
        DisposableObserver<Message> apiObserver = new DisposableObserver<Message>() {
            @Override // io.reactivex.Observer
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                // Same mapping as in callGetProducts2API. All seven calls report failures through
                // the single onFailedAPI, so its arguments alone do not show which request failed.
                e.printStackTrace();
                String errorMessage = "There is an error";
                int errorCode = 999;
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    errorMessage = e.getMessage() == null ? errorMessage : e.getMessage();
                } else {
                    errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                MainRapatContract.InteractorOutput output1 = getOutput();
                if (output1 == null) {
                    return;
                }
                output1.onFailedAPI(errorCode, errorMessage);
            }

            @Override
            public void onNext(Message response) {
                MainRapatContract.InteractorOutput output1 = getOutput();
                if (output1 == null) {
                    return;
                }
                // Only the text of the Message is passed on, not the object itself.
                output1.onSuccessPresensi(response.getMessage());
            }
        };
        apiCall.subscribe(apiObserver);
        disposable1.add(apiObserver);
    }
    @Override
    public void callUploadFotoAPI(Context context, RapatRestModel restModel, String id_meeting, String base64img) {
        String token = this.appSession.getToken(context);
        CompositeDisposable disposable1 = disposable;
        Objects.requireNonNull(token);
        // The whole image travels as one base64 string in the request, and its size is not limited
        // here.
        Observable<Message> apiCall = restModel.uploadFoto(token, id_meeting, base64img);
        DisposableObserver<Message> apiObserver = new DisposableObserver<Message>() {
            @Override // io.reactivex.Observer
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                String errorMessage = "There is an error";
                int errorCode = 999;
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    errorMessage = e.getMessage() == null ? errorMessage : e.getMessage();
                } else {
                    errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                MainRapatContract.InteractorOutput output1 = getOutput();
                if (output1 == null) {
                    return;
                }
                output1.onFailedAPI(errorCode, errorMessage);
            }

            @Override
            public void onNext(Message response) {
                MainRapatContract.InteractorOutput output1 = getOutput();
                if (output1 == null) {
                    return;
                }
                // An upload success is reported through onSuccessComment, the same callback
                // callCommentAPI uses, so the output cannot tell the two apart.
                output1.onSuccessComment(response.getMessage());
            }
        };
        apiCall.subscribe(apiObserver);
        disposable1.add(apiObserver);
    }
    @Override
    public void callGetHasilAPI(Context context, RapatRestModel restModel, String id) {
        String token = this.appSession.getToken(context);
        CompositeDisposable disposable1 = disposable;
        Objects.requireNonNull(token);
        // Same flow as callGetProducts2API, but uses the hasil endpoint, whose list goes to
        // onSuccessGetProducts3.
        Observable<List<Rapat>> apiCall = restModel.hasil(token, id);
        DisposableObserver<List<Rapat>> apiObserver = new DisposableObserver<List<Rapat>>() {
            @Override // io.reactivex.Observer
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                String errorMessage = "There is an error";
                int errorCode = 999;
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    errorMessage = e.getMessage() == null ? errorMessage : e.getMessage();
                } else {
                    errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                MainRapatContract.InteractorOutput output1 = getOutput();
                if (output1 == null) {
                    return;
                }
                output1.onFailedAPI(errorCode, errorMessage);
            }

            @Override
            public void onNext(List<Rapat> response) {
                MainRapatContract.InteractorOutput output1 = getOutput();
                if (output1 == null) {
                    return;
                }
                // The output must tell this list from the other list results by which callback it
                // arrives on, since all of them carry List<Rapat>.
                output1.onSuccessGetProducts3(response);
            }
        };
        apiCall.subscribe(apiObserver);
        disposable1.add(apiObserver);
    }
    @Override
    public void callGetPhotoAPI(Context context, RapatRestModel restModel, String id) {
        String token = this.appSession.getToken(context);
        CompositeDisposable disposable1 = disposable;
        Objects.requireNonNull(token);
        // Same flow again, with the photo endpoint; the result goes to onSuccessGetProducts4.
        Observable<List<Rapat>> apiCall = restModel.photo(token, id);
        DisposableObserver<List<Rapat>> apiObserver = new DisposableObserver<List<Rapat>>() {
            @Override // io.reactivex.Observer
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                String errorMessage = "There is an error";
                int errorCode = 999;
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    errorMessage = e.getMessage() == null ? errorMessage : e.getMessage();
                } else {
                    errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                MainRapatContract.InteractorOutput output1 = getOutput();
                if (output1 == null) {
                    return;
                }
                output1.onFailedAPI(errorCode, errorMessage);
            }

            @Override
            public void onNext(List<Rapat> response) {
                MainRapatContract.InteractorOutput output1 = getOutput();
                if (output1 == null) {
                    return;
                }
                output1.onSuccessGetProducts4(response);
            }
        };
        apiCall.subscribe(apiObserver);
        disposable1.add(apiObserver);
    }
    @Override
    public void callGetPesertaAPI(Context context, RapatRestModel restModel, String id) {
        String token = this.appSession.getToken(context);
        CompositeDisposable disposable1 = disposable;
        Objects.requireNonNull(token);
        // The participant list request; its result arrives on onSuccessGetProducts.
        Observable<List<Rapat>> apiCall = restModel.peserta(token, id);
        DisposableObserver<List<Rapat>> apiObserver = new DisposableObserver<List<Rapat>>() {
            @Override // io.reactivex.Observer
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                String errorMessage = "There is an error";
                int errorCode = 999;
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    errorMessage = e.getMessage() == null ? errorMessage : e.getMessage();
                } else {
                    errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                MainRapatContract.InteractorOutput output1 = getOutput();
                if (output1 == null) {
                    return;
                }
                output1.onFailedAPI(errorCode, errorMessage);
            }

            @Override
            public void onNext(List<Rapat> response) {
                MainRapatContract.InteractorOutput output1 = getOutput();
                if (output1 == null) {
                    return;
                }
                output1.onSuccessGetProducts(response);
            }
        };
        apiCall.subscribe(apiObserver);
        disposable1.add(apiObserver);
    }

    @Override
    public void callCommentAPI(Context context, RapatRestModel restModel, String id_meeting, String text) {
        String token = this.appSession.getToken(context);
        CompositeDisposable disposable1 = disposable;
        Objects.requireNonNull(token);
        // The comment text goes to the request unchanged together with the meeting id and token.
        Observable<Message> apiCall = restModel.komentar(token, id_meeting, text);
        DisposableObserver<Message> apiObserver = new DisposableObserver<Message>() {
            @Override // io.reactivex.Observer
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                String errorMessage = "There is an error";
                int errorCode = 999;
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    errorMessage = e.getMessage() == null ? errorMessage : e.getMessage();
                } else {
                    errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                MainRapatContract.InteractorOutput output1 = getOutput();
                if (output1 == null) {
                    return;
                }
                output1.onFailedAPI(errorCode, errorMessage);
            }

            @Override
            public void onNext(Message response) {
                MainRapatContract.InteractorOutput output1 = getOutput();
                if (output1 == null) {
                    return;
                }
                // Only the server's message text is delivered, as with presensi and upload.
                output1.onSuccessComment(response.getMessage());
            }
        };
        apiCall.subscribe(apiObserver);
        disposable1.add(apiObserver);
    }
}
