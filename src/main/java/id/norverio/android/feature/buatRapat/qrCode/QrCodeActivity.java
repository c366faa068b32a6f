/*
 * Shows a QR code and a caption, wires two text buttons to the presenter's share and download
 * checks, and hands startup to the presenter along with the launching Intent. The presenter sends
 * data back through setInfo and setProfile. Both write to tv_code, so whichever runs last sets the
 * caption. setProfile also encodes idStaff into a 1000x1000 bitmap, which it keeps in qrImage.
 * showMessage sends three special error codes to the login, maintenance or update screens and
 * shows any other non-null message as a toast.
 */
package id.norverio.android.feature.buatRapat.qrCode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;

import net.glxn.qrgen.android.QRCode;

public final class QrCodeActivity extends BaseActivity<QrCodePresenter, QrCodeContract.View> implements QrCodeContract.View {

	/**
	 * Most recently generated QR bitmap; it is null until setProfile has run.
	 */
	private Bitmap qrImage;

	/**
	 * getPresenter can return null, and a click is then silently ignored rather than throwing.
	 */
	private final void renderView() {
		((TextView) findViewById(R.id.btn_share)).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				QrCodePresenter presenter = getPresenter();
				if (presenter != null) {
					presenter.onCheckShare();
				}

			}
		});
		((TextView) findViewById(R.id.btn_saves)).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				QrCodePresenter presenter = getPresenter();
				if (presenter != null) {
					presenter.onCheckDownload();
				}

			}
		});
	}

	private final void setupToolbar() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setTitle(getString(R.string.lbl_qrcode));
			actionBar.setElevation(0.0F);
			actionBar.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.gradient_blue));
		}

	}

	/**
	 * Returns the scroll container from the inflated layout, as the view contract requires.
	 */
	@Override
	public NestedScrollView getParentLayout() {
		NestedScrollView parentLayout = this.findViewById(R.id.ns_scroll);
		return parentLayout;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The toolbar's up arrow closes the screen, but the item is still passed to super and its
		// result is returned.
		if (item.getItemId() == android.R.id.home) {
			this.finish();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the title, elevation and gradient background are reapplied each
		// time the screen returns to the foreground.
		this.setupToolbar();
	}

	@Override
	public void setInfo(Rapat rapat) {

		TextView tvCode = this.findViewById(R.id.tv_code);
		// Clearing first means a null meeting id leaves an empty caption instead of stale text.
		tvCode.setText("");
		String idMeeting = rapat.getId_meeting();

		if (idMeeting != null) {
			TextView meetingCode = this.findViewById(R.id.tv_code);
			meetingCode.setText(idMeeting);
		}

	}

	@Override
	public void setProfile(String fullName, String idStaff) {
		TextView tvCode = this.findViewById(R.id.tv_code);
		// Same clearing as in setInfo, so a null name leaves tv_code empty.
		tvCode.setText("");

		if (fullName != null) {
			TextView nameView = this.findViewById(R.id.tv_code);
			nameView.setText(fullName);
		}

		// The QR content is idStaff, not fullName; the two fields are set before bitmap() builds the
		// bitmap.
		QRCode qrGenerator = QRCode.from(idStaff);
		// Arguments are the on-colour and off-colour of the modules as ARGB ints; -1 is opaque
		// white for the background.
		qrGenerator.withColor(-15896170, -1);
		// Output size in pixels, width then height.
		qrGenerator.withSize(1000, 1000);
		this.qrImage = qrGenerator.bitmap();


		// Guards against a null bitmap so the ImageView keeps its previous image instead of being
		// cleared.
		if (qrImage != null) {
			((ImageView) this.findViewById(R.id.imageView_qrCode)).setImageBitmap(qrImage);
		}
	}

	@Override
	public void showMessage(int code, String message) {
		// Hides any loading dialog before deciding how to react, so no branch leaves it showing.
		this.hideLoadingDialog();
		// The codes are checked in a fixed order; only a code that matches none of the three
		// special values produces a toast, and a null message shows nothing.
		if (code == RestException.Companion.getCODE_USER_NOT_FOUND()) {
			this.restartLoginActivity();
		} else {
			if (code == RestException.Companion.getCODE_MAINTENANCE()) {
				this.openMaintenanceActivity();
			} else {
				if (code == RestException.Companion.getCODE_UPDATE_APP()) {
					this.openUpdateActivity();
				} else {
					if (message != null) {
						CustomExtKt.toast(this, this, message);
					}

				}
			}
		}

	}

	@Override
	public void startingUpActivity(Bundle savedInstanceState) {
		// Listeners are attached before the presenter runs, so the buttons are live as soon as
		// startup finishes.
		this.renderView();
		QrCodePresenter presenter = this.getPresenter();
		if (presenter != null) {
			Intent intent = this.getIntent();
			presenter.onViewCreated(intent);
		}

	}

	@Override
	public QrCodePresenter createPresenter() {
		// The activity is passed as both the Context and the View.
		return new QrCodePresenter(this, this);
	}

	@Override
	public int createLayout() {
		return R.layout.activity_qrcode_rapat;
	}
}
