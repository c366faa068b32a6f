/*
 * Holds the attendance screen's RxJava subscriptions and its output callback. onDestroy ends all
 * pending work, while onRestartDisposable ends it but keeps the interactor usable.
 */
package id.norverio.android.feature.report.absent;

import io.reactivex.disposables.CompositeDisposable;

public final class AbsentInteractor
implements AbsentContract.Interactor {
    private CompositeDisposable disposable;
    private AbsentContract.InteractorOutput output;

    public AbsentInteractor(AbsentContract.InteractorOutput interactorOutput) {
        this.output = interactorOutput;
        this.disposable = new CompositeDisposable();

    }

    public final AbsentContract.InteractorOutput getOutput() {
        return this.output;
    }

    @Override
    public void onDestroy() {
        // After this, anything added to the same container is disposed at once.
        this.disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // Dispose the current container and start with a fresh one
        this.disposable.dispose();
        // A disposed CompositeDisposable cancels every later addition, so new work needs a new
        // container.
        this.disposable = new CompositeDisposable();
    }

    public final void setOutput(AbsentContract.InteractorOutput interactorOutput) {
        this.output = interactorOutput;
    }
}
