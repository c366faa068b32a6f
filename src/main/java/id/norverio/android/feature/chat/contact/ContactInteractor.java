/*
 * Serves the contact presenter with values read from AppSession (token, level and package) for a
 * given Context, and owns a CompositeDisposable for subscriptions. The session reads return
 * whatever AppSession returns, possibly null. onDestroy disposes the container for good, while
 * onRestartDisposable swaps in a new one.
 */
package id.norverio.android.feature.chat.contact;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

import id.norverio.android.utils.AppSession;


public final class ContactInteractor implements ContactContract.Interactor {

    private final AppSession appSession;
    /**
     * Receiver for results; it is reassignable, and nothing in this class calls it.
     */
    private ContactContract.InteractorOutput output;
    public final ContactContract.InteractorOutput getOutput() {
        return this.output;
    }

    public final void setOutput(ContactContract.InteractorOutput output) {
        this.output = output;
    }

    private CompositeDisposable disposable;


    public String getToken(Context context) {
        return this.appSession.getToken(context);
    }


    public void onDestroy() {
        this.disposable.dispose();
    }


    /**
     * Disposing before replacing cancels everything still in flight in the old container.
     */
    public void onRestartDisposable() {
        this.disposable.dispose();
        this.disposable = new CompositeDisposable();
    }

    public ContactInteractor(ContactContract.InteractorOutput output) {
        this.output = output;
        this.appSession = new AppSession();
        this.disposable = new CompositeDisposable();
    }

    @Override
    public String getUserLevel(Context context) {
        return appSession.getLevel(context);
    }

    @Override
    public String getUserPaket(Context context) {
        return appSession.getPackage(context);
    }
}
