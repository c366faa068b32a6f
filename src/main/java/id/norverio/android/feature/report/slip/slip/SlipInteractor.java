/*
 * Reads the user's package from AppSession for the presenter; onDestroy disposes its
 * CompositeDisposable.
 */
package id.norverio.android.feature.report.slip.slip;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

import id.norverio.android.utils.AppSession;

/**
 * Holds only the package lookup and the disposable container; the slip itself comes in the intent.
 */
public final class SlipInteractor implements SlipContract.Interactor {

    private final AppSession appSession = new AppSession();
    /**
     * Not final: setOutput can replace the output after construction.
     */
    private SlipContract.InteractorOutput output;
    private final CompositeDisposable disposable = new CompositeDisposable();

    public SlipInteractor(SlipContract.InteractorOutput output) {
        this.output = output;
    }

    public final SlipContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(SlipContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public String getUserPaket(Context context) {
        return appSession.getPackage(context);
    }

    @Override
    public void onDestroy() {
        disposable.dispose();
    }
}
