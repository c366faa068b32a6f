/*
 * Runs the product REST calls for the choose-product screen and forwards their results to an
 * InteractorOutput. Each call reads the session token, subscribes a DisposableObserver to the
 * matching ProductRestModel request and adds it to one shared CompositeDisposable, so onDestroy or
 * onRestartDisposable can cancel all pending requests at once. Lists arrive through onNext and go
 * to onSuccessGetProducts or onSuccessGetProductsVariable; every failure becomes an
 * onFailedAPI(code, message) call. Output is checked for null before each callback, so clearing it
 * with setOutput drops late results.
 */
package id.norverio.android.feature.choose.obat;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.product.Product;
import id.norverio.android.models.product.ProductRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

public final class ChooseObatInteractor implements ChooseObatContract.Interactor {
    private ChooseObatContract.InteractorOutput output;
    /**
     * Holds every observer started here; not final because onRestartDisposable swaps in a new
     * composite after disposing the old one.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private final AppSession appSession = new AppSession();

    @Override
    public void callGetProductsAPI(Context context, ProductRestModel restModel, String haveStok) {
        String token = appSession.getToken(context);
        DisposableObserver<List<Product>> disposableObserver =
                new DisposableObserver<List<Product>>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        String message;
                        // 999 is the code reported for any error that is not a RestException.
                        int code = 999;

                        if (e instanceof RestException) {
                            code = ((RestException) e).getErrorCode();
                            // A RestException without a message gets generic text. So do other
                            // errors.
                            message = e.getMessage() == null ? "There is an error" : e.getMessage();
                        }
                        else {
                            message = e.getMessage() != null ? e.getMessage() : "There is an error";
                        }

                        if (getOutput() != null) {
                            getOutput().onFailedAPI(code, message);
                        }
                    }

                    // Nothing happens on completion; the list has already been delivered through
                    // onNext.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(List<Product> response) {
                        if (getOutput() != null) {
                            getOutput().onSuccessGetProducts(response);
                        }
                    }
                };

        // requireNonNull throws before any request is made if the session has no token. The second
        // argument is always the fixed string "YES", while haveStok is passed through unchanged.
        restModel.chooseObat(Objects.requireNonNull(token), "YES", haveStok).subscribe(disposableObserver);
        disposable.add(disposableObserver);
    }

    @Override
    public void callGetProductsVariableAPI(Context context, ProductRestModel restModel, String id_product, String haveStok) {
        String token = appSession.getToken(context);
        DisposableObserver<List<Product>> disposableObserver =
                new DisposableObserver<List<Product>>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        String message;
                        int code = 999;

                        if (e instanceof RestException) {
                            code = ((RestException) e).getErrorCode();
                            message = e.getMessage() == null ? "There is an error" : e.getMessage();
                        }
                        else {
                            message = e.getMessage() != null ? e.getMessage() : "There is an error";
                        }

                        if (getOutput() != null) {
                            getOutput().onFailedAPI(code, message);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(List<Product> response) {
                        // Variant lists go to their own callback so the receiver can open them
                        // instead of replacing the main list.
                        if (getOutput() != null) {
                            getOutput().onSuccessGetProductsVariable(response);
                        }
                    }
                };

        // Same flow as callGetProductsAPI, but the request is for the entries of one product,
        // keyed by id_product.
        restModel.chooseVariable(Objects.requireNonNull(token), id_product, haveStok).subscribe(disposableObserver);
        disposable.add(disposableObserver);
    }

    @Override
    public void callSearchProductAPI(Context context, ProductRestModel restModel, String search, String haveStok) {
        String token = appSession.getToken(context);
        DisposableObserver<List<Product>> disposableObserver =
                new DisposableObserver<List<Product>>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        String message;
                        int code = 999;

                        if (e instanceof RestException) {
                            code = ((RestException) e).getErrorCode();
                            message = e.getMessage() == null ? "There is an error" : e.getMessage();
                        }
                        else {
                            message = e.getMessage() != null ? e.getMessage() : "There is an error";
                        }

                        if (getOutput() != null) {
                            getOutput().onFailedAPI(code, message);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(List<Product> response) {
                        if (getOutput() != null) {
                            getOutput().onSuccessGetProducts(response);
                        }
                    }
                };

        // Search results use the same success callback as the full list, so the receiver shows
        // them in the same place.
        restModel.chooseSearchObat(Objects.requireNonNull(token), search, haveStok).subscribe(disposableObserver);
        disposable.add(disposableObserver);
    }

    @Override
    public void onDestroy() {
        // Disposes the composite for good; RxJava disposes anything added to a disposed
        // CompositeDisposable straight away, so later calls on this interactor deliver nothing.
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // Cancels pending requests, then installs a fresh composite so that requests started
        // afterwards still deliver; disposing alone would make each new observer disposed as soon
        // as it is added.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }

    public final ChooseObatContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(ChooseObatContract.InteractorOutput value) {
        this.output = value;
    }

    /**
     * ChooseObatPresenter passes itself here, which is how results reach the presenter.
     */
    public ChooseObatInteractor(ChooseObatContract.InteractorOutput output) {
        this.output = output;
    }
}
