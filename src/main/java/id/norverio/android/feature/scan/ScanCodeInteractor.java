/*
 * Keeps a reference to its output and a CompositeDisposable, and destroy disposes that container.
 * Nothing in this class adds a subscription to the container.
 */
package id.norverio.android.feature.scan;

import io.reactivex.disposables.CompositeDisposable;

public final class ScanCodeInteractor implements ScanCodeContract.Interactor {
    private final ScanCodeContract.InteractorOutput output;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public ScanCodeInteractor(ScanCodeContract.InteractorOutput output) {
        this.output = output;
    }

    public final ScanCodeContract.InteractorOutput getOutput() {
        return output;
    }

    @Override
    public void destroy() {
        compositeDisposable.dispose();
    }
}
