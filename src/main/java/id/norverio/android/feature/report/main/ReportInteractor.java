/*
 * Reads the token, level and package from AppSession for the report menu presenter. It also owns a
 * CompositeDisposable for RxJava subscriptions. The output is stored at construction and can be
 * replaced through setOutput. No method here adds anything to the disposable yet.
 */
package id.norverio.android.feature.report.main;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.disposables.CompositeDisposable;


import id.norverio.android.utils.AppSession;

import java.util.Objects;

public final class ReportInteractor implements ReportContract.Interactor {

    private AppSession appSession;
    private ReportContract.InteractorOutput output;
    private CompositeDisposable disposable;

    public ReportInteractor(ReportContract.InteractorOutput output) {
        this.appSession = new AppSession();
        this.output = output;
        this.disposable = new CompositeDisposable();
    }

    @Override
    public String getToken(@NonNull Context context) {
        String token = this.appSession.getToken(context);
        // Fails fast with NullPointerException when the session holds no token, so callers never
        // receive null.
        Objects.requireNonNull(token);
        return token;
    }

    @Override
    public String getUserLevel(@NonNull Context context) {
        return this.appSession.getLevel(context);
    }

    @Override
    public String getUserPaket(@NonNull Context context) {
        return this.appSession.getPackage(context);
    }

    @Override
    public void onRestartDisposable() {
        // A disposed CompositeDisposable disposes anything added to it later. Replacing it lets
        // new subscriptions run after the old ones are cancelled.
        this.disposable.dispose();
        this.disposable = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        // Unlike onRestartDisposable, no new container is created, so this is meant as the last
        // call on the interactor.
        this.disposable.dispose();
    }

    public ReportContract.InteractorOutput getOutput() {
        return output;
    }

    public void setOutput(ReportContract.InteractorOutput output) {
        this.output = output;
    }

}
