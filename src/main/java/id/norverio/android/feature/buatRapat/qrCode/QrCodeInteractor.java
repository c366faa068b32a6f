/*
 * Reads the session token from AppSession and holds a CompositeDisposable for the QR screen. The
 * token read requires a non-null value. onRestartDisposable swaps in a fresh container so later
 * subscriptions can still be added after earlier ones were cancelled.
 */
package id.norverio.android.feature.buatRapat.qrCode;

import android.content.Context;


import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.utils.AppSession;

public final class QrCodeInteractor implements QrCodeContract.Interactor {

	/**
	 * Receiver for results; it can be replaced through setOutput.
	 */
	private QrCodeContract.InteractorOutput output;
	private CompositeDisposable disposable;
	private final AppSession appSession;

	public final QrCodeContract.InteractorOutput getOutput() {
		return this.output;
	}

	public final void setOutput(QrCodeContract.InteractorOutput output) {

		this.output = output;
	}

	@Override
	public String getToken(Context context) {
		String token = this.appSession.getToken(context);
		// Throws NullPointerException when no token is stored, so callers never receive null.
		Intrinsics.checkNotNull(token);

		return token;
	}

	@Override
	public void onDestroy() {
		// Cancels tracked subscriptions; a disposed container also disposes anything added to it
		// afterwards.
		this.disposable.dispose();
	}

	@Override
	public void onRestartDisposable() {
		this.disposable.dispose();
		// A new container is needed because the disposed one would immediately dispose new
		// subscriptions.
		this.disposable = new CompositeDisposable();
	}

	public QrCodeInteractor(QrCodeContract.InteractorOutput output) {
		this.disposable = new CompositeDisposable();
		this.appSession = new AppSession();
		this.output = output;
	}
}
