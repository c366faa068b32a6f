/*
 * Fetches the Absent list using the stored session token and reports the outcome to an
 * InteractorOutput. Each request's observer goes into a CompositeDisposable, so onDestroy can
 * cancel every pending request at once. The output is nullable and is checked on every delivery,
 * so clearing it through setOutput silently drops results.
 */
package id.norverio.android.feature.dataKeluarga.list;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import org.jetbrains.annotations.NotNull;

import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

import io.reactivex.observers.DisposableObserver;
public final class DataKeluargaListInteractor implements DataKeluargaListContract.Interactor {
    private DataKeluargaListContract.InteractorOutput output;
    private final AppSession appSession;
    /**
     * This field is not final because onRestartDisposable swaps in a new container. Once disposed,
     * an RxJava CompositeDisposable disposes anything added to it later.
     */
    private CompositeDisposable disposable;

    public DataKeluargaListInteractor(@NotNull DataKeluargaListContract.InteractorOutput output) {
        this.output = output;
        this.disposable = new CompositeDisposable();
        this.appSession = new AppSession();
    }

    @Nullable
    public final DataKeluargaListContract.InteractorOutput getOutput() {
        return this.output;
    }

    public final void setOutput(@Nullable DataKeluargaListContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callGetDataAPI(@NonNull Context context, @NonNull StaffRestModel restModel) {
        // A missing token throws NullPointerException here, before any request is made.
        String token = appSession.getToken(context);
        // The local copy captures the container current at call time. The observer below is
        // registered there.
        CompositeDisposable disposable = DataKeluargaListInteractor.this.disposable;

        Objects.requireNonNull(token);

        Observable<List<Absent>> source = restModel.getDataKeluarga(token);

        DisposableObserver<List<Absent>> observer = new DisposableObserver<List<Absent>>() {
            @Override
            public void onNext(@NotNull List<Absent> response) {
                DataKeluargaListContract.InteractorOutput output = getOutput();
                if(output != null) output.onSuccessGetData(response);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                e.printStackTrace();
                String errorMsg;
                int errorCode;

                //rest-exception adalah exception yang dibuat oleh kelas RestException sebagai custome exception
                if(e instanceof RestException){
                    errorCode = ((RestException)e).getErrorCode();
                    errorMsg = e.getMessage();
                    if(errorMsg == null) errorMsg = "There is an error";
                }else{
                    errorMsg = e.getMessage() != null ? e.getMessage() : "There is an error";
                    errorCode = 999;
                }

                DataKeluargaListContract.InteractorOutput output = getOutput();
                if(output != null) output.onFailedAPI(errorCode, errorMsg);
            }

            @Override
            public void onComplete() {
            }
        };

        // The observer is added after subscribing. If onDestroy already disposed the container,
        // add disposes the observer immediately and its results are dropped.
        source.subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void onDestroy() {
        this.disposable.dispose();
    }

    /**
     * Cancels in-flight requests while still allowing new calls, unlike onDestroy, which leaves
     * the container disposed.
     */
    @Override
    public void onRestartDisposable() {
        this.disposable.dispose();
        this.disposable = new CompositeDisposable();
    }
}
