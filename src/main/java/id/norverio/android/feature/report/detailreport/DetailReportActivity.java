/*
 * Shows one attendance record and lets the user reject it. The presenter pushes each field in
 * through the setter methods, and the activity passes taps back to the presenter.
 * startingUpActivity attaches the click handlers and then hands the launch intent to the
 * presenter. The presenter is fetched again on every call, and each call is skipped when it is
 * null. A loading dialog is raised before reject and onView requests and is hidden by hideLoading
 * or showMessage. onClose ends the screen with a result code.
 */
package id.norverio.android.feature.report.detailreport;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.util.Objects;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.dialog.PhotoDialog;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;
import id.norverio.android.utils.Helper;
import id.norverio.android.utils.glide.GlideApp;

public final class DetailReportActivity extends BaseActivity<DetailReportPresenter, DetailReportContract.View> implements DetailReportContract.View, PhotoDialog.Listener {

    /**
     * Wires the photo, reject and two map buttons. findViewById returns null for an id that is not
     * in the current layout, so this must run after the content view is set, or setOnClickListener
     * throws NullPointerException.
     */
    private final void renderView() {
        ((ImageView)findViewById(R.id.iv_photo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailReportActivity.this.openPhotoDialog();
            }
        });
        ((TextView)findViewById(R.id.btn_reject)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reject asks for confirmation first, and nothing is sent until OK is pressed.
                AlertDialog.Builder builder = new AlertDialog.Builder(DetailReportActivity.this);
                builder = builder.setTitle("Info");
                builder = builder.setMessage("Press OK to reject Attendance, press cancel to cancel it");
                // With cancel disabled, back presses and outside taps leave the dialog open, so it
                // closes only through OK or Cancel.
                builder.setCancelable(false);
                builder = builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog12, int which) {
                        dialog12.dismiss();
                        // The loading dialog goes up before the request so it covers the wait;
                        // showMessage or hideLoading takes it down again.
                        DetailReportActivity.this.showLoadingDialog();
                        DetailReportPresenter localDetailReportPresenter = DetailReportActivity.this.getPresenter();
                        if (localDetailReportPresenter != null) {
                            localDetailReportPresenter.rejectDetail();
                        }
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog12, int which) {
                        dialog12.dismiss();
                    }
                });
                builder.show();
            }
        });



        ((ImageView)findViewById(R.id.btn_arealogin)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailReportPresenter localDetailReportPresenter = DetailReportActivity.this.getPresenter();
                if (localDetailReportPresenter != null) {
                    localDetailReportPresenter.onLogins();
                }
            }
        });

        ((ImageView)findViewById(R.id.btn_arealogout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailReportPresenter localDetailReportPresenter = DetailReportActivity.this.getPresenter();
                if (localDetailReportPresenter != null) {
                    localDetailReportPresenter.onLogouts();
                }
            }
        });

    }

    /**
     * Runs from onResume, so the up arrow, title and zero elevation are applied again each time
     * the screen returns to the foreground. It does nothing when the theme supplies no action bar.
     */
    private final void setupToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(getString(id.norverio.android.R.string.information));
            actionBar.setElevation(0F);
        }
    }

    public final void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onClose(int type) {
        // The launch intent goes back as result data, and type becomes the result code that the
        // caller receives.
        setResult(type, getIntent());
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is torn down after the framework's own teardown in super.onDestroy.
        DetailReportPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onLogin(String data) {
        // Builds a directions query with data appended as is as the destination, and pins the
        // intent to the Maps app package. startActivity throws ActivityNotFoundException when that
        // app is not installed.
        Intent tempIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?daddr=" + data));
        tempIntent.setPackage("com.google.android.apps.maps");
        startActivity(tempIntent);
    }

    @Override
    public void onLogout(String data) {
        // Same request as onLogin, built from the data passed for the logout position.
        Intent tempIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?daddr=" + data));
        tempIntent.setPackage("com.google.android.apps.maps");
        startActivity(tempIntent);
    }

    /**
     * Shows the reject button. onStaffPage and setOvertime("reject") hide it again, and whichever
     * of these runs last decides what the user sees.
     */
    @Override
    public void onMasterPage() {
        ((TextView)findViewById(R.id.btn_reject)).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, but the item still reaches super, so the returned flag comes
        // from the base implementation.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onPremiumPage(boolean isPremium) {
    }

    @Override
    public void onResume() {
        super.onResume();
        setupToolbar();
    }

    @Override
    public void onStaffPage() {
        ((TextView)findViewById(R.id.btn_reject)).setVisibility(View.GONE);
    }

    @Override
    public void onView(Absent selected, int position, String data) {
        // The loading dialog is raised before the presenter is asked to act on data; it stays up
        // until hideLoading or showMessage runs.
        showLoadingDialog();
        DetailReportPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onView(data);
        }
    }

    @Override
    public void openPhotoDialog() {
        PhotoDialog fragment = PhotoDialog.Companion.newInstance();
        DetailReportPresenter obj = getPresenter();
        Absent absent = obj == null ? null : obj.getData();
        // requireNonNull throws NullPointerException when there is no presenter or it holds no
        // record yet, so the dialog opens only once the record is loaded.
        fragment.setData(Objects.requireNonNull(absent), 1);
        fragment.show(getSupportFragmentManager(), "PhotoDialog");
    }

    @Override
    public void setDate(String data) {
        // Input must follow year-month-day with dashes. It is shown as weekday name, two-digit
        // day, full month name and four-digit year.
        String tempString = Helper.INSTANCE.getDateFormat(this, data, "yyyy-MM-dd", "EEEE, dd MMMM yyyy");
        ((TextView)findViewById(R.id.tv_date)).setText(tempString);
    }

    @Override
    public void setDone(String data) {
        ((TextView)findViewById(R.id.tv_finishwork)).setText(data);
    }

    @Override
    public void setDuring(String data) {
        ((TextView)findViewById(R.id.tv_timework)).setText(data);
    }

    @Override
    public void setImg(String data) {
        // Center-crop runs before the 15 px rounding, so the corners are cut from the image
        // already cropped to the view. The user drawable shows while loading and when loading
        // fails.
        GlideApp.with(this).load(data).error(id.norverio.android.R.drawable.user).placeholder(id.norverio.android.R.drawable.user).transform(new Transformation[]{new CenterCrop(), new RoundedCorners(15)}).into((ImageView)findViewById(R.id.iv_photo));
    }

    @Override
    public void setLate(String data) {
        ((TextView)findViewById(R.id.tv_late)).setText(data);
    }

    @Override
    public void setLocation(String data) {
        ((TextView)findViewById(R.id.tv_location)).setText(data);
    }

    @Override
    public void setOvertime(String data) {
        ((TextView)findViewById(R.id.tv_overtime)).setText(data);
        // Matching is exact and case-sensitive. "reject" turns yellow and also hides the reject
        // button, so a record with that status offers no reject action. "late" is yellow, "ontime"
        // is blue, and anything else, null included, is white.
        if ("reject".equals(data)) {
            ((TextView)findViewById(R.id.tv_overtime)).setTextColor(ContextCompat.getColor(this, id.norverio.android.R.color.yellow));
            ((TextView)findViewById(R.id.btn_reject)).setVisibility(View.GONE);
        } else if ("late".equals(data)) {
            ((TextView)findViewById(R.id.tv_overtime)).setTextColor(ContextCompat.getColor(this, id.norverio.android.R.color.yellow));
        } else if ("ontime".equals(data)) {
            ((TextView)findViewById(R.id.tv_overtime)).setTextColor(ContextCompat.getColor(this, id.norverio.android.R.color.blue));
        } else {
            ((TextView)findViewById(R.id.tv_overtime)).setTextColor(ContextCompat.getColor(this, id.norverio.android.R.color.white));
        }
    }

    @Override
    public void setOvertimeDone(String data) {
        ((TextView)findViewById(R.id.tv_overtime2)).setText(data);
        // "before the time" is yellow, "ontime" is blue, and any other text, null included, is
        // white; the reject button is not touched here.
        if ("before the time".equals(data)) {
            ((TextView)findViewById(R.id.tv_overtime2)).setTextColor(ContextCompat.getColor(this, id.norverio.android.R.color.yellow));
        } else if ("ontime".equals(data)) {
            ((TextView)findViewById(R.id.tv_overtime2)).setTextColor(ContextCompat.getColor(this, id.norverio.android.R.color.blue));
        } else {
            ((TextView)findViewById(R.id.tv_overtime2)).setTextColor(ContextCompat.getColor(this, id.norverio.android.R.color.white));
        }
    }

    @Override
    public void setStaffName(String data) {
        ((TextView)findViewById(R.id.tv_store)).setText(data);
    }

    @Override
    public void setTimeattand(String data) {
        ((TextView)findViewById(R.id.tv_login)).setText(data);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void setTypeattand(String data) {
        ((TextView)findViewById(R.id.tv_type)).setText(data);
    }

    @Override
    public void showMessage(int type, String data) {
        // The loading dialog is hidden first on every branch, including when nothing else is
        // shown.
        hideLoadingDialog();
        // The three special codes take precedence over the text. User not found restarts login,
        // and maintenance and update open their own screens, with data ignored in all three. Any
        // other code with null data shows no toast.
        if (type == RestException.Companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (type == RestException.Companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (type == RestException.Companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else if (data != null) {
            CustomExtKt.toast(this, this, data);
        }
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        // Listeners are attached before the presenter reads the launch intent and starts filling
        // the fields.
        renderView();
        DetailReportPresenter presenter = getPresenter();
        if (presenter != null) {
            Intent getintent = getIntent();
            presenter.onViewCreated(getintent);
        }
    }

    @Override
    public DetailReportPresenter createPresenter() {
        // The activity is passed in both constructor arguments.
        return new DetailReportPresenter(this, this);
    }

    @Override
    public int createLayout() {
        // Layout inflated for this screen; every id looked up above must exist in it.
        return id.norverio.android.R.layout.activity_detail_absensi;
    }

}
