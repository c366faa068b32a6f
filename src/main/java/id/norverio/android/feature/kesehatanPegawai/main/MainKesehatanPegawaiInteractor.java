/*
 * Holds an InteractorOutput and a CompositeDisposable for the staff-choice screen, and exposes
 * only lifecycle handling for that container. onDestroy cancels anything it holds.
 * onRestartDisposable throws the container away and creates a new one.
 */
package id.norverio.android.feature.kesehatanPegawai.main;

import io.reactivex.disposables.CompositeDisposable;

import id.norverio.android.utils.AppSession;

public final class MainKesehatanPegawaiInteractor implements MainKesehatanPegawaiContract.Interactor {
    private MainKesehatanPegawaiContract.InteractorOutput output;
    private CompositeDisposable disposable = new CompositeDisposable();
    private final AppSession appSession = new AppSession();

    public MainKesehatanPegawaiInteractor(MainKesehatanPegawaiContract.InteractorOutput output) {
        this.output = output;
    }

    public final MainKesehatanPegawaiContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(MainKesehatanPegawaiContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void onDestroy() {
        // clear cancels held subscriptions but leaves the container able to accept new ones.
        disposable.clear();
    }

    @Override
    public void onRestartDisposable() {
        // A disposed container disposes anything added later, so a new one replaces it.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }
}
