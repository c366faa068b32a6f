/*
 * Shows the notulen items of one meeting in a pull-to-refresh list and lets the user add, edit and
 * delete them through dialogs. startingUpActivity builds the views first and then hands the
 * launching Intent to the presenter through onViewCreated. The presenter answers through the View
 * methods, mainly setData, showSuccessMessage and showErrorMessage. Each reload empties the
 * adapter before asking the presenter to load, and setData appends to it. The refresh spinner and
 * the loading dialog are switched on by user actions and switched off by whichever of those
 * callbacks ends the request.
 */
package id.norverio.android.feature.buatRapat.notulen.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.buatRapat.detail.DetailActivity;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.EndlessRecyclerViewScrollListener;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.List;

public final class ListNotulenActivity extends BaseActivity<ListNotulenPresenter, ListNotulenContract.View>
      implements ListNotulenContract.View {

    public final ListNotulenAdapter getAdapter() {
        return adapter;
    }

    /**
     * Created once along with the activity; renderView attaches it to rv_list, reloadData empties
     * it and setData refills it.
     */
    private final ListNotulenAdapter adapter = new ListNotulenAdapter();
    /**
     * Assigned only in renderView; the refresh listener calls resetState on it, so renderView has
     * to run before the first pull-to-refresh.
     */
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Request code used by openEditPage; onActivityResult never compares against it, so any
     * RESULT_OK result triggers a reload.
     */
    private final int CODE_OPEN_EDIT = 1002;

    /**
     * Reloads the whole list whenever a started activity reports RESULT_OK; cancelled results
     * leave the list as it is.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            reloadData();
        }
    }

    /**
     * Wires the swipe refresh, the RecyclerView with its scroll listener, the row callbacks and
     * the add button; it must run once before any data arrives.
     */
    @SuppressLint("RtlHardcoded")
    private final void renderView() {

        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setOnRefreshListener(() -> {
            // Resets the scroll listener's paging state because reloadData empties the adapter and
            // the list starts again from nothing.
            scrollListener.resetState();
            reloadData();
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ((RecyclerView) findViewById(R.id.rv_list)).setLayoutManager(layoutManager);
        ((RecyclerView) findViewById(R.id.rv_list)).setAdapter(adapter);

        // Only onFirstItemVisible does work here; it decides when pull-to-refresh is allowed.
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {

            @Override public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

            }

            // Refresh is enabled only when the top row is visible and the list has items; with an
            // empty adapter it stays disabled even at the top.
            @Override public void onFirstItemVisible(boolean isFirstItemVisible) {
                ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setEnabled(isFirstItemVisible && adapter.getItemCount() > 0);
            }

        };

        ((RecyclerView) findViewById(R.id.rv_list)).addOnScrollListener(scrollListener);

        adapter.setCallback(new ListNotulenAdapter.ItemClickCallback() {
            @Override public void onClick(Rapat data) {
                AlertDialog.Builder alert = new AlertDialog.Builder(ListNotulenActivity.this);
                alert.setTitle("Ubah Notulen");
                alert.setMessage("Anda ingin mengubah item hasil pertemuan ini?");

                // Pre-filled with the row's current description so the user edits the existing
                // text.
                final EditText input = new EditText(ListNotulenActivity.this);
                input.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
                input.setHint("Item hasil pertemuan...");
                input.setPaddingRelative(60, 15, 60, 15);
                input.setGravity(Gravity.TOP | Gravity.LEFT);
                input.setHorizontalScrollBarEnabled(false);
                input.setText(data.getDeskripsi());

                alert.setView(input);
                alert.setCancelable(false);
                alert.setPositiveButton("Ubah", (dialog, whichButton) -> {
                    String text = input.getText().toString();
                    // isBlank rejects both empty and whitespace-only text, so neither reaches the
                    // presenter.
                    if (StringsKt.isBlank(text)) {
                        Toast.makeText(ListNotulenActivity.this, "Anda Harus memasukkan item hasil pertemuan...", Toast.LENGTH_LONG).show();
                    } else {
                        ListNotulenPresenter presenter = getPresenter();
                        if (presenter != null) {
                            String idMeeting = data.getId_meeting();
                            // Throws a NullPointerException here if the row has no meeting id,
                            // before any request is made.
                            Intrinsics.checkNotNull(idMeeting);
                            presenter.editNotulen(idMeeting, text);
                        }
                    }
                });
                alert.setNegativeButton("Kembali", (dialog, whichButton) -> dialog.dismiss());
                alert.show();
            }

            @Override public void onDelete(Rapat data) {

                AlertDialog.Builder alert = new AlertDialog.Builder(ListNotulenActivity.this);
                alert.setTitle("Info");
                alert.setMessage("Anda yakin ingin menghapus Notulen ini? data tidak bisa dikembalikan");
                alert.setCancelable(false);
                alert.setPositiveButton("Hapus", (dialog, whichButton) -> {
                    // The loading dialog opens before the request and is closed by setData,
                    // showErrorMessage or showSuccessMessage.
                    showLoadingDialog();
                    ListNotulenPresenter presenter = getPresenter();
                    if (presenter != null) {
                        String idMeeting = data.getId_meeting();
                        Intrinsics.checkNotNull(idMeeting);
                        presenter.delete(idMeeting);
                    }
                });
                alert.setNegativeButton("Kembali", (dialog, whichButton) -> dialog.dismiss());
                alert.show();
            }

        });

        ((ImageView) findViewById(R.id.btn_add)).setOnClickListener(view -> {

            AlertDialog.Builder alert = new AlertDialog.Builder(ListNotulenActivity.this);
            alert.setTitle("Tambah Notulen");
            alert.setMessage("Masukkan Satu persatu Item Hasil Pertemuan ini, Anda bisa menambahkan sebanyak mungkin");

            final EditText input = new EditText(ListNotulenActivity.this);
            input.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
            input.setHint("Item hasil pertemuan...");
            input.setPaddingRelative(60, 15, 60, 15);
            input.setGravity(Gravity.TOP | Gravity.LEFT);
            input.setHorizontalScrollBarEnabled(false);
            alert.setView(input);
            alert.setCancelable(false);
            alert.setPositiveButton("Tambah", (dialog, whichButton) -> {
                String text = input.getText().toString();
                // Only the exact empty string is rejected here; whitespace-only text is passed to
                // addNotulen, unlike the isBlank check in the edit dialog.
                if (Intrinsics.areEqual(text, "")) {
                    Toast.makeText(ListNotulenActivity.this, "Anda Harus memasukkan item hasil pertemuan...", Toast.LENGTH_LONG).show();
                } else {
                    ListNotulenPresenter presenter = getPresenter();
                    if (presenter != null) {
                        presenter.addNotulen(text);
                    }
                }
            });

            alert.setNegativeButton("Kembali", (dialog, whichButton) -> dialog.dismiss());
            alert.show();
        });
    }

    /**
     * Called from onResume, so the up button, title and flat elevation are applied again each time
     * the screen returns to the foreground.
     */
    private final void setupToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle("Notulen");
            actionBar.setElevation(0.0F);
        }
    }

    /**
     * Forwards destruction to the presenter so its own cleanup runs with the activity's.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        ListNotulenPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override public void onResume() {
        super.onResume();
        setupToolbar();
    }

    /**
     * The toolbar's up arrow closes this screen; the item is still passed on to the superclass.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void openSuccessPage() {
        reloadData();
        Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the Rapat as the "data" extra, which the Intent.putExtra overloads accept only for
     * Parcelable or Serializable values.
     */
    @Override public void openEditPage(Rapat data) {
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("data", data);
        startActivityForResult(intent, CODE_OPEN_EDIT);
    }

    /**
     * Shows the spinner, empties the adapter, then asks the presenter for a fresh list; the
     * spinner stays on until setData, showErrorMessage or showSuccessMessage turns it off.
     */
    @Override public void reloadData() {
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(true);
        adapter.clearAdapter();
        ListNotulenPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.loadData();
        }
    }

    /**
     * Appends the received list to the adapter, which reloadData has just emptied.
     */
    @Override public void setData(List<Rapat> list) {
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        adapter.setItems(list);
    }

    /**
     * Three RestException codes send the user to the login, maintenance or update screens; any
     * other code only shows msg as a toast.
     */
    @Override public void showErrorMessage(int code, String msg) {
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        if (code == RestException.Companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (code == RestException.Companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (code == RestException.Companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else {
            CustomExtKt.toast(this, this, msg);
        }
    }

    /**
     * A null msg skips the toast, but the list is reloaded in either case.
     */
    @Override public void showSuccessMessage(String msg) {
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
        reloadData();
    }

    @Override public int createLayout() {
        return R.layout.activity_list_notulen;
    }

    /**
     * renderView runs before onViewCreated so the views and scroll listener exist before the
     * presenter is handed the launching Intent.
     */
    @Override public void startingUpActivity(Bundle savedInstanceState) {
        renderView();

        ListNotulenPresenter presenter = getPresenter();
        if (presenter != null) {
            Intent intent = getIntent();
            presenter.onViewCreated(intent);
        }
    }

    @Override public ListNotulenPresenter createPresenter() {
        // The activity is passed twice, once as the Context and once as the View.
        return new ListNotulenPresenter(this, this);
    }
}
