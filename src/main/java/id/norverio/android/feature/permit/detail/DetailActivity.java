/*
 * Shows one permit's details and lets an eligible viewer approve or reject it. On start,
 * startingUpActivity wires the two buttons and hands the launching intent to the presenter, which
 * answers through the View contract with setData, showMessage or onClose. Both buttons open
 * confirmation dialogs that end in presenter.onAprove with "aprove" or "reject", and a rejection
 * also carries the typed reason. The presenter is fetched with getPresenter at each use, and the
 * call is skipped when it is null.
 */
package id.norverio.android.feature.permit.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.models.permit.Permit;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;
import id.norverio.android.utils.Helper;
import id.norverio.android.utils.glide.GlideApp;

import java.util.List;

public final class DetailActivity extends BaseActivity<DetailPresenter, DetailContract.View> implements DetailContract.View {
    /**
     * Attaches click handlers to the approve and reject buttons. It runs once from
     * startingUpActivity before any data loads, so the buttons already work when setData makes
     * ll_tombol visible.
     */
    private void renderView() {
        ((TextView) findViewById(R.id.btn_aprove)).setOnClickListener((view) -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Info");
            builder.setMessage("Apakah Anda menyetujui Izin ini? klik Setuju");
            // Not cancelable, so the dialog closes only through one of its two buttons.
            builder.setCancelable(false);
            builder.setPositiveButton("Setuju", (dialogInterface, i) -> {
                dialogInterface.dismiss();
                DetailPresenter detailPresenter = this.getPresenter();
                if (detailPresenter != null) {
                    // Approval sends an empty reason; only the reject path fills the second
                    // argument.
                    detailPresenter.onAprove("aprove", "");
                }
            });
            builder.setNegativeButton("Kembali", (dialog, whichButton) -> {
                dialog.dismiss();
            });
            builder.show();
        });
        ((TextView) findViewById(R.id.btn_reject)).setOnClickListener((view) -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Info");
            builder.setMessage("Anda menolak izin ini, Silahkan isi Alasan Anda");
            EditText input = new EditText(this);
            // A tint of colour value 0, which is fully transparent, hides the EditText's default
            // underline inside the dialog.
            input.setBackgroundTintList(ColorStateList.valueOf(0));
            input.setHint("Ketik Alasan Anda");
            input.setPaddingRelative(60, 15, 60, 15);
            input.setGravity(Gravity.TOP | Gravity.LEFT);
            input.setHorizontalScrollBarEnabled(false);
            builder.setView(input);
            builder.setCancelable(false);
            // AlertDialog dismisses itself after this click. An empty reason therefore shows the
            // toast and still closes the dialog, and the user must tap reject again.
            builder.setPositiveButton("Tolak", (dialogInterface, i) -> {
                // The text is taken as typed and not trimmed, so a reason made only of spaces
                // passes the empty check below.
                String alasan = input.getText().toString();
                // A rejection needs a reason
                if (Intrinsics.areEqual(alasan, "")) {
                    Toast.makeText(this, "Anda Tidak memasukkan Alasan...", Toast.LENGTH_LONG).show();
                } else {
                    DetailPresenter detailPresenter = this.getPresenter();
                    if (detailPresenter != null) {
                        detailPresenter.onAprove("reject", alasan);
                    }
                }
            });
            builder.setNegativeButton("Kembali", (dialog, whichButton) -> {
                dialog.dismiss();
            });
            builder.show();
        });
    }

    /**
     * Called from onResume, so the up arrow, title and flat elevation are reapplied each time the
     * screen returns. It does nothing when the theme supplies no action bar.
     */
    private void setupToolbar() {
        ActionBar actionBar = this.getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(this.getString(R.string.lbl_detail_permit));
            actionBar.setElevation(0.0F);
        }
    }

    /**
     * The launching intent is handed back as result data with the given code, so the caller's
     * onActivityResult receives that code.
     */
    @Override
    public void onClose(int returnCod){
        Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
        setResult(returnCod, getIntent());
        finish();
    }

    /**
     * Forwards teardown to the presenter after the base class has run its own.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DetailPresenter detailPresenter = this.getPresenter();

        if (detailPresenter != null) {
            detailPresenter.onDestroy();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen. The superclass still runs, and its return value
        // is returned for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        setupToolbar();
    }

    /**
     * Fills the form from the first permit only, so the list must hold at least one entry or
     * get(0) throws IndexOutOfBoundsException. Dates arrive as yyyy-MM-dd and Helper rewrites them
     * as weekday, day, month name and year.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void setData(List<Permit> list) {
        ((TextView) findViewById(R.id.et_namae)).setText(list.get(0).getStaff());
        ((TextView) findViewById(R.id.et_date)).setText(Helper.INSTANCE.getDateFormat(this, list.get(0).getDate(), "yyyy-MM-dd", "EEEE, dd MMMM yyyy"));
        ((TextView) findViewById(R.id.et_lastdate)).setText(Helper.INSTANCE.getDateFormat(this, list.get(0).getLastdate(), "yyyy-MM-dd", "EEEE, dd MMMM yyyy"));
        ((TextView) findViewById(R.id.et_alasan)).setText(list.get(0).getName_permit());
        ((TextView) findViewById(R.id.et_day)).setText(Intrinsics.stringPlus(list.get(0).getDay(), " Hari"));
        ((TextView) findViewById(R.id.et_detail)).setText(list.get(0).getDetail());
        ((TextView) findViewById(R.id.et_aproval)).setText(list.get(0).getAproval());
        // A null document hides the attachment row. Any other value goes to Glide, which shows
        // ic_noimage while loading and on failure, center-cropped with 4-pixel rounded corners.
        if (list.get(0).getDoc() == null) {
            ((LinearLayout) findViewById(R.id.ll_doc)).setVisibility(View.GONE);
        } else {
            GlideApp.with(this)
                    .load(list.get(0).getDoc())
                    .error(R.drawable.ic_noimage)
                    .placeholder(R.drawable.ic_noimage)
                    .transform(new CenterCrop(), new RoundedCorners(4))
                    .into((ImageView) findViewById(R.id.et_photo));
        }
        // Only the status "Ditolak" gets the stored reason appended; every other status is shown
        // as it is.
        if (Intrinsics.areEqual(list.get(0).getStatus(), "Ditolak")) {
            ((TextView) findViewById(R.id.et_status)).setText(list.get(0).getStatus() + " dengan alasan: " + list.get(0).getAlasan());
        } else {
            ((TextView) findViewById(R.id.et_status)).setText(list.get(0).getStatus());
        }
        // Approve/reject buttons only when getKabag() is "YES" and the permit is still awaiting approval
        if (Intrinsics.areEqual(list.get(0).getKabag(), "YES")) {
            // ll_tombol is set both ways, so a permit whose status has changed hides the buttons
            // again when it is shown.
            if (Intrinsics.areEqual(list.get(0).getStatus(), "Menunggu Persetujuan")) {
                ((LinearLayout) findViewById(R.id.ll_tombol)).setVisibility(View.VISIBLE);
            } else {
                ((LinearLayout) findViewById(R.id.ll_tombol)).setVisibility(View.GONE);
            }
        } else {
            ((LinearLayout) findViewById(R.id.ll_tombol)).setVisibility(View.GONE);
        }
    }

    /**
     * Hides the loading dialog first, then sends three server codes to the login, maintenance or
     * update screens. Any other code shows the message as a toast, or nothing when the message is
     * null.
     */
    @Override
    public void showMessage(int errorCode, String message) {
        this.hideLoadingDialog();
        RestException.Companion companion = RestException.Companion;
        if (errorCode == companion.getCODE_USER_NOT_FOUND()) {
            this.restartLoginActivity();
        } else if (errorCode == companion.getCODE_MAINTENANCE()) {
            this.openMaintenanceActivity();
        } else if (errorCode == companion.getCODE_UPDATE_APP()) {
            this.openUpdateActivity();
        } else if (message != null) {
            CustomExtKt.toast(this, this, message);
        }

    }

    /**
     * Order matters here: the handlers are attached before the presenter receives the intent, so
     * the view is ready for anything the presenter sends back.
     */
    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        renderView();
        DetailPresenter detailPresenter = this.getPresenter();

        if (detailPresenter != null) {
            Intent intent = getIntent();
            detailPresenter.onViewCreated(intent);
        }
    }

    @Override
    public DetailPresenter createPresenter() {
        return new DetailPresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_permit_pegawai;
    }
}
