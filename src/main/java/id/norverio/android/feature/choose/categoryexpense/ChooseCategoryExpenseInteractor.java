/*
 * Runs the category-expense list and search requests and reports their outcome to an
 * InteractorOutput. Each call reads the session token from AppSession and subscribes a
 * DisposableObserver to what the rest model returns. It keeps that observer in a
 * CompositeDisposable so that onDestroy or onRestartDisposable can cancel it. Results go to
 * onSuccessGetData, and an error is turned into a code and message for onFailedAPI; both are
 * skipped while the output is null.
 */
package id.norverio.android.feature.choose.categoryexpense;

import android.content.Context;


import io.reactivex.observers.DisposableObserver;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.models.categoryexpense.CategoryExpense;
import id.norverio.android.models.categoryexpense.CategoryExpenseRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class ChooseCategoryExpenseInteractor implements ChooseCategoryExpenseContract.Interactor {

    private final AppSession appSession;
    /**
     * Holds each observer still tracked. It is not final because onRestartDisposable swaps in a
     * new one: a disposed CompositeDisposable disposes anything added to it later, so reusing it
     * would cancel new requests at once.
     */
    private CompositeDisposable disposable;
    /**
     * Set to the listener passed in; setOutput(null) silences both success and failure callbacks.
     */
    private ChooseCategoryExpenseContract.InteractorOutput output;

    public ChooseCategoryExpenseInteractor(@NotNull ChooseCategoryExpenseContract.InteractorOutput listener) {
        this.disposable = new CompositeDisposable();
        this.output = listener;
        this.appSession = new AppSession();
    }

    public void callGetDataAPI(@NotNull Context context, @NotNull CategoryExpenseRestModel restModel) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(restModel, "restModel");
        String token = this.appSession.getToken(context);
        CompositeDisposable compositeDisposable = this.disposable;
        // A missing token throws here, before any request is made or any callback runs.
        Intrinsics.checkNotNull(token);
        DisposableObserver<List<CategoryExpense>> observer = new DisposableObserver<List<CategoryExpense>>() {
            // Each emitted list goes straight to the output; completion brings no further
            // callback.
            public void onNext(@NotNull List<CategoryExpense> response) {
                Intrinsics.checkNotNullParameter(response, "response");
                ChooseCategoryExpenseContract.InteractorOutput output = ChooseCategoryExpenseInteractor.this.getOutput();
                if (output != null) {
                    output.onSuccessGetData(response);
                }
            }

            public void onComplete() {
            }

            public void onError(@NotNull Throwable e) {
                String message;
                int code;
                Intrinsics.checkNotNullParameter(e, "e");
                e.printStackTrace();
                // A RestException keeps its own code and falls back to "There is an error" when it
                // has no message. Any other throwable gets code 999 and the same fallback.
                if (e instanceof RestException) {
                    code = ((RestException) e).getErrorCode();
                    String message2 = e.getMessage();
                    if (message2 == null) {
                        message = "There is an error";
                    } else {
                        message = message2;
                    }
                } else {
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                    code = 999;
                }
                ChooseCategoryExpenseContract.InteractorOutput output = ChooseCategoryExpenseInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(code, message);
                }
            }
        };
        restModel.getCategories(token).subscribe(observer);
        // Tracked after subscribing; if onDestroy has already disposed the composite, adding the
        // observer disposes it right away.
        compositeDisposable.add(observer);
    }

    /**
     * Same flow as callGetDataAPI, but asks the rest model to search by key and reports matches
     * through the same onSuccessGetData.
     */
    public void callSearchAPI(@NotNull Context context, @NotNull CategoryExpenseRestModel restModel,
                              @NotNull String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(restModel, "restModel");
        Intrinsics.checkNotNullParameter(key, "search");
        String token = this.appSession.getToken(context);
        CompositeDisposable compositeDisposable = this.disposable;
        Intrinsics.checkNotNull(token);
        DisposableObserver<List<CategoryExpense>> observer = new DisposableObserver<List<CategoryExpense>>() {
            public void onNext(@NotNull List<CategoryExpense> response) {
                Intrinsics.checkNotNullParameter(response, "response");
                ChooseCategoryExpenseContract.InteractorOutput output = ChooseCategoryExpenseInteractor.this.getOutput();
                if (output != null) {
                    output.onSuccessGetData(response);
                }
            }

            public void onComplete() {
            }

            public void onError(@NotNull Throwable e) {
                String message;
                int code;
                Intrinsics.checkNotNullParameter(e, "e");
                e.printStackTrace();
                // Same code and message mapping as callGetDataAPI's onError.
                if (e instanceof RestException) {
                    code = ((RestException) e).getErrorCode();
                    String message2 = e.getMessage();
                    if (message2 == null) {
                        message = "There is an error";
                    } else {
                        message = message2;
                    }
                } else {
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                    code = 999;
                }
                ChooseCategoryExpenseContract.InteractorOutput output = ChooseCategoryExpenseInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(code, message);
                }
            }
        };
        restModel.searchCategory(token, key).subscribe(observer);
        compositeDisposable.add(observer);
    }

    @Nullable
    public final ChooseCategoryExpenseContract.InteractorOutput getOutput() {
        return this.output;
    }

    public void onDestroy() {
        // Cancels each tracked request. The composite stays disposed, so any later call's observer
        // is disposed as soon as it is added.
        this.disposable.dispose();
    }

    public void onRestartDisposable() {
        // Cancels pending requests, then starts a fresh composite so the next call is kept alive;
        // the presenter's search runs this before each new query.
        disposable.dispose();
        this.disposable = new CompositeDisposable();
    }

    public final void setOutput(@Nullable ChooseCategoryExpenseContract.InteractorOutput interactorOutput) {
        this.output = interactorOutput;
    }
}
