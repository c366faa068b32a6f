/*
 * Holds the presenter as its output and keeps a CompositeDisposable for the screen's
 * subscriptions. onDestroy disposes the container. onRestartDisposable swaps in a fresh one so
 * that later work can be tracked again.
 */
package id.norverio.android.feature.resepObat.list.main;

import io.reactivex.disposables.CompositeDisposable;

import id.norverio.android.utils.AppSession;

public final class ListResepObatInteractor implements ListResepObatContract.Interactor {

    @org.jetbrains.annotations.NotNull
    private ListResepObatContract.InteractorOutput output;

    /**
     * Not final, because onRestartDisposable replaces it.
     */
    @org.jetbrains.annotations.NotNull
    private CompositeDisposable disposable;
    private final AppSession appSession;

    public ListResepObatInteractor(@org.jetbrains.annotations.NotNull ListResepObatContract.InteractorOutput output) {
        super();
        this.output = output;
        disposable = new CompositeDisposable();
        this.appSession = new AppSession();
    }

    @org.jetbrains.annotations.NotNull
    public final ListResepObatContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(@org.jetbrains.annotations.NotNull ListResepObatContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void onRestartDisposable() {
        // release the old subscriptions and start with a fresh container
        disposable.dispose();
        disposable = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        // A disposed CompositeDisposable disposes anything added to it later, so
        // onRestartDisposable must run before the interactor is reused.
        disposable.dispose();
    }
}
