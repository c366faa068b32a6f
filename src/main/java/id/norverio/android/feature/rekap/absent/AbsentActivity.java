/*
 * Shows a list of absence records. On start it binds the adapter to the RecyclerView and passes
 * the launching Intent to the presenter, which answers through setInfo, setList and showMessage.
 * Tapping a row opens DetailReportActivity with that record. The toolbar title comes from the
 * Intent's "status" extra and is reapplied on every resume. Some error codes from the presenter
 * send the user to the login, maintenance or update screen instead of showing a toast.
 */
package id.norverio.android.feature.rekap.absent;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.report.detailreport.DetailReportActivity;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.List;
import java.util.Locale;

public final class AbsentActivity extends BaseActivity<AbsentPresenter,AbsentContract.View> implements AbsentContract.View{

    /**
     * Request code used when opening the detail screen for a record.
     */
    private final int CODE_OPEN_EDIT = 1002;
    private final AbsentAdapter adapter = new AbsentAdapter();

    private final void renderView() {
        LinearLayoutManager llm = new LinearLayoutManager( this, 1, false);
        RecyclerView  recyclerView = (RecyclerView)this.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(llm);
        recyclerView = (RecyclerView)this.findViewById(R.id.rv_list);
        recyclerView.setAdapter(this.adapter);
        // Row clicks are routed through onSelected, the same method the View contract exposes.
        this.adapter.setCallback(new AbsentAdapter.ItemClickCallback() {
            @Override
            public void onClick(Absent data) {
                onSelected(data);
            }
        });
    }

    private final void setupToolbar() {
        String header = getIntent().getStringExtra("status");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(header);
            actionBar.setElevation(0.0F);
        }

    }

    public final AbsentAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AbsentPresenter  presenter = this.getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button finishes the activity, and the item is still passed to the superclass
        // afterwards.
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
    public void onSelected(Absent data) {
        Intent intent = new Intent(this, DetailReportActivity.class);
        // The record itself travels in the "data" extra, so Absent must be a type putExtra
        // accepts, such as Parcelable or Serializable.
        intent.putExtra("data", data);
        this.startActivityForResult(intent, this.CODE_OPEN_EDIT);
    }

    @Override
    public void setInfo(String info, String date) {
        // A null info shows only the date; otherwise info and date are split by a newline.
        // Upper-casing uses Locale.ROOT so the result does not depend on the device language.
        String text = info != null ? info + " \n " + date : date;
        TextView  infoView = (TextView)this.findViewById(R.id.tv_info);
        text = text.toUpperCase(Locale.ROOT);
        infoView.setText(text);
    }

    @Override
    public void setList(List<Absent> list) {
        // Adds to what the adapter already holds, because AbsentAdapter.setItems appends.
        this.adapter.setItems(list);
    }

    @Override
    public void showMessage(int code, String msg) {
        // The loading dialog is hidden for every code before the message is routed.
        this.hideLoadingDialog();
        // The three special codes leave this screen's normal flow; any other code shows msg as a
        // toast, and a null msg shows nothing.
        if (code == RestException.Companion.getCODE_USER_NOT_FOUND()) {
            this.restartLoginActivity();
        } else if (code == RestException.Companion.getCODE_MAINTENANCE()) {
            this.openMaintenanceActivity();
        } else if (code == RestException.Companion.getCODE_UPDATE_APP()) {
            this.openUpdateActivity();
        } else {
            if (msg != null) {
                CustomExtKt.toast(this, this, msg);
            }
        }

    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        // Views are wired before the presenter gets the Intent, so data it reports lands in an
        // adapter already attached to the list.
        this.renderView();

        AbsentPresenter  presenter = this.getPresenter();
        if (presenter != null) {
            Intent intent = this.getIntent();
            presenter.onViewCreated(intent);
        }

    }

    @Override
    public AbsentPresenter createPresenter() {
        return new AbsentPresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_absent;
    }
}
