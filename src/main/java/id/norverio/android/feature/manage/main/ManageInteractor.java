/*
 * Reads the user's package, level and token from AppSession for the presenter and owns an RxJava
 * CompositeDisposable for the screen. The presenter creates it with itself as output, then calls
 * onDestroy from its own onDestroy.
 */
package id.norverio.android.feature.manage.main;

import android.content.Context;


import io.reactivex.disposables.CompositeDisposable;

import id.norverio.android.utils.AppSession;

public final class ManageInteractor implements ManageContract.Interactor {

    private ManageContract.InteractorOutput output;

    /**
     * Not final, because onRestartDisposable replaces it.
     */
    private CompositeDisposable disposable;

    private AppSession appSession;

    public ManageInteractor(ManageContract.InteractorOutput output) {
        this.output = output;
        appSession = new AppSession();
        disposable = new CompositeDisposable();
    }

    public final ManageContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(ManageContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public String getUserPaket(Context context) {
        return appSession.getPackage(context);
    }

    @Override
    public String getUserLevel(Context context) {
        return appSession.getLevel(context);
    }

    @Override
    public String getToken(Context context) {
        return appSession.getToken(context);
    }

    @Override
    public void onDestroy() {
        // Disposes without replacing, so anything added afterwards is disposed at once unless
        // onRestartDisposable runs first.
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // A disposed CompositeDisposable disposes anything added to it immediately, so a new
        // instance replaces the old one after clearing.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }
}
