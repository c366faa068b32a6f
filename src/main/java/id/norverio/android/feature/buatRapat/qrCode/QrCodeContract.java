/*
 * Declares the contract for the QR screen: the view shows a meeting or a profile plus its QR code,
 * and the presenter reacts to share, download and startup from an Intent. The interactor supplies
 * the session token and owns a disposable container that can be disposed or recreated. Failures
 * come back through InteractorOutput.onFailedAPI as a code and message.
 */
package id.norverio.android.feature.buatRapat.qrCode;

import android.content.Context;
import android.content.Intent;

import androidx.core.widget.NestedScrollView;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.rapat.Rapat;

public interface QrCodeContract {
	public interface Interactor extends BaseInteractorImpl {
		String getToken(Context context);

		void onDestroy();

		void onRestartDisposable();
	}

	/**
	 * onViewCreated takes the launching Intent, so any extras the screen needs come from it.
	 */
	public interface Presenter extends BasePresenterImpl<QrCodeContract.View> {
		void onCheckDownload();

		void onCheckShare();

		void onDestroy();

		void onViewCreated(Intent intent);
	}

	public interface InteractorOutput extends BaseInteractorOutputImpl {

		void onFailedAPI(int code, String message);
	}

	public interface View extends BaseViewImpl {

		/**
		 * The scroll view that holds the screen's content.
		 */
		NestedScrollView getParentLayout();

		void setInfo(Rapat rapat);

		void setProfile(String fullName, String idStaff);

		void showMessage(int code, String message);
	}
}
