/*
 * Shows a pull-to-refresh list of Absent records and opens an add screen from a floating button.
 * startingUpActivity wires the views through renderView and then lets the presenter start the
 * first load. Results come back through setData on success and showErrorMessage on failure.
 * reloadData can be triggered by a swipe, by showSuccessMessage, or by any RESULT_OK return; it
 * empties the adapter, turns on the refresh spinner and asks the presenter to load. Each result
 * callback turns the spinner off again, so the spinner doubles as the loading indicator.
 */
package id.norverio.android.feature.dataKeluarga.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.jetbrains.annotations.NotNull;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.dataKeluarga.add.DataKeluargaActivity;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.EndlessRecyclerViewScrollListener;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.List;

public final class DataKeluargaListActivity extends BaseActivity<DataKeluargaListPresenter, DataKeluargaListContract.View> implements DataKeluargaListContract.View {

    private final DataKeluargaListAdapter adapter = new DataKeluargaListAdapter();
    private EndlessRecyclerViewScrollListener scrollListener;

    private final int CODE_OPEN_ADD = 1001;
    private final int CODE_OPEN_EDIT = 1002;

    /**
     * Must run before the presenter loads, because the swipe handler dereferences scrollListener,
     * which is only assigned here.
     */
    private void renderView(){
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setOnRefreshListener(() -> {
            // The scroll listener's state is reset before reloadData empties the adapter, so the
            // two start over together.
            scrollListener.resetState();
            reloadData();
        });

        LinearLayoutManager llm = new LinearLayoutManager(this,RecyclerView.VERTICAL, false);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(llm);
        rvList.setAdapter(adapter);

        scrollListener = new EndlessRecyclerViewScrollListener(llm) {
            // Pull-to-refresh is enabled only when the first item is visible and the list has
            // rows. With an empty list, the swipe gesture stays off.
            @Override
            public void onFirstItemVisible(boolean isFirst) {
                ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setEnabled(isFirst && getAdapter().getItemCount() > 0);
            }

            @Override
            public void onLoadMore(int page, int totalItemCount, @NonNull RecyclerView view) {

            }
        };
        rvList.addOnScrollListener(scrollListener);

        // The adapter's ViewHolder routes row and photo taps here.
        adapter.setCallback(new DataKeluargaListAdapter.ItemClickCallback() {
            @Override
            public void onClick(@NonNull Absent data) {

           }

            @Override
            public void onImages(@NonNull Absent data) {

            }

            @Override
            public void onDelete(@NonNull Absent data) {

            }
        });

        ((FloatingActionButton) findViewById(R.id.btn_add)).setOnClickListener(v -> openAddPage());
    }

    /**
     * Runs from onResume, so the title and up arrow are applied again each time the screen returns
     * to the front. It does nothing if the theme provides no action bar.
     */
    private void setupToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle("Data Keluarga");
            actionBar.setElevation(0f);
        }
    }

    public DataKeluargaListAdapter getAdapter() {
        return adapter;
    }

    /**
     * The request code is not checked, so any launched screen that returns RESULT_OK triggers a
     * full reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            reloadData();
        }
    }

    /**
     * The presenter passes this on to the interactor, which disposes in-flight requests so their
     * results do not reach a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DataKeluargaListPresenter presenter = getPresenter();
        if(presenter != null){
            presenter.onDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        // The up arrow closes the screen, and the superclass still sees the item.
        if(item.getItemId() == android.R.id.home) {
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
     * The result comes back through onActivityResult, where RESULT_OK reloads the list.
     */
    @Override
    public void openAddPage() {
        startActivityForResult(new Intent(this, DataKeluargaActivity.class),CODE_OPEN_ADD);
    }

    @Override
    public void openEditPage(@NotNull Absent data) {


        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle("Info");
        dialog.setMessage("Tekan SELESAI Untuk mengakhiri Piket hari ini");

        // Without this, a back press or an outside tap could close the dialog. With it, only the
        // two buttons can, and each one just dismisses it.
        dialog.setCancelable(false);

        dialog.setPositiveButton("SELESAI", (dialog1, which) -> {
            dialog1.dismiss();
        });

        dialog.setNegativeButton("KEMBALI", (dialog12, which) -> {
            dialog12.dismiss();
        });

        dialog.show();



    }

    /**
     * The spinner turned on here is turned off by setData, showErrorMessage or showSuccessMessage.
     * If the presenter is null, no load starts and the spinner keeps spinning.
     */
    @Override
    public void reloadData() {
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(true);
        adapter.clearAdapter();
        DataKeluargaListPresenter presenter = getPresenter();
        if(presenter != null){
            presenter.loadData();
        }

    }

    /**
     * The adapter is cleared again because setItems appends at the current end. If two loads
     * overlapped, rows would otherwise show twice. With 5 records, the list becomes exactly those
     * 5, inserted at 0 with count 5.
     */
    @Override
    public void setData(@NonNull List<Absent> list) {
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        adapter.clearAdapter();

        adapter.setItems(list);
    }

    /**
     * Session, maintenance and update codes redirect to their own screens. Any other code,
     * including the interactor's 999, shows msg as a toast.
     */
    @Override
    public void showErrorMessage(int code, @NonNull String msg) {
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        if(code == RestException.Companion.getCODE_USER_NOT_FOUND()){
            restartLoginActivity();
        }else if(code == RestException.Companion.getCODE_MAINTENANCE()){
            openMaintenanceActivity();
        }else if(code == RestException.Companion.getCODE_UPDATE_APP()){
            openUpdateActivity();
        }else{
            CustomExtKt.toast(this, this, msg);
        }
    }

    /**
     * Ends by calling reloadData, so the spinner is switched off and then on again right away
     * while the fresh load runs.
     */
    @Override
    public void showSuccessMessage(@Nullable String message) {
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        if(message != null){
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        reloadData();
    }

    /**
     * renderView expects sw_refresh, rv_list and btn_add in this layout.
     */
    @Override
    public int createLayout() {
        return R.layout.activity_list_attendance;
    }

    /**
     * The order matters: the views and scrollListener must exist before onViewCreated, because
     * onViewCreated starts loading at once.
     */
    @Override
    public void startingUpActivity(@Nullable Bundle savedInstanceState) {
        renderView();
        DataKeluargaListPresenter presenter = getPresenter();
        if(presenter != null){
            Intent intent = getIntent();
            presenter.onViewCreated(intent);
        }
    }

    @NotNull
    @Override
    public DataKeluargaListPresenter createPresenter() {
        // The activity serves as both the presenter's Context and its View.
        return new DataKeluargaListPresenter(this, this);
    }
}
