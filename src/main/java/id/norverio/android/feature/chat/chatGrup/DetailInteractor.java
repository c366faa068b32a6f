/*
 * Runs the network calls for one group chat screen and reports their results to a replaceable
 * output listener. Each call method reads the session token from AppSession, asks the rest model
 * it was given for an Observable, subscribes an anonymous DisposableObserver to it and adds that
 * observer to the shared CompositeDisposable. Each success is forwarded to its own output
 * callback. Every error, whatever the call, is turned into an error code and a non-null message
 * for onFailedAPI. Cancelling through onDestroy or onRestartDisposable reaches every request still
 * tracked in the composite.
 */
package id.norverio.android.feature.chat.chatGrup;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.models.Message;
import id.norverio.android.models.chat.ChatRestModel;
import id.norverio.android.models.chat.DetailChat;
import id.norverio.android.models.price.Price;
import id.norverio.android.models.price.PriceRestModel;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

public final class DetailInteractor implements DetailContract.Interactor {
    /**
     * May be null. Callbacks read it through getOutput when a result arrives, so clearing it with
     * setOutput(null) stops delivery of later results without cancelling the requests themselves.
     */
    private DetailContract.InteractorOutput output;
    /**
     * Tracks every observer the call methods create. It is not final because onRestartDisposable
     * swaps in a new instance.
     */
    private CompositeDisposable disposable;
    /**
     * Supplies the token, level and package, each read with the Context passed to the individual
     * call.
     */
    private final AppSession appSession;

    public DetailInteractor(DetailContract.InteractorOutput output) {
        this.output = output;
        this.disposable = new CompositeDisposable();
        this.appSession = new AppSession();
    }

    public final DetailContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(DetailContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void onDestroy() {
        // After this, RxJava disposes any observer added to the same composite as soon as it is
        // added. Calls made after onDestroy without an onRestartDisposable therefore have their
        // subscription cancelled right after it starts.
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // Disposing first cancels every pending request, so none of their late results reach the
        // output.
        disposable.dispose();
        // A fresh composite is needed because a disposed one cannot keep new subscriptions alive.
        disposable = new CompositeDisposable();
    }

    @Override
    public String getUserLevel(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Returns whatever AppSession holds, with no null check here, unlike the token in the call
        // methods.
        return appSession.getLevel(context);
    }

    @Override
    public String getUserPaket(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // As with getUserLevel, the stored value is passed back unchecked.
        return appSession.getPackage(context);
    }

    @Override
    public void callGetDetailAPI(Context context, ChatRestModel restModel, String id, Integer page) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(restModel, "restModel");
        Intrinsics.checkNotNullParameter(id, "id");
        // The token is read again on every call, so a token changed in the session applies to the
        // next request.
        String token = appSession.getToken(context);
        // The local copy ties this request to the composite that is current when the call starts.
        CompositeDisposable disposable = this.disposable;
        // Fails fast with a NullPointerException when the session has no token, before any request
        // is built or subscribed.
        Intrinsics.checkNotNull(token);
        // The page is not null-checked and is passed to the rest model as given.
        Observable<DetailChat> chain = restModel.getChatGrup(token, id, page);
        DisposableObserver<DetailChat> observer = new DisposableObserver<DetailChat>() {
            public void onNext(DetailChat response) {
                Intrinsics.checkNotNullParameter(response, "response");
                DetailContract.InteractorOutput output = getOutput();
                if (output != null) {
                    // The whole DetailChat response is handed on unchanged.
                    output.onSuccessGetDetail(response);
                }
            }

            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                // The stack trace is printed before the error is mapped, so it appears even when
                // no output is set.
                e.printStackTrace();
                String message;
                int errorCode;
                // A RestException keeps its own code and message. For example, code 401 with the
                // message "Unauthorized" becomes onFailedAPI(401, "Unauthorized"). The same
                // exception with a null message becomes onFailedAPI(401, "There is an error").
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }

                } else {
                    // A null message becomes the fallback text, so the output never receives a
                    // null message.
                    String msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                    // Any other Throwable is reported with the fixed code 999. An IOException with
                    // a null message, for example, yields onFailedAPI(999, "There is an error").
                    errorCode = 999;
                    message = msg;
                }

                // The output is read again here because it may have been replaced or cleared since
                // the request started.
                DetailContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }

            }

            // Completion is not forwarded. A source that completes without emitting leaves the
            // output with no callback at all.
            public void onComplete() {
            }
        };
        // The observer is subscribed before it is added. If the source emits synchronously, the
        // callbacks can run before the composite tracks the observer.
        chain.subscribe(observer);
        // Adding the observer lets onDestroy and onRestartDisposable cancel this request later.
        disposable.add(observer);
    }

    @Override
    public void callGetDetailDataAPI(Context context, StaffRestModel model, String position) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(model, "restModel");
        Intrinsics.checkNotNullParameter(position, "position");
        String token = appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        Intrinsics.checkNotNull(token);
        // The position string goes to the rest model as given, together with the session token.
        Observable<List<Staff>> chain = model.getsMember(token, position);
        DisposableObserver<List<Staff>> observer = new DisposableObserver<List<Staff>>() {
            public void onNext(List<Staff> response) {
                Intrinsics.checkNotNullParameter(response, "response");
                DetailContract.InteractorOutput output = getOutput();
                if (output != null) {
                    // An empty list is still delivered. No filtering or null-element check happens
                    // here.
                    output.onSuccessGetDetaildata(response);
                }
            }

            // The error is mapped exactly as in callGetDetailAPI: a RestException keeps its code,
            // everything else becomes 999, and a null message becomes "There is an error".
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                e.printStackTrace();
                String message;
                int errorCode;
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }

                } else {
                    String msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                    errorCode = 999;
                    message = msg;
                }

                DetailContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }

            }

            public void onComplete() {
            }
        };
        // The same subscribe-then-track order as the other calls, so this request is also
        // cancelled by the lifecycle methods.
        chain.subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void callGetEmojiAPI(Context context, PriceRestModel restModel) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(restModel, "restModel");
        String token = appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        Intrinsics.checkNotNull(token);
        // Only the token is sent. The emoji entries come back as Price objects.
        Observable<List<Price>> chain = restModel.getEmoji(token);
        DisposableObserver<List<Price>> observer = new DisposableObserver<List<Price>>() {
            public void onNext(List<Price> response) {
                Intrinsics.checkNotNullParameter(response, "response");
                DetailContract.InteractorOutput output = getOutput();
                if (output != null) {
                    // The list goes to onSuccessGetEmoji, the callback used only by this call.
                    output.onSuccessGetEmoji(response);
                }
            }

            // The error is mapped with the same two-branch rule, so a missing message never
            // reaches the output as null.
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                e.printStackTrace();
                String message;
                int errorCode;
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }

                } else {
                    String msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                    errorCode = 999;
                    message = msg;
                }

                DetailContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }

            }

            public void onComplete() {
            }
        };
        chain.subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void callSendAPI(Context context, ChatRestModel model, String detail, String position, String reply, String id) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(detail, "detail");
        Intrinsics.checkNotNullParameter(position, "position");
        Intrinsics.checkNotNullParameter(reply, "reply");
        String token = appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        Intrinsics.checkNotNull(token);
        // Besides the token, the rest model receives the text, position, reply value and id in
        // this order.
        Observable<Message> chain = model.sendChatGruo(token, detail, position, reply, id);
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {
            public void onNext(Message response) {
                Intrinsics.checkNotNullParameter(response, "response");
                DetailContract.InteractorOutput output = getOutput();
                if (output != null) {
                    // Only the message string read from the response is forwarded, not the Message
                    // object. The emoji, job and location sends report through the same callback,
                    // so the output cannot tell them apart.
                    output.onSuccessSend(response.getMessage());
                }
            }

            // Failures of a send use the same onFailedAPI path as failed fetches.
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                e.printStackTrace();
                String message;
                int errorCode;
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }

                } else {
                    String msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                    errorCode = 999;
                    message = msg;
                }

                DetailContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }

            }

            public void onComplete() {
            }
        };
        chain.subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void callSendEmojiAPI(Context context, ChatRestModel model, String detail, String receiver, String id) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(detail, "detail");
        Intrinsics.checkNotNullParameter(receiver, "receiver");
        String token = appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        Intrinsics.checkNotNull(token);
        // The emoji content travels in detail, together with receiver and id.
        Observable<Message> chain = model.sendChatEmojiGrup(token, detail, receiver, id);
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {
            public void onNext(Message response) {
                Intrinsics.checkNotNullParameter(response, "response");
                DetailContract.InteractorOutput output = getOutput();
                if (output != null) {
                    // The message string of the response goes to the shared onSuccessSend
                    // callback.
                    output.onSuccessSend(response.getMessage());
                }

            }

            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                e.printStackTrace();
                String message;
                int errorCode;
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }

                } else {
                    String msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                    errorCode = 999;
                    message = msg;
                }

                DetailContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }

            }

            public void onComplete() {
            }
        };
        chain.subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void callSendJobAPI(Context context, ChatRestModel model, String detail, String receiver, String id, String no_invoice) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(detail, "detail");
        Intrinsics.checkNotNullParameter(receiver, "receiver");
        Intrinsics.checkNotNullParameter(no_invoice, "no_invoice");
        String token = appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        Intrinsics.checkNotNull(token);
        // The invoice number is sent as the last argument, after the receiver and id.
        Observable<Message> chain = model.sendChatJob(token, detail, receiver, id, no_invoice);
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {
            public void onNext(Message response) {
                Intrinsics.checkNotNullParameter(response, "response");
                DetailContract.InteractorOutput output = getOutput();
                if (output != null) {
                    // Success is reported like the other sends, through the response message text
                    // only.
                    output.onSuccessSend(response.getMessage());
                }

            }

            // The error is mapped with the same RestException-or-999 rule.
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                e.printStackTrace();
                String message;
                int errorCode;
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }

                } else {
                    String msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                    errorCode = 999;
                    message = msg;
                }

                DetailContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }

            }

            public void onComplete() {
            }
        };
        chain.subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void callSendLocationAPI(Context context, ChatRestModel model, String detail, String position, String id, String location) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(detail, "detail");
        Intrinsics.checkNotNullParameter(position, "position");
        Intrinsics.checkNotNullParameter(location, "location");
        String token = appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        Intrinsics.checkNotNull(token);
        // The argument order is token, detail, position, id, location, matching this method's
        // parameter list except for the token placed first.
        Observable<Message> chain = model.sendChatLocationGrup(token, detail, position, id, location);
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {
            public void onNext(Message response) {
                Intrinsics.checkNotNullParameter(response, "response");
                DetailContract.InteractorOutput output = getOutput();
                if (output != null) {
                    // The message string of the response goes to onSuccessSend like every other
                    // send.
                    output.onSuccessSend(response.getMessage());
                }

            }

            // A failure is reported through onFailedAPI with the same code and message rules.
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                e.printStackTrace();
                String message;
                int errorCode;
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }

                } else {
                    String msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                    errorCode = 999;
                    message = msg;
                }

                DetailContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }

            }

            public void onComplete() {
            }
        };
        chain.subscribe(observer);
        // This request is also tracked in the composite that was current when the call began.
        disposable.add(observer);
    }
}
