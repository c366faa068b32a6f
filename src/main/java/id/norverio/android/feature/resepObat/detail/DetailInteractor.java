/*
 * Sends each request of the prescription and transaction detail screen through RxJava and reports
 * the outcome to a presenter-side callback. Each call method reads the session token from
 * AppSession, hands it with its arguments to the given rest model, and adds the subscribed
 * observer to one shared CompositeDisposable. Successful items go to a method-specific callback on
 * the InteractorOutput, and every failure is turned into an error code and message for
 * onFailedAPI. onDestroy cancels all pending requests, and onRestartDisposable must run before new
 * calls after that, because RxJava disposes anything added to an already disposed
 * CompositeDisposable.
 */
package id.norverio.android.feature.resepObat.detail;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.Message;
import id.norverio.android.models.job.DetailsJob;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.models.transaction.DetailPayment;
import id.norverio.android.models.transaction.DetailTransaction;
import id.norverio.android.models.transaction.Order;
import id.norverio.android.models.transaction.RequestTransaction;
import id.norverio.android.models.transaction.TransactionRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

/**
 * Class interactor ini digunakan sebagai class yang mengakses data baik itu secara lokal maupun online
 * , data tersebut nantinya akan digunakan oleh presenter, sehingga dapat ditampilkan ke dalam view(activity/fragment)
 */
public final class DetailInteractor implements DetailContract.Interactor {

    /**
     * Receiver of all results; every callback checks it for null first, so setting it to null
     * stops delivery without cancelling the requests still running.
     */
    private DetailContract.InteractorOutput output;
    /**
     * Holds every subscription started by the call methods so that onDestroy can cancel them
     * together; not final because onRestartDisposable swaps in a fresh instance.
     */
    private CompositeDisposable disposable;
    /**
     * Session store read on every request for the token, and on demand for the user level and
     * package.
     */
    private final AppSession appSession;

    /**
     * The CompositeDisposable starts empty and usable, so call methods may be used right after
     * construction without calling onRestartDisposable.
     */
    public DetailInteractor(DetailContract.InteractorOutput output) {
        this.output = output;
        this.disposable = new CompositeDisposable();
        this.appSession = new AppSession();
    }

    @Override
    public void callAproveDetailAPI(Context context, TransactionRestModel restModel, String id, String value, String alasan) {
        // The token is read when the call is made, not cached, so a token stored after login or
        // refresh is picked up by the next request.
        String token = appSession.getToken(context);
        // subscribeWith subscribes right away and returns the same observer, which doubles as the
        // Disposable tracked in the composite; this method itself returns before any response
        // arrives.
        disposable.add(restModel.aprovePermintaanObat(token, id, value, alasan)
                .subscribeWith(new DisposableObserver<Message>() {


                          @Override
                          public void onError(Throwable e) {
                              // The stack trace is printed before the error is mapped, so the log
                              // keeps the original exception even though the presenter only
                              // receives a code and text.
                              e.printStackTrace();
                              String message;
                              int errorCode;
                              // RestException keeps the server's error code, and its message falls
                              // back to "There is an error" when null. Any other Throwable is
                              // reported as code 999, with the same fallback for a null message.
                              if (e instanceof RestException) {
                                  errorCode = ((RestException) e).getErrorCode();
                                  message = e.getMessage() != null ? e.getMessage() : "There is an error";
                              } else {
                                  message = e.getMessage() != null ? e.getMessage() : "There is an error";
                                  errorCode = 999;
                              }
                              // Without the null check, a response arriving after the output was
                              // cleared would throw inside the observer.
                              if (output != null) output.onFailedAPI(errorCode, message);
                          }

                          // Nothing happens on completion; if the stream completes without
                          // emitting an item, the presenter receives neither a success nor a
                          // failure callback.
                          @Override
                          public void onComplete() {

                          }

                          @Override
                          public void onNext(Message response) {
                              // The approval result is reported through the same
                              // onSuccessDeleteDetail callback used by the delete calls, passing
                              // only the message text, so the presenter reacts to both in the same
                              // way.
                              if (output != null) output.onSuccessDeleteDetail(response.getMessage());
                          }

                      })
        );
    }

    @Override
    public void callCheckDiscountAPI(Context context, TransactionRestModel restModel, double totalPayment, String username) {
        String token = appSession.getToken(context);
        disposable.add(restModel.checkPayment(token, totalPayment, username)
                .subscribeWith(new DisposableObserver<List<DetailPayment>>() {
                          @Override
                          public void onError(Throwable e) {
                              e.printStackTrace();
                              String message;
                              int errorCode;
                              // Same mapping as in callAproveDetailAPI: a server error keeps its
                              // own code, any other failure becomes 999.
                              if (e instanceof RestException) {
                                  errorCode = ((RestException) e).getErrorCode();
                                  message = e.getMessage() != null ? e.getMessage() : "There is an error";
                              } else {
                                  message = e.getMessage() != null ? e.getMessage() : "There is an error";
                                  errorCode = 999;
                              }
                              if (output != null) output.onFailedAPI(errorCode, message);
                          }

                          @Override
                          public void onComplete() {

                          }

                          @Override
                          public void onNext(List<DetailPayment> response) {
                              // The list is forwarded unchanged, so an empty list also counts as a
                              // success and reaches onSuccessCheckDiscount.
                              if (output != null) output.onSuccessCheckDiscount(response);
                          }

                      })
        );
    }

    /**
     * Deletes one detail row by id; success passes only the server's message text to
     * onSuccessDeleteDetail.
     */
    @Override
    public void callDeleteDetailAPI(Context context, TransactionRestModel restModel, String id) {
        String token = appSession.getToken(context);
        disposable.add(restModel.deleteDetailTransaction(token, id)
                .subscribeWith(new DisposableObserver<Message>() {


                          @Override
                          public void onError(Throwable e) {
                              e.printStackTrace();
                              String message;
                              int errorCode;
                              if (e instanceof RestException) {
                                  errorCode = ((RestException) e).getErrorCode();
                                  message = e.getMessage() != null ? e.getMessage() : "There is an error";
                              } else {
                                  message = e.getMessage() != null ? e.getMessage() : "There is an error";
                                  errorCode = 999;
                              }
                              if (output != null) output.onFailedAPI(errorCode, message);
                          }

                          @Override
                          public void onComplete() {

                          }

                          @Override
                          public void onNext(Message response) {
                              // Shared success path with approval, supplier delete and price
                              // update; all four end in onSuccessDeleteDetail.
                              if (output != null) output.onSuccessDeleteDetail(response.getMessage());
                          }

                      })
        );
    }

    /**
     * Marks a detail transaction as finished; unlike delete, success goes to its own
     * onSuccessFinishDetail callback.
     */
    @Override
    public void callFinishDetailAPI(Context context, TransactionRestModel restModel, String id) {
        String token = appSession.getToken(context);
        disposable.add(restModel.finishDetailTransaction(token, id)
                .subscribeWith(new DisposableObserver<Message>() {


                          @Override
                          public void onError(Throwable e) {
                              e.printStackTrace();
                              String message;
                              int errorCode;
                              if (e instanceof RestException) {
                                  errorCode = ((RestException) e).getErrorCode();
                                  message = e.getMessage() != null ? e.getMessage() : "There is an error";
                              } else {
                                  message = e.getMessage() != null ? e.getMessage() : "There is an error";
                                  errorCode = 999;
                              }
                              if (output != null) output.onFailedAPI(errorCode, message);
                          }

                          @Override
                          public void onComplete() {

                          }

                          @Override
                          public void onNext(Message response) {
                              if (output != null) output.onSuccessFinishDetail(response.getMessage());
                          }

                      })
        );
    }

    /**
     * Overload chosen at compile time by the static type of restModel: a TransactionRestModel
     * fetches the prescription detail, while the JobRestModel version below fetches a request job.
     */
    @Override
    public void callGetDetailAPI(Context context, TransactionRestModel restModel, String id) {
        String token = appSession.getToken(context);
        disposable.add(restModel.getDetailResepObat(token, id)
                .subscribeWith(new DisposableObserver<DetailTransaction>() {


                          @Override
                          public void onError(Throwable e) {
                              e.printStackTrace();
                              String message;
                              int errorCode;
                              if (e instanceof RestException) {
                                  errorCode = ((RestException) e).getErrorCode();
                                  message = e.getMessage() != null ? e.getMessage() : "There is an error";
                              } else {
                                  message = e.getMessage() != null ? e.getMessage() : "There is an error";
                                  errorCode = 999;
                              }
                              if (output != null) output.onFailedAPI(errorCode, message);
                          }

                          @Override
                          public void onComplete() {

                          }

                          @Override
                          public void onNext(DetailTransaction response) {
                              // The full DetailTransaction object is forwarded, not just a
                              // message, so the presenter can render the whole detail.
                              if (output != null) output.onSuccessGetDetail(response);
                          }

                      })
        );
    }

    /**
     * The job variant ends in onSuccessGetDetailJob with a DetailsJob, so the presenter has to
     * handle both overloads through separate callbacks.
     */
    @Override
    public void callGetDetailAPI(Context context, JobRestModel restModel, String id) {
        String token = appSession.getToken(context);
        disposable.add(restModel.getDetailPermintaanObat(token, id)
                .subscribeWith(new DisposableObserver<DetailsJob>() {


                          @Override
                          public void onError(Throwable e) {
                              e.printStackTrace();
                              String message;
                              int errorCode;
                              if (e instanceof RestException) {
                                  errorCode = ((RestException) e).getErrorCode();
                                  message = e.getMessage() != null ? e.getMessage() : "There is an error";
                              } else {
                                  message = e.getMessage() != null ? e.getMessage() : "There is an error";
                                  errorCode = 999;
                              }
                              if (output != null) output.onFailedAPI(errorCode, message);
                          }

                          @Override
                          public void onComplete() {

                          }

                          @Override
                          public void onNext(DetailsJob response) {
                              if (output != null) output.onSuccessGetDetailJob(response);
                          }

                      })
        );
    }

    /**
     * Supplier details arrive as the same DetailTransaction type and go to the same
     * onSuccessGetDetail callback as the prescription detail, so the presenter cannot tell which
     * request produced them.
     */
    @Override
    public void callGetDetailSupplierAPI(Context context, TransactionRestModel restModel, String id) {
        String token = appSession.getToken(context);
        disposable.add(restModel.getDetailTransactionSupplier(token, id)
                .subscribeWith(new DisposableObserver<DetailTransaction>() {


                          @Override
                          public void onError(Throwable e) {
                              e.printStackTrace();
                              String message;
                              int errorCode;
                              if (e instanceof RestException) {
                                  errorCode = ((RestException) e).getErrorCode();
                                  message = e.getMessage() != null ? e.getMessage() : "There is an error";
                              } else {
                                  message = e.getMessage() != null ? e.getMessage() : "There is an error";
                                  errorCode = 999;
                              }
                              if (output != null) output.onFailedAPI(errorCode, message);
                          }

                          @Override
                          public void onComplete() {

                          }

                          @Override
                          public void onNext(DetailTransaction response) {
                              if (output != null) output.onSuccessGetDetail(response);
                          }

                      })
        );
    }

    /**
     * The amount is sent as a String exactly as given, with no parsing or checks here; success
     * shares onSuccessPay with callPayPiutangAPI.
     */
    @Override
    public void callPayHutangAPI(Context context, TransactionRestModel restModel, String id, String total) {
        String token = appSession.getToken(context);
        disposable.add(restModel.payHutang(token, id, total)
                .subscribeWith(new DisposableObserver<Message>() {


                          @Override
                          public void onError(Throwable e) {
                              e.printStackTrace();
                              String message;
                              int errorCode;
                              if (e instanceof RestException) {
                                  errorCode = ((RestException) e).getErrorCode();
                                  message = e.getMessage() != null ? e.getMessage() : "There is an error";
                              } else {
                                  message = e.getMessage() != null ? e.getMessage() : "There is an error";
                                  errorCode = 999;
                              }
                              if (output != null) output.onFailedAPI(errorCode, message);
                          }

                          @Override
                          public void onComplete() {

                          }

                          @Override
                          public void onNext(Message response) {
                              if (output != null) output.onSuccessPay(response.getMessage());
                          }

                      })
        );
    }

    /**
     * Instead of passing a token argument, this call writes the token into the caller's request
     * object with setKey, so req is changed as a side effect and keeps the token after the call.
     */
    @Override
    public void callPayOrderAPI(Context context, TransactionRestModel restModel, RequestTransaction req, String note, String id) {
        req.setKey(appSession.getToken(context));
        // Only the request object carries the token; note and id are passed separately to
        // payOrder.
        disposable.add(restModel.payOrder(req, note, id)
                .subscribeWith(new DisposableObserver<Order>() {


                          @Override
                          public void onError(Throwable e) {
                              e.printStackTrace();
                              String message;
                              int errorCode;
                              if (e instanceof RestException) {
                                  errorCode = ((RestException) e).getErrorCode();
                                  message = e.getMessage() != null ? e.getMessage() : "There is an error";
                              } else {
                                  message = e.getMessage() != null ? e.getMessage() : "There is an error";
                                  errorCode = 999;
                              }
                              if (output != null) output.onFailedAPI(errorCode, message);
                          }

                          @Override
                          public void onComplete() {

                          }

                          @Override
                          public void onNext(Order response) {
                              // The created Order is handed to onSuccessOrder whole, not reduced
                              // to a message.
                              if (output != null) output.onSuccessOrder(response);
                          }

                      })
        );
    }

    /**
     * Same flow as callPayHutangAPI but through payPiutang; both report success through
     * onSuccessPay with the message text.
     */
    @Override
    public void callPayPiutangAPI(Context context, TransactionRestModel restModel, String id, String total) {
        String token = appSession.getToken(context);
        disposable.add(restModel.payPiutang(token, id, total)
                .subscribeWith(new DisposableObserver<Message>() {


                          @Override
                          public void onError(Throwable e) {
                              e.printStackTrace();
                              String message;
                              int errorCode;
                              if (e instanceof RestException) {
                                  errorCode = ((RestException) e).getErrorCode();
                                  message = e.getMessage() != null ? e.getMessage() : "There is an error";
                              } else {
                                  message = e.getMessage() != null ? e.getMessage() : "There is an error";
                                  errorCode = 999;
                              }
                              if (output != null) output.onFailedAPI(errorCode, message);
                          }

                          @Override
                          public void onComplete() {

                          }

                          @Override
                          public void onNext(Message response) {
                              if (output != null) output.onSuccessPay(response.getMessage());
                          }

                      })
        );
    }

    /**
     * Supplier-side deletion uses its own rest endpoint but reports through the same
     * onSuccessDeleteDetail callback as the ordinary delete.
     */
    @Override
    public void callSupplierDeleteDetailAPI(Context context, TransactionRestModel restModel, String id) {
        String token = appSession.getToken(context);
        disposable.add(restModel.deleteSupplierDetailTransaction(token, id)
                .subscribeWith(new DisposableObserver<Message>() {


                          @Override
                          public void onError(Throwable e) {
                              e.printStackTrace();
                              String message;
                              int errorCode;
                              if (e instanceof RestException) {
                                  errorCode = ((RestException) e).getErrorCode();
                                  message = e.getMessage() != null ? e.getMessage() : "There is an error";
                              } else {
                                  message = e.getMessage() != null ? e.getMessage() : "There is an error";
                                  errorCode = 999;
                              }
                              if (output != null) output.onFailedAPI(errorCode, message);
                          }

                          @Override
                          public void onComplete() {

                          }

                          @Override
                          public void onNext(Message response) {
                              if (output != null) output.onSuccessDeleteDetail(response.getMessage());
                          }

                      })
        );
    }

    /**
     * Sends a product id, invoice number and price, all as Strings, to hargaPengadaan; success is
     * reported through onSuccessDeleteDetail rather than a callback of its own.
     */
    @Override
    public void callUpdateAPI(Context context, TransactionRestModel restModel, String idProduct, String noInvoice, String price) {
        String token = appSession.getToken(context);
        disposable.add(restModel.hargaPengadaan(token, idProduct, noInvoice, price)
                .subscribeWith(new DisposableObserver<Message>() {


                          @Override
                          public void onError(Throwable e) {
                              e.printStackTrace();
                              String message;
                              int errorCode;
                              if (e instanceof RestException) {
                                  errorCode = ((RestException) e).getErrorCode();
                                  message = e.getMessage() != null ? e.getMessage() : "There is an error";
                              } else {
                                  message = e.getMessage() != null ? e.getMessage() : "There is an error";
                                  errorCode = 999;
                              }
                              if (output != null) output.onFailedAPI(errorCode, message);
                          }

                          @Override
                          public void onComplete() {

                          }

                          @Override
                          public void onNext(Message response) {
                              if (output != null) output.onSuccessDeleteDetail(response.getMessage());
                          }

                      })
        );
    }

    /**
     * Returns the current receiver, which may be null after setOutput(null).
     */
    public final DetailContract.InteractorOutput getOutput() {
        return output;
    }

    /**
     * Reads the level straight from the session on the calling thread; no network request or
     * subscription is involved.
     */
    @Override
    public String getUserLevel(Context context) {
        return appSession.getLevel(context);
    }

    /**
     * Like getUserLevel, a synchronous session read that returns whatever value AppSession holds
     * for the package.
     */
    @Override
    public String getUserPaket(Context context) {
        return appSession.getPackage(context);
    }

    /**
     * Cancels every request still in flight, so no later callbacks reach the output; the composite
     * stays disposed, and anything added to it afterwards is disposed at once until
     * onRestartDisposable replaces it.
     */
    @Override
    public void onDestroy() {
        disposable.dispose();
    }

    /**
     * The composite is replaced only when it has been disposed, so calling this on a live instance
     * keeps its running subscriptions; after onDestroy it makes the call methods usable again.
     */
    @Override
    public void onRestartDisposable() {
        if (disposable.isDisposed()) disposable = new CompositeDisposable();
    }

    /**
     * Swapping the output redirects results of requests already running, because each observer
     * reads the field when its callback fires.
     */
    public final void setOutput(DetailContract.InteractorOutput output) {
        this.output = output;
    }

}
