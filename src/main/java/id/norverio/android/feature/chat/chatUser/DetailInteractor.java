/*
 * Sends a chat screen's network requests (a conversation page, the emoji price list, and text,
 * emoji, job and location messages) and reports each outcome to a DetailContract.InteractorOutput.
 * Every request method follows the same path: it reads the session token from AppSession, asks the
 * given rest model for an Observable, subscribes an anonymous DisposableObserver and adds that
 * observer to the shared CompositeDisposable. Success calls the matching onSuccess callback, and
 * any error becomes a single onFailedAPI(code, message) call. onDestroy and onRestartDisposable
 * manage that shared composite, and setOutput can swap or clear the receiver of results at any
 * time.
 */
package id.norverio.android.feature.chat.chatUser;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.models.Message;
import id.norverio.android.models.chat.ChatRestModel;
import id.norverio.android.models.chat.DetailChat;
import id.norverio.android.models.price.Price;
import id.norverio.android.models.price.PriceRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

import io.reactivex.observers.DisposableObserver;
/**
 * Holds no request results itself; every response goes straight to the current output, so the
 * object carries only the subscription set, the output reference and the session helper.
 */
public final class DetailInteractor implements DetailContract.Interactor {

    /**
     * Not final because onRestartDisposable replaces it; each request adds its observer to
     * whichever instance is current when the request method runs.
     */
    private CompositeDisposable disposable;
    /**
     * May be null after setOutput(null); every callback checks for null and silently drops the
     * result in that case.
     */
    private DetailContract.InteractorOutput output;
    /**
     * Supplies the auth token for every request plus the level and package strings returned by
     * getUserLevel and getUserPaket.
     */
    private final AppSession appSession;

    public DetailInteractor(DetailContract.InteractorOutput output) {
        this.output = output;
        this.disposable = new CompositeDisposable();
        this.appSession = new AppSession();
    }

    @Override
    public void onDestroy() {
        // Disposing cuts off all pending requests so no callback fires afterwards. RxJava disposes
        // anything added to an already-disposed CompositeDisposable at once, so requests started
        // after this deliver nothing until onRestartDisposable installs a fresh composite.
        this.disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // Disposing first cancels in-flight requests; the new composite then lets later calls be
        // tracked and cancelled again instead of being disposed on arrival.
        this.disposable.dispose();
        this.disposable = new CompositeDisposable();
    }

    @Override
    public void callGetDetailAPI(Context context, ChatRestModel restModel, String id, Integer page) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(restModel, "restModel");
        Intrinsics.checkNotNullParameter(id, "id");
        // A null token (for example, no session stored) makes the checkNotNull two lines down
        // throw, before any request is built or subscribed.
        String token = this.appSession.getToken(context);
        // Captured before subscribing, so the observer is added to the composite that was current
        // at call time.
        CompositeDisposable compositeDisposable = this.disposable;
        Intrinsics.checkNotNull(token);
        // page is not null-checked, so a null page is passed on to getChatUser unchanged.
        Observable<DetailChat> observable = restModel.getChatUser(token, id, page);
        DisposableObserver<DetailChat> observer = new DisposableObserver<DetailChat>() {
            @Override
            public void onError(Throwable e) {
                String message;
                int errorCode;
                Intrinsics.checkNotNullParameter(e, "e");
                e.printStackTrace();
                // A RestException keeps the server's own error code; for example a RestException
                // with code 401 and no message yields onFailedAPI(401, "There is an error").
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    // For any other throwable a null message also becomes the fixed text.
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                    // 999 marks every non-RestException failure, so an IOException with message
                    // "timeout" becomes onFailedAPI(999, "timeout").
                    errorCode = 999;
                }
                // The output is read when the callback runs, not when the request started, so a
                // later setOutput changes who receives this result.
                DetailContract.InteractorOutput output2 = DetailInteractor.this.getOutput();
                if (output2 != null) {
                    output2.onFailedAPI(errorCode, message);
                }
            }

            @Override
            public void onNext(DetailChat response) {
                Intrinsics.checkNotNullParameter(response, "response");
                DetailContract.InteractorOutput output2 = DetailInteractor.this.getOutput();
                if (output2 != null) {
                    // The whole DetailChat is handed over; no paging or merging happens here.
                    output2.onSuccessGetDetail(response);
                }
            }


            public void onComplete() {
            }
        };
        // Subscribing starts the request; the observer is tracked only after this returns, so
        // anything emitted synchronously during subscribe reaches the callbacks before the
        // composite holds it.
        observable.subscribe(observer);
        compositeDisposable.add(observer);
    }

    @Override
    public void callGetEmojiAPI(Context context, PriceRestModel restModel) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(restModel, "restModel");
        String token = this.appSession.getToken(context);
        CompositeDisposable compositeDisposable = this.disposable;
        Intrinsics.checkNotNull(token);
        // Only a token is sent; the response is the full list of Price entries.
        Observable<List<Price>> observable = restModel.getEmoji(token);
        DisposableObserver<List<Price>> observer = new DisposableObserver<List<Price>>() {
            @Override
            public void onError(Throwable e) {
                String message;
                int errorCode;
                Intrinsics.checkNotNullParameter(e, "e");
                e.printStackTrace();
                // Same mapping as the detail request: the RestException code and message are kept,
                // with the fixed text used when the message is null.
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                    errorCode = 999;
                }
                DetailContract.InteractorOutput output2 = DetailInteractor.this.getOutput();
                if (output2 != null) {
                    output2.onFailedAPI(errorCode, message);
                }
            }
            @Override
            public void onNext(List<Price> response) {
                Intrinsics.checkNotNullParameter(response, "response");
                DetailContract.InteractorOutput output2 = DetailInteractor.this.getOutput();
                if (output2 != null) {
                    // The list is forwarded as received, including an empty list.
                    output2.onSuccessGetEmoji(response);
                }
            }


            public void onComplete() {
            }
        };
        observable.subscribe(observer);
        compositeDisposable.add(observer);
    }

    @Override
    public void callSendAPI(Context context, ChatRestModel model, String detail, String receiver, String reply, String url2) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(detail, "detail");
        Intrinsics.checkNotNullParameter(receiver, "receiver");
        // url2 is the one text argument not passed through the Intrinsics.checkNotNullParameter check, so a null url2 reaches
        // sendChat.
        Intrinsics.checkNotNullParameter(reply, "reply");
        String token = appSession.getToken(context);
        CompositeDisposable compositeDisposable = this.disposable;
        Intrinsics.checkNotNull(token);
        // All five text values go to sendChat in this order: token, detail, receiver, reply, url2.
        Observable<Message> observable = model.sendChat(token, detail, receiver, reply, url2);
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {

            public void onError(Throwable e) {
                String message;
                Intrinsics.checkNotNullParameter(e, "e");
                e.printStackTrace();
                // Preset to 999 and overwritten only in the RestException branch, giving the same
                // codes as the separate assignments in the two methods above.
                int errorCode = 999;
                if (e instanceof RestException) {
                     errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                DetailContract.InteractorOutput output2 = DetailInteractor.this.getOutput();
                if (output2 != null) {
                    output2.onFailedAPI(errorCode, message);
                }
            }

            @Override
            public void onNext(Message response) {
                Intrinsics.checkNotNullParameter(response, "response");
                DetailContract.InteractorOutput output2 = DetailInteractor.this.getOutput();
                if (output2 != null) {
                    // Only the text returned by Message.getMessage() reaches the output, not the
                    // Message object; all four send methods share this onSuccessSend path.
                    output2.onSuccessSend(response.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        };
        observable.subscribe(observer);
        compositeDisposable.add(observer);
    }

    @Override
    public void callSendEmojiAPI(Context context, ChatRestModel model, String detail, String receiver, String url2) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(detail, "detail");
        Intrinsics.checkNotNullParameter(receiver, "receiver");
        String token = appSession.getToken(context);
        CompositeDisposable compositeDisposable = this.disposable;
        Intrinsics.checkNotNull(token);
        Observable<Message> observable = model.sendChatEmoji(token, detail, receiver, url2);
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {

            public void onError(Throwable e) {
                String message;
                Intrinsics.checkNotNullParameter(e, "e");
                e.printStackTrace();
                int errorCode = 999;
                if (e instanceof RestException) {
                    // Same code and message mapping as the other send methods.
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                DetailContract.InteractorOutput output2 = DetailInteractor.this.getOutput();
                if (output2 != null) {
                    output2.onFailedAPI(errorCode, message);
                }
            }

            @Override
            public void onNext(Message response) {
                Intrinsics.checkNotNullParameter(response, "response");
                DetailContract.InteractorOutput output2 = DetailInteractor.this.getOutput();
                if (output2 != null) {
                    output2.onSuccessSend(response.getMessage());
                }
            }


            public void onComplete() {
            }
        };
        observable.subscribe(observer);
        compositeDisposable.add(observer);
    }

    @Override
    public void callSendJobAPI(Context context, ChatRestModel model, String detail, String receiver, String url2, String no_invoice) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(detail, "detail");
        Intrinsics.checkNotNullParameter(receiver, "receiver");
        Intrinsics.checkNotNullParameter(no_invoice, "no_invoice");
        String token = appSession.getToken(context);
        CompositeDisposable compositeDisposable = this.disposable;
        Intrinsics.checkNotNull(token);
        // The argument order differs from callSendAPI: url2 comes before no_invoice.
        Observable<Message> observable = model.sendChatJob(token, detail, receiver, url2, no_invoice);
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {

            public void onError(Throwable e) {
                String message;
                Intrinsics.checkNotNullParameter(e, "e");
                e.printStackTrace();
                int errorCode = 999;
                if (e instanceof RestException) {
                    // Same error mapping as the other requests, with 999 for anything that is not
                    // a RestException.
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                DetailContract.InteractorOutput output2 = DetailInteractor.this.getOutput();
                if (output2 != null) {
                    output2.onFailedAPI(errorCode, message);
                }
            }

            @Override
            public void onNext(Message response) {
                Intrinsics.checkNotNullParameter(response, "response");
                DetailContract.InteractorOutput output2 = DetailInteractor.this.getOutput();
                if (output2 != null) {
                    // Success is reported through the same onSuccessSend callback as plain text,
                    // so the output cannot tell which send method produced it.
                    output2.onSuccessSend(response.getMessage());
                }
            }


            public void onComplete() {
            }
        };
        observable.subscribe(observer);
        compositeDisposable.add(observer);
    }

    @Override
    public void callSendLocationAPI(Context context, ChatRestModel model, String detail, String receiver, String url2, String location) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(detail, "detail");
        Intrinsics.checkNotNullParameter(receiver, "receiver");
        Intrinsics.checkNotNullParameter(location, "location");
        String token = appSession.getToken(context);
        CompositeDisposable compositeDisposable = this.disposable;
        Intrinsics.checkNotNull(token);
        // location is the last argument to sendChatLocation, after url2.
        Observable<Message> observable = model.sendChatLocation(token, detail, receiver, url2, location);
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {

            public void onError(Throwable e) {
                String message;
                Intrinsics.checkNotNullParameter(e, "e");
                e.printStackTrace();
                int errorCode = 999;
                // Same error mapping as the other requests, with 999 for anything that is not a
                // RestException.
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                DetailContract.InteractorOutput output2 = DetailInteractor.this.getOutput();
                if (output2 != null) {
                    output2.onFailedAPI(errorCode, message);
                }
            }

            @Override
            public void onNext(Message response) {
                Intrinsics.checkNotNullParameter(response, "response");
                DetailContract.InteractorOutput output2 = DetailInteractor.this.getOutput();
                if (output2 != null) {
                    // Again only the returned message text is forwarded.
                    output2.onSuccessSend(response.getMessage());
                }
            }


            public void onComplete() {
            }
        };
        observable.subscribe(observer);
        compositeDisposable.add(observer);
    }

    /**
     * Used by every observer callback to fetch the current output at delivery time.
     */
    public final DetailContract.InteractorOutput getOutput() {
        return this.output;
    }

    @Override
    public String getUserLevel(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return this.appSession.getLevel(context);
    }

    @Override
    public String getUserPaket(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return this.appSession.getPackage(context);
    }

    /**
     * Passing null detaches the receiver: pending requests still complete, but their results are
     * dropped by the null checks in the callbacks.
     */
    public final void setOutput(DetailContract.InteractorOutput output) {
        this.output = output;
    }
}
