/*
 * Runs the Alokasi list and search requests through AlokasiRestModel with the session token and
 * forwards the results to InteractorOutput. Each subscription goes into one CompositeDisposable,
 * so onDestroy or onRestartDisposable can cancel requests still in flight. Both request methods
 * map errors the same way: a RestException keeps its own code, any other error becomes 999, and a
 * missing message is replaced by a fixed text.
 */
package id.norverio.android.feature.choose.alokasi;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.alokasi.Alokasi;
import id.norverio.android.models.alokasi.AlokasiRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

public final class ChooseAlokasiInteractor implements ChooseAlokasiContract.Interactor {
    /**
     * Can be set to null through setOutput, so each callback checks for null before reporting.
     */
    private ChooseAlokasiContract.InteractorOutput output;
    private CompositeDisposable disposable = new CompositeDisposable();
    private final AppSession appSession = new AppSession();

    public ChooseAlokasiInteractor(ChooseAlokasiContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callGetDataAPI(Context context, AlokasiRestModel restModel) {
        String token = appSession.getToken(context);
        // requireNonNull throws before any request is made when the session has no token.
        disposable.add(restModel.get(Objects.requireNonNull(token))
            .subscribeWith(new DisposableObserver<List<Alokasi>>() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // Example: a RestException with code 401 and no message reaches onFailedAPI as
                    // 401 with There is an error.
                    if (e instanceof RestException) {
                        String message = e.getMessage();
                        if (output != null)
                            output.onFailedAPI(((RestException) e).getErrorCode(), message != null ? message : "There is an error");
                    } else if (output != null)
                        output.onFailedAPI(999, e.getMessage() != null ? e.getMessage() : "There is an error");
                }

                @Override
                public void onNext(List<Alokasi> list) {
                    // Every emitted list is forwarded, so a source that emits more than once
                    // updates the output each time.
                    if (output != null)
                        output.onSuccessGetData(list);
                }

            }));
    }

    @Override
    public void callSearchAPI(Context context, AlokasiRestModel restModel, String search) {
        String token = appSession.getToken(context);
        // Works like callGetDataAPI, except that the search text is passed to the rest model.
        disposable.add(restModel.search(Objects.requireNonNull(token), search)
            .subscribeWith(new DisposableObserver<List<Alokasi>>() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    if (e instanceof RestException) {
                        String message = e.getMessage();
                        if (output != null)
                            output.onFailedAPI(((RestException) e).getErrorCode(), message != null ? message : "There is an error");
                    } else if (output != null)
                        output.onFailedAPI(999, e.getMessage() != null ? e.getMessage() : "There is an error");
                }

                @Override
                public void onNext(List<Alokasi> list) {
                    if (output != null)
                        output.onSuccessGetData(list);
                }

            }));
    }

    public final ChooseAlokasiContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(ChooseAlokasiContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void onDestroy() {
        // The container is not replaced here, so under RxJava rules any call made afterwards is
        // disposed as soon as it is added.
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // Replacing the disposed container lets later calls run, since adding to a disposed one
        // would cancel them at once.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }
}
