/*
 * Holds a CompositeDisposable for the add-spending flow and lets the presenter dispose or renew
 * it; it keeps its output but never calls it.
 */
package id.norverio.android.feature.spend.add;


import io.reactivex.disposables.CompositeDisposable;

public final class AddInteractor implements AddContract.Interactor {
    private AddContract.InteractorOutput output;
    private CompositeDisposable disposable;

    public AddInteractor(AddContract.InteractorOutput output) {
        this.output = output;
        this.disposable = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        disposable.dispose();
        disposable = new CompositeDisposable();
    }

    public final AddContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(AddContract.InteractorOutput output) {
        this.output = output;
    }

}
