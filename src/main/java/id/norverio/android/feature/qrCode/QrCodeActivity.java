/*
 * Shows the signed-in staff member's profile together with a QR code and routes user actions and
 * error codes to other screens. startingUpActivity sets up the QR image's click handler and then
 * calls the presenter's onViewCreated. The presenter fills the screen through setProfile or
 * setInfo, and reports failures through showMessage. setProfile encodes its content string into a
 * bitmap that is kept in qrImage. Every presenter call is skipped when getPresenter returns null.
 */
package id.norverio.android.feature.qrCode;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.models.user.User;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;
import id.norverio.android.utils.glide.GlideApp;

import java.util.Locale;

import net.glxn.qrgen.android.QRCode;

public final class QrCodeActivity extends BaseActivity<QrCodePresenter, QrCodeContract.View> implements QrCodeContract.View {
    /**
     * Holds the bitmap made by the latest setProfile call, and is null until setProfile has run.
     */
    private Bitmap qrImage;

    /**
     * A tap on the QR image asks the presenter to check sharing. This listener is registered from
     * startingUpActivity, before the presenter's onViewCreated runs.
     */
    private final void renderView() {
        ((ImageView) findViewById(R.id.imageView_qrCode)).setOnClickListener(view -> {
            QrCodePresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.onCheckShare();
            }

        });
    }

    /**
     * Runs on every onResume, so the up button, title and flat elevation are set again each time
     * the activity comes back to the foreground. Nothing happens when the activity has no support
     * action bar.
     */
    private final void setupToolbar() {
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(this.getString(R.string.lbl_virtual_card));
            actionBar.setElevation(0.0F);
        }

    }

    @Override
    public NestedScrollView getParentLayout() {
        NestedScrollView scrollView = this.findViewById(R.id.ns_scroll);
        return scrollView;
    }

    @Override
    public void loadProfile() {
        QrCodePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.loadProfile();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity, and the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.setupToolbar();
    }

    @Override
    public void setInfo(User profile) {
        ((TextView) this.findViewById(R.id.tv_store)).setText("");
        String storeName = profile.getName_store();
        if (storeName != null) {
            ((TextView) this.findViewById(R.id.tv_store)).setText(storeName);
        }

        ((TextView) this.findViewById(R.id.tv_name_staff)).setText("");
        String value = profile.getFull_name();
        if (value != null) {
            // Underline is added to the existing paint flags. Nothing clears it when a later
            // profile has no name.
            TextView nameView = this.findViewById(R.id.tv_name_staff);
            String upperName = value.toUpperCase(Locale.ROOT);
            nameView.setText(upperName);
            nameView.setPaintFlags(nameView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        ((TextView) this.findViewById(R.id.tv_job)).setText("");
        value = profile.getPosition();
        if (value != null) {
            TextView jobView = this.findViewById(R.id.tv_job);
            String upperPosition = value.toUpperCase(Locale.ROOT);
            jobView.setText(upperPosition);
        }

        ((TextView) this.findViewById(R.id.tv_id)).setText("");
        String staffId = profile.getId_staff();
        if (staffId != null) {
            ((TextView) this.findViewById(R.id.tv_id)).setText(staffId);
        }

        ((TextView) this.findViewById(R.id.tv_phone)).setText("");
        String contact = profile.getPhone_number();
        if (contact != null) {
            ((TextView) this.findViewById(R.id.tv_phone)).setText(contact);
        }

        ((TextView) this.findViewById(R.id.tv_email)).setText("");
        contact = profile.getEmail();
        if (contact != null) {
            ((TextView) this.findViewById(R.id.tv_email)).setText(contact);
        }

        // The photo shows the user drawable while loading and on failure, and the image is
        // center-cropped before it is cut to a circle.
        GlideApp.with(this).load(profile.getImg()).error(R.drawable.user).placeholder(R.drawable.user).transform(new Transformation[]{new CenterCrop(), new CircleCrop()}).into((ImageView) this.findViewById(R.id.iv_photo));
    }

    @Override
    public void setProfile(String content, String storeName, String companyName, String corporateName, String staffID, String staffPhone, String staffEmail, String imgUrl, String position) {
        ((TextView) this.findViewById(R.id.tv_store)).setText("");
        if (storeName != null) {
            ((TextView) this.findViewById(R.id.tv_store)).setText(storeName);
        }


        ((TextView) this.findViewById(R.id.tv_name_staff)).setText("");
        if (companyName != null) {
            TextView nameView = this.findViewById(R.id.tv_name_staff);
            String upperName = companyName.toUpperCase(Locale.ROOT);
            nameView.setText(upperName);
            nameView.setPaintFlags(nameView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        ((TextView) this.findViewById(R.id.tv_job)).setText("");
        if (position != null) {
            TextView jobView = this.findViewById(R.id.tv_job);
            String upperPosition = position.toUpperCase(Locale.ROOT);
            jobView.setText(upperPosition);
        }

        ((TextView) this.findViewById(R.id.tv_id)).setText("");
        if (staffID != null) {
            ((TextView) this.findViewById(R.id.tv_id)).setText(staffID);
        }


        ((TextView) this.findViewById(R.id.tv_phone)).setText("");
        if (staffPhone != null) {
            ((TextView) this.findViewById(R.id.tv_phone)).setText(staffPhone);
        }

        ((TextView) this.findViewById(R.id.tv_email)).setText("");
        if (staffEmail != null) {
            ((TextView) this.findViewById(R.id.tv_email)).setText(staffEmail);
        }

        // encode the content as a 300x300 QR code bitmap
        QRCode qr = QRCode.from(content);
        qr.withColor(-7844862, 16777130);
        qr.withSize(300, 300);
        // The bitmap is kept in qrImage and is shown only when it is not null. When it is null,
        // the image view keeps whatever it showed before.
        this.qrImage = qr.bitmap();
        if (this.qrImage != null) {
            ((ImageView) this.findViewById(R.id.imageView_qrCode)).setImageBitmap(this.qrImage);
        }
        GlideApp.with(this)
                .load(imgUrl)
                .error(R.drawable.user)
                .placeholder(R.drawable.user)
                .transform(new Transformation[]{new CenterCrop(), new CircleCrop()}).into((ImageView) this.findViewById(R.id.iv_photo));
    }

    @Override
    public void showMessage(int code, String message) {
        this.hideLoadingDialog();
        if (code == RestException.Companion.getCODE_USER_NOT_FOUND()) {
            this.restartLoginActivity();
        } else {
            if (code == RestException.Companion.getCODE_MAINTENANCE()) {
                this.openMaintenanceActivity();
                return;
            }

            if (code == RestException.Companion.getCODE_UPDATE_APP()) {
                this.openUpdateActivity();
                return;
            }

            if (message != null) {
                CustomExtKt.toast(this, this, message);
            }
        }

    }

    @Override
    public void startingUpActivity(Bundle bundle) {
        this.renderView();
        QrCodePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated();
        }

    }

    @Override
    public QrCodePresenter createPresenter() {
        return new QrCodePresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_qrcode;
    }
}
