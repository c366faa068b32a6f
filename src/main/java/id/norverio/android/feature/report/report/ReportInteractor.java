/*
 * Gives the report detail presenter access to the user's package from AppSession. It also owns a
 * CompositeDisposable for RxJava subscriptions. The output is set at construction and can be
 * replaced through setOutput.
 */
package id.norverio.android.feature.report.report;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.disposables.CompositeDisposable;


import id.norverio.android.utils.AppSession;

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
    public String getUserPaket(@NonNull Context context) {
        // Returns the session value unchecked, so it may be null if the session holds none.
        return this.appSession.getPackage(context);
    }

    @Override
    public void onRestartDisposable() {
        // Cancels existing subscriptions and installs a fresh container, because a disposed one
        // rejects new additions by disposing them.
        this.disposable.dispose();
        this.disposable = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        // No replacement container is made, so later subscriptions added here are disposed
        // immediately.
        this.disposable.dispose();
    }

    public ReportContract.InteractorOutput getOutput() {
        return output;
    }

    public void setOutput(ReportContract.InteractorOutput output) {
        this.output = output;
    }

}
