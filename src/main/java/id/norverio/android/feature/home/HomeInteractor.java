/*
 * Runs the home screen's network requests and reports their results to a
 * HomeContract.InteractorOutput. Each request method reads the session token from AppSession and
 * asks the supplied rest model for an RxJava Observable. It then subscribes an anonymous
 * DisposableObserver and adds it to one shared CompositeDisposable. As a result, onDestroy cancels
 * all pending requests together, and onRestartDisposable is needed before new requests after that.
 * Failures are turned into an error code and message for onFailedAPI, and the store list is also
 * rewritten into the local SQLite cache through DataManager. Callbacks are skipped while the
 * output is null.
 */
package id.norverio.android.feature.home;

import android.content.Context;


import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.models.asrama.Asrama;
import id.norverio.android.models.asrama.AsramaRestModel;
import id.norverio.android.models.days.Days;
import id.norverio.android.models.days.DaysRestModel;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.store.Store;
import id.norverio.android.models.store.StoreRestModel;
import id.norverio.android.models.user.RequestLogout;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.sqlite.DataManager;
import id.norverio.android.sqlite.Model.StoreSQL;
import id.norverio.android.utils.AppSession;

import java.util.List;

import io.reactivex.observers.DisposableObserver;
/**
 * Keeps no per-request state. Each call builds its own observer, so calls of different kinds run
 * independently of one another.
 */
public final class HomeInteractor implements HomeContract.Interactor {

    /**
     * Receiver of all results. Observers re-read it through getOutput at delivery time, so
     * replacing or clearing it affects requests already in flight.
     */
    private HomeContract.InteractorOutput output;
    /**
     * Tracks every observer started since construction or the last restart. onRestartDisposable
     * replaces this container rather than emptying it.
     */
    private CompositeDisposable disposable;
    private AppSession appSession;


    public HomeInteractor(HomeContract.InteractorOutput output) {
        this.output = output;
        // The session object is created once here; each call then reads from it using the Context
        // it is given.
        appSession = new AppSession();
        disposable = new CompositeDisposable();
    }


    @Override
    public void onDestroy() {
        // Cancels every tracked observer. A disposed CompositeDisposable disposes anything added
        // to it later, so later calls deliver nothing until onRestartDisposable runs.
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // The old container is disposed first so its pending responses cannot reach the screen
        // after the restart. A new container is needed because a disposed one cannot be reused.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }

    public final HomeContract.InteractorOutput getOutput() {
        return output;
    }

    /**
     * Setting null detaches the receiver without cancelling requests; their results are then
     * ignored.
     */
    public final void setOutput(HomeContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callGetAsramaAPI(Context context, AsramaRestModel restModel) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(restModel, "restModel");
        // The token is read when the call is made, not when the response arrives.
        String token = appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        // A missing session token throws here, before any request is built, so the output gets no
        // onFailedAPI in that case.
        Intrinsics.checkNotNull(token);
        Observable<List<Asrama>> gedungPresensi = restModel.getGedungPresensi(token);
        DisposableObserver<List<Asrama>> observer = new DisposableObserver<List<Asrama>>() {
            @Override
            public void onError(Throwable e) {
                String msg = "There is an error";
                int errorCode = 999;
                Intrinsics.checkNotNullParameter(e, "e");
                // The stack trace is printed for every failure, before the error is mapped.
                e.printStackTrace();
                // A RestException keeps its own code, and any other exception gets 999; a null
                // message becomes the fixed text. For example, a RestException with code 5 and no
                // message gives (5, "There is an error"), while an exception with message
                // "timeout" gives (999, "timeout").
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    msg = e.getMessage();
                    if (msg == null) {
                        msg = "There is an error";
                    }
                } else {
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                // Read at delivery time so a receiver set or cleared through setOutput after the
                // call is respected.
                HomeContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, msg);
                }
            }

            @Override
            public void onNext(List<Asrama> response) {
                Intrinsics.checkNotNullParameter(response, "response");
                HomeContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessGetAsrama(response);
                }
            }

            // Nothing happens on completion, and the observer stays in the container until it is
            // disposed.
            @Override
            public void onComplete() {
            }
        };
        // subscribe runs before add, so a source that emits synchronously delivers before the
        // observer is tracked. Adding it afterwards still lets onDestroy cancel a response that
        // has not yet arrived.
        gedungPresensi.subscribe(observer);
        disposable.add(observer);
    }

    /**
     * Follows the same flow as callGetAsramaAPI, fetching through DaysRestModel.gets and
     * delivering the list to onSuccessGetDays.
     */
    @Override
    public void callGetDaysAPI(Context context, DaysRestModel restModel) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(restModel, "restModel");
        String token = appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        Intrinsics.checkNotNull(token);
        Observable<List<Days>> observable = restModel.gets(token);
        DisposableObserver<List<Days>> observer = new DisposableObserver<List<Days>>() {
            @Override
            public void onError(Throwable e) {
                // The error mapping is the same as in callGetAsramaAPI: RestException codes pass
                // through, and anything else becomes 999.
                String msg = "There is an error";
                int errorCode = 999;
                Intrinsics.checkNotNullParameter(e, "e");
                e.printStackTrace();
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    msg = e.getMessage();
                    if (msg == null) {
                        msg = "There is an error";
                    }
                } else {
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                HomeContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, msg);
                }
            }

            @Override
            public void onNext(List<Days> response) {
                Intrinsics.checkNotNullParameter(response, "response");
                HomeContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessGetDays(response);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        observable.subscribe(observer);
        disposable.add(observer);
    }

    /**
     * Besides reporting to onSuccessGetStore, rebuilds the local store cache from the same
     * response.
     */
    @Override
    public void callGetStoreAPI(Context context, StoreRestModel restModel) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(restModel, "restModel");
        String token = appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        Intrinsics.checkNotNull(token);
        Observable<List<Store>> store = restModel.getStore(token);
        DisposableObserver<List<Store>> observer = new DisposableObserver<List<Store>>() {
            @Override
            public void onError(Throwable e) {
                String msg = "There is an error";
                int errorCode = 999;
                Intrinsics.checkNotNullParameter(e, "e");
                e.printStackTrace();
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    msg = e.getMessage();
                    if (msg == null) {
                        msg = "There is an error";
                    }
                } else {
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                HomeContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, msg);
                }
            }

            @Override
            public void onNext(List<Store> response) {
                Intrinsics.checkNotNullParameter(response, "response");
                HomeContract.InteractorOutput output = getOutput();
                if (output != null) {
                    // The output is notified before the cache is rewritten, so the view may query
                    // the local store before the new rows exist.
                    output.onSuccessGetStore(response);
                }
                // Replace the locally cached stores, numbering them from 1
                DataManager storeManager = new DataManager(context);
                // Clearing runs even when the response is empty or the output is null, so an empty
                // response leaves no stores cached.
                storeManager.clearStoreAll();
                if (response.size() > 0) {
                    // Local ids are positions in the response, not server ids. Three stores get
                    // ids "1", "2" and "3" on each refresh, and the server id is kept in the
                    // second column.
                    int id = 1;
                    for (Store store: response) {
                        // Each field goes through String.valueOf, so a null object field is stored
                        // as the text "null".
                        StoreSQL query = new StoreSQL(String.valueOf(id),
                                String.valueOf(store.getId_store()),
                                String.valueOf(store.getType()),
                                String.valueOf(store.getName_store()),
                                String.valueOf(store.getNohp()),
                                String.valueOf(store.getAddress()),
                                String.valueOf(store.getEmail()),
                                String.valueOf(store.getOmset()),
                                String.valueOf(store.getTransaksi()),
                                String.valueOf(store.getOrder()),
                                String.valueOf(store.getTax()),
                                String.valueOf(store.getService_charge()),
                                String.valueOf(store.getNumber_store()),
                                String.valueOf(store.getLevel()),
                                String.valueOf(store.getFooter()),
                                String.valueOf(store.getPhoto()));
                        id++;
                        storeManager.addStore(query);
                    }
                }
            }

            @Override
            public void onComplete() {
            }
        };
        store.subscribe(observer);
        disposable.add(observer);
    }

    /**
     * Uses the getChat endpoint of the same StoreRestModel and passes the List<Store> to
     * onSuccessGetChat without caching it.
     */
    @Override
    public void callGetChatAPI(Context context, StoreRestModel restModel) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(restModel, "restModel");
        String token = appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        Intrinsics.checkNotNull(token);
        Observable<List<Store>> chat = restModel.getChat(token);
        DisposableObserver<List<Store>> observer = new DisposableObserver<List<Store>>() {
            @Override
            public void onError(Throwable e) {
                String msg = "There is an error";
                int errorCode = 999;
                Intrinsics.checkNotNullParameter(e, "e");
                e.printStackTrace();
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    msg = e.getMessage();
                    if (msg == null) {
                        msg = "There is an error";
                    }
                } else {
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                HomeContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, msg);
                }
            }

            @Override
            public void onNext(List<Store> response) {
                Intrinsics.checkNotNullParameter(response, "response");
                HomeContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessGetChat(response);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        chat.subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void callReasonAPI(Context context, UserRestModel restModel, String alasan) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(restModel, "restModel");
        Intrinsics.checkNotNullParameter(alasan, "alasan");
        // Gets the token through getToken below, which throws when none is stored.
        String token = getToken(context);
        CompositeDisposable disposable = this.disposable;
        // alasan is sent as given; only null is rejected above.
        Observable<Absent> observable = restModel.reasonOut(token, alasan);
        DisposableObserver<Absent> observer = new DisposableObserver<Absent>() {
            @Override
            public void onError(Throwable e) {
                String msg = "There is an error";
                int errorCode = 999;
                Intrinsics.checkNotNullParameter(e, "e");
                e.printStackTrace();
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    msg = e.getMessage();
                    if (msg == null) {
                        msg = "There is an error";
                    }
                } else {
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                HomeContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, msg);
                }
            }

            @Override
            public void onNext(Absent response) {
                Intrinsics.checkNotNullParameter(response, "response");
                HomeContract.InteractorOutput output = getOutput();
                if (output != null) {
                    // The Absent body is only checked for null, and onSuccessReason carries no
                    // data.
                    output.onSuccessReason();
                }
            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribe(observer);
        disposable.add(observer);
    }

    /**
     * Throws when the session holds no token instead of returning null, so callers of this String
     * never receive null.
     */
    @Override
    public String getToken(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        final String token = appSession.getToken(context);
        Intrinsics.checkNotNull(token);
        return token;
    }

    @Override
    public String getUserLevel(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Returns whatever AppSession holds, which may be null, because unlike getToken it is not
        // checked.
        return appSession.getLevel(context);
    }

    @Override
    public String getUserPackage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return appSession.getPackage(context);
    }

    /**
     * Fills the caller's RequestLogout in place, with the session token as key and the stored
     * device token as token, and sends it.
     */
    @Override
    public void getDeviceToken(Context context, UserRestModel restModel, RequestLogout req) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(restModel, "restModel");
        Intrinsics.checkNotNullParameter(req, "req");
        String deviceToken = appSession.getDeviceToken(context);
        String token = appSession.getToken(context);

        req.setKey(token);
        req.setToken(deviceToken);
        CompositeDisposable disposable = this.disposable;
        Observable<User> tokenObservable = restModel.getToken(req);
        DisposableObserver<User> observer = new DisposableObserver<User>() {
            @Override
            public void onError(Throwable e) {
                String msg = "There is an error";
                int errorCode = 999;
                Intrinsics.checkNotNullParameter(e, "e");
                e.printStackTrace();
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    msg = e.getMessage();
                    if (msg == null) {
                        msg = "There is an error";
                    }
                } else {
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                HomeContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, msg);
                }
            }

            @Override
            public void onNext(User response) {
                // The returned User is only checked for null. Success produces no callback; only a
                // failure reaches the output, through onFailedAPI.
                Intrinsics.checkNotNullParameter(response, "response");
            }

            @Override
            public void onComplete() {

            }
        };
        tokenObservable.subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void onLogout(Context context, UserRestModel restModel, RequestLogout req) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(restModel, "restModel");
        Intrinsics.checkNotNullParameter(req, "req");
        String token = appSession.getToken(context);
        // Only the key is set here, so any other fields the caller filled on req are sent
        // unchanged.
        req.setKey(token);

        CompositeDisposable disposable = this.disposable;
        Observable<Absent> logout = restModel.getLogout(req);
        DisposableObserver<Absent> observer = new DisposableObserver<Absent>() {
            @Override
            public void onError(Throwable e) {
                String msg = "There is an error";
                int errorCode = 999;
                Intrinsics.checkNotNullParameter(e, "e");
                e.printStackTrace();
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    msg = e.getMessage();
                    if (msg == null) {
                        msg = "There is an error";
                    }
                } else {
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                HomeContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, msg);
                }
            }

            @Override
            public void onNext(Absent response) {
                Intrinsics.checkNotNullParameter(response, "response");
                HomeContract.InteractorOutput output = getOutput();
                if (output != null) {
                    // A successful logout is reported through onSuccessFinish with the server's
                    // Absent.
                    output.onSuccessFinish(response);
                }
            }

            @Override
            public void onComplete() {

            }
        };
        // Tracked like the other requests, so calling onDestroy before the reply arrives
        // suppresses the success callback.
        logout.subscribe(observer);
        disposable.add(observer);
    }

}
