/*
 * Holds the printer screen's session access and a CompositeDisposable for its work. getUserPaket
 * reads the package from AppSession with the given context.
 */
package id.norverio.android.feature.printer;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.utils.AppSession;

public final class PrinterInteractor implements PrinterContract.Interactor {
    private final AppSession appSession;
    private CompositeDisposable disposable;
    /**
     * Can be replaced through setOutput, so getOutput returns whichever receiver was set last.
     */
    private PrinterContract.InteractorOutput output;

    public PrinterInteractor(PrinterContract.InteractorOutput output) {
        this.output = output;
        this.disposable = new CompositeDisposable();
        appSession = new AppSession();
    }

    public final PrinterContract.InteractorOutput getOutput() {
        return this.output;
    }

    @Override
    public String getUserPaket(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return appSession.getPackage(context);
    }

    @Override
    public void onDestroy() {
        this.disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // RxJava's CompositeDisposable stays disposed and disposes anything added to it later, so
        // a new instance replaces it to allow further work.
        this.disposable.dispose();
        this.disposable = new CompositeDisposable();
    }

    public final void setOutput(PrinterContract.InteractorOutput interactorOutput) {
        this.output = interactorOutput;
    }
}
