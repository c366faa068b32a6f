/*
 * Shows a header line and a list of Absent records, fetched for the date range and filters carried
 * in the launching intent. The base activity gets the layout and presenter from createLayout and
 * createPresenter. startingUpActivity wires the list and then passes the intent to the presenter,
 * which fetches the data and calls back into setInfo, setList or showMessage.
 */
package id.norverio.android.feature.rekap.noAbsent;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.List;
import java.util.Locale;

public final class NoAbsentActivity extends BaseActivity<NoAbsentPresenter, NoAbsentContract.View>
        implements NoAbsentContract.View {

    private final int CODE_OPEN_EDIT = 1002;
    private final NoAbsentAdapter adapter = new NoAbsentAdapter();

    private void renderView() {
        // The adapter attached here is the same instance getAdapter returns, so items delivered
        // later through setList appear in this list.
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        ((RecyclerView) findViewById(R.id.rv_list)).setLayoutManager(layoutmanager);
        ((RecyclerView) findViewById(R.id.rv_list)).setAdapter(adapter);
        adapter.setCallback(new NoAbsentAdapter.ItemClickCallback() {
            @Override
            public void onClick(Absent data) {
                onSelected(data);
            }
        });
    }

    private void setupToolbar() {
        // getSupportActionBar returns null when the theme has no action bar, and all styling is
        // skipped then. Because this runs from onResume, the title and up button are reapplied on
        // each return to the screen.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setTitle("Tidak Absen");
            supportActionBar.setElevation(0.0F);
        }
    }

    public final NoAbsentAdapter getAdapter() {
        return adapter;
    }

    @Override
    public NoAbsentPresenter createPresenter() {
        return new NoAbsentPresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_absent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the presenter's pending request keeps responses that arrive late from reaching
        // a destroyed view.
        NoAbsentPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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

    @Override
    public void setInfo(String info, String date) {
        // With info null the text is only the date. Otherwise info "Tidak Absen " and date D give
        // "Tidak Absen  \n D". Upper-casing uses Locale.ROOT, so the result does not depend on the
        // device locale.
        String t = date;
        if (info != null) {
            t = info + " \n " + date;
        }

        ((TextView) findViewById(R.id.tv_info)).setText(t.toUpperCase(Locale.ROOT));
    }

    @Override
    public void setList(List<Absent> list) {
        adapter.setItems(list);
    }

    @Override
    public void showMessage(int code, String msg) {
        // The dialog is hidden before any branch runs. Codes matching the RestException constants
        // open the login, maintenance or update screen and drop msg; any other code shows msg as a
        // toast when it is not null.
        hideLoadingDialog();

        RestException.Companion companion = RestException.Companion;
        if (code == companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (code == companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (code == companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else if (msg != null) {
            CustomExtKt.toast(this, this, msg);
        }
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        // The adapter is attached before loading starts, because the result is delivered to
        // setList on this adapter.
        renderView();

        NoAbsentPresenter presenter = getPresenter();
        if (presenter != null) {
            Intent intent = getIntent();
            presenter.onViewCreated(intent);
        }
    }

    @Override
    public void onSelected(Absent data) {

    }

}
