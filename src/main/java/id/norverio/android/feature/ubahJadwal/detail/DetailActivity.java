/*
 * Shows one schedule-change request and lets the user approve or reject it. startingUpActivity
 * first wires the four action buttons, then hands the launching intent to the presenter. setData
 * fills the fields from the first record of the list it receives, and that record's status string
 * decides which of the two button rows is visible. Each button opens a confirmation dialog whose
 * positive action calls presenter.onAprove with a type string and, for rejections, the reason the
 * user typed. onClose returns a code and the original intent to the caller, and showMessage either
 * redirects or toasts.
 */
package id.norverio.android.feature.ubahJadwal.detail;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;


import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.models.ubahJadwal.UbahJadwal;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;
import id.norverio.android.utils.Helper;

import java.util.List;
import java.util.Objects;

public final class DetailActivity extends BaseActivity<DetailPresenter, DetailContract.View>
        implements DetailContract.View {
    /**
     * Shows "Success" whatever the code is, then sets code as the result code with the launching
     * intent as the result data before finishing, so the caller receives exactly this code.
     */
    @Override
    public void onClose(int code) {
        Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
        setResult(code, getIntent());
        finish();
    }

    /**
     * Releases the presenter after the base class's own teardown; the null check covers
     * getPresenter returning null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DetailPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * The up arrow closes the screen, but the item is still passed to super, so the returned flag
     * comes from the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on every resume rather than once, so the title and up arrow are reapplied each time the
     * screen comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        setupToolbar();
    }

    /**
     * Reads only list.get(0): an empty list throws IndexOutOfBoundsException and a null date fails
     * at requireNonNull. The date is reformatted from the yyyy-MM-dd pattern to a long weekday,
     * day, month and year pattern; the other fields are shown as given.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void setData(List<UbahJadwal> list) {
        ((TextView) findViewById(R.id.et_pengaju)).setText(list.get(0).getStaff());
        ((TextView) findViewById(R.id.et_pengganti)).setText(list.get(0).getStaff2());
        ((TextView) findViewById(R.id.et_date)).setText(Helper.INSTANCE.getDateFormat(this,
                Objects.requireNonNull(list.get(0).getDate()), "yyyy-MM-dd", "EEEE, dd MMMM yyyy"));
        ((TextView) findViewById(R.id.et_alasan)).setText(list.get(0).getDetail());
        ((TextView) findViewById(R.id.et_aproval)).setText(list.get(0).getAproval());
        // The status picks the rows: ll_tombol1 appears only for "Menunggu Persetujuan Pengganti"
        // when getPengganti() is "YES"; ll_tombol appears for "Menunggu Persetujuan Pimpinan", or
        // for "Disetujui Pengganti" when getKabag() is "YES". Both "Ditolak" statuses show the
        // status plus " dengan alasan: " plus getAlasan(). Any other status, null included, hides
        // both rows.
        if ("Menunggu Persetujuan Pengganti".equals(list.get(0).getStatus())) {
            ((TextView) findViewById(R.id.et_status)).setText(list.get(0).getStatus());
            // Exact, case-sensitive match, so "yes" or null hides the row.
            if ("YES".equals(list.get(0).getPengganti())) {
                ((LinearLayout) findViewById(R.id.ll_tombol1)).setVisibility(android.view.View.VISIBLE);
            } else {
                ((LinearLayout) findViewById(R.id.ll_tombol1)).setVisibility(android.view.View.GONE);
            }

            ((LinearLayout) findViewById(R.id.ll_tombol)).setVisibility(android.view.View.GONE);
        } else if ("Menunggu Persetujuan Pimpinan".equals(list.get(0).getStatus())) {
            ((TextView) findViewById(R.id.et_status)).setText(list.get(0).getStatus());
            ((LinearLayout) findViewById(R.id.ll_tombol1)).setVisibility(android.view.View.GONE);
            ((LinearLayout) findViewById(R.id.ll_tombol)).setVisibility(android.view.View.VISIBLE);
        } else if ("Ditolak Pengganti".equals(list.get(0).getStatus())) {
            ((TextView) findViewById(R.id.et_status))
                    .setText(list.get(0).getStatus() + " dengan alasan: " + list.get(0).getAlasan());
            ((LinearLayout) findViewById(R.id.ll_tombol1)).setVisibility(android.view.View.GONE);
            ((LinearLayout) findViewById(R.id.ll_tombol)).setVisibility(android.view.View.GONE);
        } else if ("Ditolak Pimpinan".equals(list.get(0).getStatus())) {
            ((LinearLayout) findViewById(R.id.ll_tombol1)).setVisibility(android.view.View.GONE);
            ((LinearLayout) findViewById(R.id.ll_tombol)).setVisibility(android.view.View.GONE);
            ((TextView) findViewById(R.id.et_status))
                    .setText(list.get(0).getStatus() + " dengan alasan: " + list.get(0).getAlasan());
        } else if ("Disetujui Pengganti".equals(list.get(0).getStatus())) {
            ((LinearLayout) findViewById(R.id.ll_tombol1)).setVisibility(android.view.View.GONE);
            // Same exact "YES" test, here on getKabag(), deciding whether ll_tombol shows.
            if ("YES".equals(list.get(0).getKabag())) {
                ((LinearLayout) findViewById(R.id.ll_tombol)).setVisibility(android.view.View.VISIBLE);
            } else {
                ((LinearLayout) findViewById(R.id.ll_tombol)).setVisibility(android.view.View.GONE);
            }

            ((TextView) findViewById(R.id.et_status)).setText(list.get(0).getStatus());
        } else {
            ((TextView) findViewById(R.id.et_status)).setText(list.get(0).getStatus());
            ((LinearLayout) findViewById(R.id.ll_tombol1)).setVisibility(android.view.View.GONE);
            ((LinearLayout) findViewById(R.id.ll_tombol)).setVisibility(android.view.View.GONE);
        }
    }

    /**
     * Hides the loading dialog on every path, redirects included. The user-not-found, maintenance
     * and update codes each open another screen and ignore the message; any other code shows the
     * message as a toast, and a null message shows nothing at all.
     */
    @Override
    public void showMessage(int code, String message) {
        hideLoadingDialog();
        RestException.Companion companion = RestException.Companion;
        if (code == companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (code == companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (code == companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else if (message != null) {
            CustomExtKt.toast(this, this, message);
        }
    }

    /**
     * renderView runs before onViewCreated so the button listeners exist before the presenter
     * starts work with the intent; with a null presenter the fields stay empty.
     */
    @Override
    public void startingUpActivity(Bundle state) {
        renderView();
        DetailPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated(getIntent());
        }
    }

    @Override
    public DetailPresenter createPresenter() {
        // Passes this activity for both constructor arguments.
        return new DetailPresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_ubahjadwal;
    }

    /**
     * Wires four buttons, each opening a dialog that back presses and outside taps can't dismiss.
     * Approvals send "aprove_pengganti" or "aprove" with an empty reason; rejections send
     * "reject_pengganti" or "reject" with the typed reason. All four go through presenter.onAprove
     * and do nothing if no presenter exists.
     */
    @SuppressLint("RtlHardcoded")
    private void renderView() {
        ((TextView) findViewById(R.id.btn_aprovepengganti)).setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Info");
            builder.setMessage("Apakah Anda menyetujui Perubahan ini? klik Setuju");
            builder.setCancelable(false);
            builder.setPositiveButton("Setuju", (dialog, which) -> {
                dialog.dismiss();
                DetailPresenter presenter = getPresenter();
                if (presenter != null) {
                    presenter.onAprove("aprove_pengganti", "");
                }
            });

            builder.setNegativeButton("Kembali", (dialog, which) -> dialog.dismiss());
            builder.show();
        });

        ((TextView) findViewById(R.id.btn_aprove)).setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Info");
            builder.setMessage("Apakah Anda menyetujui Perubahan ini? klik Setuju");
            builder.setCancelable(false);
            builder.setPositiveButton("Setuju", (dialog, which) -> {
                dialog.dismiss();
                DetailPresenter presenter = getPresenter();
                if (presenter != null) {
                    presenter.onAprove("aprove", "");
                }
            });

            builder.setNegativeButton("Kembali", (dialog, which) -> dialog.dismiss());
            builder.show();
        });

        ((TextView) findViewById(R.id.btn_rejectpengganti)).setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Info");
            builder.setMessage("Anda menolak Perubahan ini, Silahkan isi Alasan Anda");

            // A new field is built on each click, so every rejection dialog starts blank; the
            // transparent tint hides its underline and the padding insets the text.
            EditText input = new EditText(this);
            input.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
            input.setHint("Ketik Alasan Anda");
            input.setPaddingRelative(60, 15, 60, 15);
            input.setGravity(Gravity.TOP | Gravity.LEFT);
            input.setHorizontalScrollBarEnabled(false);
            builder.setView(input);

            builder.setCancelable(false);
            builder.setPositiveButton("Tolak", (dialog, which) -> {
                String text = input.getText().toString();
                // Only an exactly empty string is refused; spaces pass as a reason. AlertDialog
                // buttons dismiss the dialog on click, so after this toast the user has to tap the
                // reject button again to retry.
                if ("".equals(text)) {
                    Toast.makeText(this, "Anda Tidak memasukkan Alasan...", Toast.LENGTH_LONG).show();
                } else {
                    DetailPresenter presenter = getPresenter();
                    if (presenter != null) {
                        presenter.onAprove("reject_pengganti", text);
                    }
                }
            });

            builder.setNegativeButton("Kembali", (dialog, which) -> dialog.dismiss());
            builder.show();
        });

        ((TextView) findViewById(R.id.btn_reject)).setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Info");
            builder.setMessage("Anda menolak Perubahan ini, Silahkan isi Alasan Anda");

            EditText input = new EditText(this);
            input.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
            input.setHint("Ketik Alasan Anda");
            input.setPaddingRelative(60, 15, 60, 15);
            input.setGravity(Gravity.TOP | Gravity.LEFT);
            input.setHorizontalScrollBarEnabled(false);
            builder.setView(input);

            builder.setCancelable(false);
            builder.setPositiveButton("Tolak", (dialog, which) -> {
                String text = input.getText().toString();
                // Same empty-reason check as btn_rejectpengganti; a refused reason sends nothing
                // to the presenter.
                if ("".equals(text)) {
                    Toast.makeText(this, "Anda Tidak memasukkan Alasan...", Toast.LENGTH_LONG).show();
                } else {
                    DetailPresenter presenter = getPresenter();
                    if (presenter != null) {
                        presenter.onAprove("reject", text);
                    }
                }
            });

            builder.setNegativeButton("Kembali", (dialog, which) -> dialog.dismiss());
            builder.show();
        });
    }

    /**
     * The action bar can be absent, so the check skips setup instead of failing; zero elevation
     * removes its shadow.
     */
    private void setupToolbar() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setTitle("Detail Perubahan Shift");
            supportActionBar.setElevation(0.0F);
        }
    }
}
