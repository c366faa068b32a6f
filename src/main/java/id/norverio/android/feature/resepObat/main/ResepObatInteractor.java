/*
 * Runs three network requests for this screen, for products, jenis entries and an order, each with
 * the session token from AppSession, and hands the outcomes to the InteractorOutput. Every call
 * subscribes a DisposableObserver that forwards its value from onNext, maps any failure to a code
 * and message for onFailedAPI, and ignores completion. All observers go into one
 * CompositeDisposable so onDestroy can cancel them together. After onDestroy, onRestartDisposable
 * must run before new calls can deliver results.
 */
package id.norverio.android.feature.resepObat.main;

import android.content.Context;


import io.reactivex.disposables.CompositeDisposable;

import id.norverio.android.models.alokasi.Alokasi;
import id.norverio.android.models.alokasi.AlokasiRestModel;
import id.norverio.android.models.product.Product;
import id.norverio.android.models.product.ProductRestModel;
import id.norverio.android.models.transaction.Order;
import id.norverio.android.models.transaction.RequestTransaction;
import id.norverio.android.models.transaction.TransactionRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Objects;

import io.reactivex.observers.DisposableObserver;
public final class ResepObatInteractor implements ResepObatContract.Interactor {

    /**
     * May be null; each callback checks it, so setOutput(null) stops delivery without cancelling
     * any request.
     */
    private ResepObatContract.InteractorOutput output;
    /**
     * Not final because onRestartDisposable swaps in a new instance; a disposed
     * CompositeDisposable disposes anything added to it later.
     */
    private CompositeDisposable disposable;
    private final AppSession appSession;

    public ResepObatInteractor(ResepObatContract.InteractorOutput output) {
        this.output = output;
        this.disposable = new CompositeDisposable();
        this.appSession = new AppSession();
    }

    @Override
    public void callGetProductsAPI(Context context, ProductRestModel productRestModel, String haveStok) {

        // A null token makes requireNonNull below throw before any request is sent.
        String key = appSession.getToken(context);

        DisposableObserver<List<Product>> observer = new DisposableObserver<List<Product>>() {
            @Override
            public void onNext(@NotNull List<Product> response) {
                if (output != null) {
                    output.onSuccessGetProducts(response);
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                e.printStackTrace();

                int code;
                String message;

                // All three calls share this mapping. A RestException keeps its error code and
                // falls back to "There is an error" when it has no message. Any other throwable
                // maps to code 999, with the same fallback for a missing message.
                if (e instanceof RestException) {
                    code = ((RestException) e).getErrorCode();
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                } else {
                    code = 999;
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                if (output != null) {
                    output.onFailedAPI(code, message);
                }
            }

            // Completion carries no data; results arrive only through onNext.
            @Override
            public void onComplete() {

            }

        };
        // Subscribing starts the request with the token, the fixed flag and haveStok as given;
        // adding the observer afterwards lets onDestroy cancel it.
        productRestModel.chooseObat(Objects.requireNonNull(key), "YES", haveStok).subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void callGetStoressAPI(Context context, AlokasiRestModel alokasi) {

        String key = appSession.getToken(context);

        DisposableObserver<List<Alokasi>> observer = new DisposableObserver<List<Alokasi>>() {
            @Override
            public void onNext(@NotNull List<Alokasi> response) {
                if (output != null) {
                    output.onSuccessGetJenis(response);
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                e.printStackTrace();

                int code;
                String message;

                if (e instanceof RestException) {
                    code = ((RestException) e).getErrorCode();
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                } else {
                    code = 999;
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                if (output != null) {
                    output.onFailedAPI(code, message);
                }
            }

            @Override
            public void onComplete() {

            }

        };
        // Same pattern as the product call, with only the token as argument.
        alokasi.getJenis(Objects.requireNonNull(key)).subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void callOrderAPI(Context context, TransactionRestModel transactionRestModel, RequestTransaction request) {

        // The token is written into the caller's request object, so the request that is sent
        // carries it.
        request.setKey(appSession.getToken(context));

        DisposableObserver<Order> observer = new DisposableObserver<Order>() {
            @Override
            public void onNext(@NotNull Order response) {
                if (output != null) {
                    output.onSuccessOrder(response);
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                e.printStackTrace();

                int code;
                String message;

                if (e instanceof RestException) {
                    code = ((RestException) e).getErrorCode();
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                } else {
                    code = 999;
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                if (output != null) {
                    output.onFailedAPI(code, message);
                }
            }

            @Override
            public void onComplete() {

            }

        };
        // The order result reaches onSuccessOrder; failures take the same code mapping as the
        // other calls.
        transactionRestModel.processResepObat(request).subscribe(observer);
        disposable.add(observer);
    }

    public final ResepObatContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(ResepObatContract.InteractorOutput output) {
        this.output = output;
    }

    public void onDestroy() {
        // Cancels every pending request; the container stays disposed, so later calls need
        // onRestartDisposable first.
        this.disposable.dispose();
    }

    public void onRestartDisposable() {
        // Disposing first cancels what is still pending before the fresh container replaces the
        // old one.
        this.disposable.dispose();
        this.disposable = new CompositeDisposable();
    }

}
