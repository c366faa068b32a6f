/*
 * Shows attendance records in a vertical list and opens a detail screen when one is tapped.
 * createPresenter and createLayout supply the presenter and layout to the base class.
 * startingUpActivity wires the list and hands the launching intent to the presenter, which fills
 * the rows through setList and the header through setInfo. The toolbar is set up in onResume, and
 * the presenter is released in onDestroy.
 */
package id.norverio.android.feature.report.absent;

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

import java.util.List;
import java.util.Locale;

public final class AbsentActivity
extends BaseActivity<AbsentPresenter, AbsentContract.View>
implements AbsentContract.View {
    private final AbsentAdapter adapter;
    /**
     * Request code used when starting the detail screen in onSelected.
     */
    private final int CODE_OPEN_EDIT = 1002;

    private final void renderView() {
        // Orientation 1 is vertical, and false keeps the layout unreversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, 1, false);
        ((RecyclerView)this.findViewById(R.id.rv_list)).setLayoutManager(linearLayoutManager);
        ((RecyclerView)this.findViewById(R.id.rv_list)).setAdapter(this.adapter);
        // Row taps from the adapter are routed to onSelected.
        this.adapter.setCallback(new AbsentAdapter.ItemClickCallback(){

            @Override
            public void onClick(Absent absent) {
                AbsentActivity.this.onSelected(absent);
            }
        });
    }

    private final void setupToolbar() {
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle("Attendance");
            actionBar.setElevation(0.0f);
        }
    }

    public final AbsentAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AbsentPresenter absentPresenter = this.getPresenter();
        if (absentPresenter != null) {
            absentPresenter.onDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow closes this screen, and the item is still passed on to the base handling.
        if (menuItem.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title and up arrow are set again after returning from the
        // detail screen.
        this.setupToolbar();
    }

    @Override
    public void onSelected(Absent absent) {
        Intent intent = new Intent(this, DetailReportActivity.class);
        // The record travels as the "data" extra for the detail screen to read.
        intent.putExtra("data", absent);
        this.startActivityForResult(intent, CODE_OPEN_EDIT);
    }

    @Override
    public void setInfo(String name, String date) {
        // A null name shows the date alone; otherwise name and date are joined with " - ".
        String info = name != null ? name + " - " + date : date;
        TextView textView = (TextView)this.findViewById(R.id.tv_info);
        // Locale.ROOT keeps upper-casing free of language-specific rules, such as Turkish dotted
        // i.
        Locale locale = Locale.ROOT;
        String upperInfo = info.toUpperCase(locale);
        textView.setText(upperInfo);
    }

    @Override
    public void setList(List<Absent> list) {
        // Rows are appended to those already shown, not replaced.
        this.adapter.setItems(list);
    }

    @Override
    public void startingUpActivity(Bundle bundle) {
        this.renderView();
        AbsentPresenter absentPresenter = this.getPresenter();
        if (absentPresenter != null) {
            Intent intent = this.getIntent();
            absentPresenter.onViewCreated(intent);
        }
    }

    @Override
    public AbsentPresenter createPresenter() {
        return new AbsentPresenter(this, this);
    }

    @Override
    public int createLayout() {
        return id.norverio.android.R.layout.activity_absent;
    }

    public AbsentActivity() {
        super();
        this.adapter = new AbsentAdapter();
    }

}
