package id.norverio.android.feature.scan;

import f.a.j.a;

/**
 * No method here adds anything to compositeDisposable. destroy only calls e() on it.
 */
public final class ScanCodeInteractor implements ScanCodeContract.Interactor {
    private final ScanCodeContract.InteractorOutput output;
    private a compositeDisposable = new a();

    public ScanCodeInteractor(ScanCodeContract.InteractorOutput output) {
        this.output = output;
    }

    public final ScanCodeContract.InteractorOutput getOutput() {
        return output;
    }

    @Override
    public void destroy() {
        compositeDisposable.e();
    }
}
