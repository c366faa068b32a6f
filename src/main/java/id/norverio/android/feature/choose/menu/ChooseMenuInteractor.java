/*
 * Issues the product list, product search and product variable requests and relays each outcome to
 * a ChooseMenuContract.InteractorOutput. Every call reads the session token, subscribes a
 * DisposableObserver to the matching ProductRestModel stream and tracks it in a shared
 * CompositeDisposable. The full list and search both report through onSuccessGetProducts, variable
 * lookups through onSuccessGetProductsVariable, and every failure through onFailedAPI as a code
 * and message. onRestartDisposable cancels in-flight requests before a new one, and onDestroy
 * cancels them at teardown.
 */
package id.norverio.android.feature.choose.menu;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.models.product.Product;
import id.norverio.android.models.product.ProductRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

public final class ChooseMenuInteractor implements ChooseMenuContract.Interactor
{
    private final AppSession appSession;
    /**
     * Reassigned by onRestartDisposable, because a disposed CompositeDisposable would dispose
     * anything added to it afterwards.
     */
    private CompositeDisposable disposable;

    /**
     * May be null; each callback re-reads and null-checks it when a result arrives.
     */
    private ChooseMenuContract.InteractorOutput output;

    public ChooseMenuContract.InteractorOutput getOutput() { return this.output; }

    public void setOutput(ChooseMenuContract.InteractorOutput output) { this.output = output; }

    public ChooseMenuInteractor(ChooseMenuContract.InteractorOutput output)
    {
        super();
        this.output = output;
        this.disposable = new CompositeDisposable();
        this.appSession = new AppSession();
    }

    public void callGetProductsAPI(Context context, ProductRestModel restModel, String haveStok) {

        String token = this.appSession.getToken(context);
        // A missing token stops the call here, before anything is subscribed.
        Intrinsics.checkNotNull(token);

        DisposableObserver<List<Product>> callback = new DisposableObserver<List<Product>>() {
            @Override
            public void onNext(List<Product> response)
            {
                // Each emitted list is forwarded as is. onComplete does nothing, so a completion
                // without a list leaves the view unchanged.
                ChooseMenuContract.InteractorOutput output = ChooseMenuInteractor.this.getOutput();
                if (output != null) {
                    output.onSuccessGetProducts(response);
                }

            }

            // A RestException keeps its own code and its message, or "There is an error" when the
            // message is null.
            public void onError(Throwable e) {
                e.printStackTrace();
                int code;
                String message;
                if (e instanceof RestException) {
                    code = ((RestException)e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    // Code 999 marks any failure that is not a RestException. A null message
                    // becomes "There is an error".
                    code = 999;
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                ChooseMenuContract.InteractorOutput output = ChooseMenuInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(code, message);
                }

            }

            public void onComplete() {
            }
        };
        // The fixed "YES" argument goes ahead of haveStok. A restart or destroy can cancel this
        // request only because the observer is added on the next line.
        restModel.chooseMenu(token, "YES", haveStok).subscribe(callback);
        this.disposable.add(callback);
    }

    public void callSearchProductAPI(Context context, ProductRestModel restModel, String search, String haveStok) {

        String token = this.appSession.getToken(context);
        Intrinsics.checkNotNull(token);
        DisposableObserver<List<Product>> callback = new DisposableObserver<List<Product>>() {
            @Override
            public void onNext(List<Product> response)
            {
                ChooseMenuContract.InteractorOutput output = ChooseMenuInteractor.this.getOutput();
                if (output != null) {
                    // Search results reuse onSuccessGetProducts, so the presenter receives them
                    // exactly like the full list.
                    output.onSuccessGetProducts(response);
                }

            }

            public void onError(Throwable e) {
                e.printStackTrace();
                int code;
                String message;
                if (e instanceof RestException) {
                    code = ((RestException)e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    // Same error mapping as callGetProductsAPI: the REST code when available,
                    // otherwise 999.
                    code = 999;
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                ChooseMenuContract.InteractorOutput output = ChooseMenuInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(code, message);
                }

            }

            public void onComplete() {
            }
        };
        restModel.chooseSearchObat(token, search, haveStok).subscribe(callback);
        this.disposable.add(callback);
    }

    /**
     * Fetches the variable products for one product id; cek is passed through unchanged to
     * chooseVariable.
     */
    public void callGetProductsVariableAPI(Context context, ProductRestModel restModel, String id, String cek) {

        String token = this.appSession.getToken(context);
        Intrinsics.checkNotNull(token);
        DisposableObserver<List<Product>> callback = new DisposableObserver<List<Product>>() {
            @Override
            public void onNext(List<Product> response)
            {
                ChooseMenuContract.InteractorOutput output = ChooseMenuInteractor.this.getOutput();
                if (output != null) {
                    // Unlike the other two calls, results go to onSuccessGetProductsVariable.
                    output.onSuccessGetProductsVariable(response);
                }

            }

            public void onError(Throwable e) {
                e.printStackTrace();
                int code;
                String message;
                if (e instanceof RestException) {
                    code = ((RestException)e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    code = 999;
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                ChooseMenuContract.InteractorOutput output = ChooseMenuInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(code, message);
                }

            }

            public void onComplete() {
            }
        };
        restModel.chooseVariable(token, id, cek).subscribe(callback);
        // Tracked in the same container, so onRestartDisposable also cancels a pending variable
        // lookup.
        this.disposable.add(callback);
    }

    public void onRestartDisposable() {
        // Drops pending requests and starts over with an empty container
        this.disposable.dispose();
        this.disposable = new CompositeDisposable();
    }

    public void onDestroy() {
        // clear cancels tracked requests but keeps the container open, so requests made after
        // onDestroy are still subscribed and tracked.
        this.disposable.clear();
    }
}
