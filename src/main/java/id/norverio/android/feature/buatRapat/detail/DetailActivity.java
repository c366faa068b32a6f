/*
 * Shows one meeting's details and lets the user open its host or participant link in a browser.
 * startingUpActivity hands the launching Intent to DetailPresenter, which later calls setData with
 * the loaded records. The activity fills the text fields from the first record, shows or hides the
 * two button rows by status and admin flag, and binds the link buttons. showMessage sends special
 * error codes to the login, maintenance or update screens and toasts the rest, while onClose ends
 * the screen with a result code.
 */
package id.norverio.android.feature.buatRapat.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;


import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;
import id.norverio.android.utils.Helper;

import java.util.List;
import java.util.Objects;

public final class DetailActivity
        extends BaseActivity<DetailPresenter, DetailContract.View> implements DetailContract.View {

    private final void setupToolbar() {
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            // The toolbar is set up from onResume, so the up arrow and title are applied again
            // each time the screen returns to the front.
            actionBar.setTitle("Detail Pertemuan");
            actionBar.setElevation(0.0F);
        }

    }

    @SuppressLint({"RtlHardcoded"})
    private final void renderView() {
    }

    @Override
    public void onClose(int code) {
        Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
        this.setResult(code, this.getIntent());
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getPresenter can return null here, so it is checked before the presenter's subscriptions
        // are released.
        DetailPresenter presenter = this.getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow finishes the screen, and the call still falls through to the superclass.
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

    /**
     * Needs at least one record and reads only the first. The date arrives as yyyy-MM-dd and is
     * reformatted through Helper into the EEEE, dd MMMM yyyy pattern.
     */
    @Override
    @SuppressLint({"SetTextI18n"})
    public void setData(final List<Rapat> list) {

            ((TextView) findViewById(R.id.et_nama)).setText(list.get(0).getName_meeting());
            ((TextView) findViewById(R.id.et_divisi)).setText(list.get(0).getMeeting_for());
            ((TextView)findViewById(R.id.et_date)).setText(Helper.INSTANCE.getDateFormat(this, list.get(0).getDate(), "yyyy-MM-dd", "EEEE, dd MMMM yyyy"));
            ((TextView) findViewById(R.id.et_jam)).setText(list.get(0).getHour_start());
            ((TextView) findViewById(R.id.et_detail)).setText(list.get(0).getDeskripsi());
            ((TextView) findViewById(R.id.et_operator)).setText(list.get(0).getOperator());
            ((TextView) findViewById(R.id.et_status)).setText(list.get(0).getStatus_meeting());

            // Both button rows are hidden when the status is exactly "Sudah berakhir" or the admin
            // field is exactly "0"; any other pair, including nulls, shows both rows.
            // Objects.equals keeps a null field from throwing.
            if (Objects.equals(list.get(0).getStatus_meeting(), "Sudah berakhir")) {
                ((LinearLayout) findViewById(R.id.ll_tombol1)).setVisibility(View.GONE);
                 ((LinearLayout) findViewById(R.id.ll_tombol)).setVisibility(View.GONE);
            } else if(Objects.equals(list.get(0).getAdmin(), "0")){
                ((LinearLayout) findViewById(R.id.ll_tombol1)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.ll_tombol)).setVisibility(View.GONE);
            } else {
                ((LinearLayout) findViewById(R.id.ll_tombol)).setVisibility(View.VISIBLE);
                ((LinearLayout) findViewById(R.id.ll_tombol1)).setVisibility(View.VISIBLE);
            }

                // Both click handlers capture list, so each link is read from the first record
                // when Lanjut is tapped, not when the button is bound.
                final DetailActivity activity = this;
                ((TextView) this.findViewById(R.id.btn_linkhost)).setOnClickListener(View ->{
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Info");
                builder.setMessage("Anda akan diarahkan ke Browser untuk memulai Meeting");
                // The dialog can only be left through its two buttons.
                builder.setCancelable(false);
                builder.setPositiveButton("Lanjut", (dialog, which) -> {
                    String url = list.get(0).getLinkhost();
                    // The stored link is parsed as is and opened with the generic VIEW action. The
                    // flags start the browser as a separate task and document.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    activity.startActivity(intent);
                    dialog.dismiss();
                });
                builder.setNegativeButton("Kembali", (dialog, which) -> {
                    dialog.dismiss();
                });
                builder.show();
            });
        ((TextView) this.findViewById(R.id.btn_linkpeserta)).setOnClickListener(View ->{

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Info");
            builder.setMessage("Anda akan diarahkan ke Browser untuk memulai Meeting");
            builder.setCancelable(false);
            builder.setPositiveButton("Lanjut", (dialog, which) -> {
                // Same flow as the host button, but it opens the participant link.
                String url = list.get(0).getLinkpeserta();
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                activity.startActivity(intent);
                dialog.dismiss();
            });
            builder.setNegativeButton("Kembali", (dialog, which) -> {
                dialog.dismiss();
            });
            builder.show();
        });

    }

    @Override
    public void showMessage(int code, String msg) {
        // The loading dialog is hidden first so it does not stay up behind a redirect or toast.
        this.hideLoadingDialog();
        if (code == RestException.Companion.getCODE_USER_NOT_FOUND()) {
            this.restartLoginActivity();
        } else if (code == RestException.Companion.getCODE_MAINTENANCE()) {
            this.openMaintenanceActivity();
        } else if (code == RestException.Companion.getCODE_UPDATE_APP()) {
            this.openUpdateActivity();
        } else if (msg != null) {
            CustomExtKt.toast(this, this, msg);
        }
    }

    @Override
    public int createLayout() {
        return R.layout.activity_edit_rapat;
    }

    @Override
    public DetailPresenter createPresenter() {
        return new DetailPresenter(this, this);
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        this.renderView();
        // Loading starts only if the base class has a presenter, and renderView always runs before
        // it.
        final DetailPresenter presenter = this.getPresenter();
        if (presenter != null) {
            Intent intent = this.getIntent();
            presenter.onViewCreated(intent);
        }

    }
}
