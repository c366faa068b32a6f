/*
 * Shows one health record on a detail screen driven by a DetailPresenter. The presenter is created
 * with this activity, gets the launching Intent in startingUpActivity, and replies through the
 * view callbacks. setData fills the text fields and the photo from the first list element.
 * showMessage sends known error codes to the login, maintenance or update screens and shows a
 * toast for the rest. onClose ends the screen with a result code, and onDestroy releases the
 * presenter after the base teardown.
 */
package id.norverio.android.feature.kesehatanPegawai.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.models.kesehatan.Kesehatan;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;
import id.norverio.android.utils.Helper;
import id.norverio.android.utils.glide.GlideApp;

import java.util.List;

public final class DetailActivity extends BaseActivity<DetailPresenter, DetailContract.View>
        implements DetailContract.View {

    private void renderView() {

    }

    private void setupToolbar() {
        // The action bar can be null when the theme has none, so every call is guarded. Because
        // this runs from onResume, the title and up arrow are set again each time the screen comes
        // back.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setTitle("Detail");
            // Zero elevation removes the shadow under the action bar.
            supportActionBar.setElevation(0.0F);
        }
    }

    @Override
    public int createLayout() {
        return R.layout.activity_kesehatan_pegawai;
    }

    @Override
    public DetailPresenter createPresenter() {
        // This activity is passed for both constructor arguments.
        return new DetailPresenter(this, this);
    }

    @Override
    public void onClose(int resultCode) {
        Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
        // The launching Intent goes back as result data. ListKesehatanActivity reloads its list
        // only when resultCode is RESULT_OK.
        setResult(resultCode, getIntent());
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter may be null, so the release is guarded.
        DetailPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and super still decides the returned value.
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
     * Expects at least one element and shows only the first. The date goes to Helper with the
     * input pattern yyyy-MM-dd and an output pattern of weekday name, day, month name and year.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void setData(List<Kesehatan> list) {
        ((TextView) findViewById(R.id.et_namae)).setText(list.get(0).getNama_siswa());
        ((TextView) findViewById(R.id.et_date)).setText(Helper.INSTANCE.getDateFormat(
                this,
                list.get(0).getDate(),
                "yyyy-MM-dd",
                "EEEE, dd MMMM yyyy"
        ));
        ((TextView) findViewById(R.id.et_diagnosa)).setText(list.get(0).getDiagnosa());
        ((TextView) findViewById(R.id.et_lastdate)).setText(list.get(0).getHour());
        ((TextView) findViewById(R.id.et_keluhan)).setText(list.get(0).getKeluhan());
        ((TextView) findViewById(R.id.et_detail)).setText(list.get(0).getPenanganan());
        ((TextView) findViewById(R.id.et_menangani)).setText(list.get(0).getStaff());
        ((TextView) findViewById(R.id.et_istirahat)).setText(list.get(0).getIstirahat());
        ((TextView) findViewById(R.id.et_status)).setText(list.get(0).getStatus());

        // With no image, the whole ll_doc block is hidden. Otherwise Glide shows ic_noimage while
        // loading and on failure, then center-crops the image before rounding its corners by 4
        // pixels.
        if (list.get(0).getImg() == null) {
            ((LinearLayout) findViewById(R.id.ll_doc)).setVisibility(View.GONE);
        } else {
            GlideApp
                    .with(this)
                    .load(list.get(0).getImg())
                    .error(R.drawable.ic_noimage)
                    .placeholder(R.drawable.ic_noimage)
                    .transform(
                            new CenterCrop(),
                            new RoundedCorners(4)
                    )
                    .into((ImageView) findViewById(R.id.et_photo));
        }
    }

    @Override
    public void showMessage(int code, String message) {
        // The loading dialog is closed before any routing, so it cannot stay over the next screen.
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

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        // Views are prepared before the presenter receives the Intent that starts loading.
        renderView();
        DetailPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated(getIntent());
        }
    }
}
