/*
 * Shows one prescription on a detail screen: a header of order info, a list of product lines, a
 * timeline list, and toolbar actions that depend on the prescription's status. startingUpActivity
 * builds the views and then hands the launch intent to the presenter. The contract's view methods
 * fill the screen: setInfo fills the header, setProducts and setJob fill the two lists, and
 * enableBtn stores the status that drives the menu. Menu choices go through onAction to dialogs or
 * presenter calls. The price and payment dialogs answer through onPriceSaved and onPay, which show
 * a loading dialog and forward to the presenter; showMessage, the list setters and reloadData hide
 * that dialog again.
 */
package id.norverio.android.feature.resepObat.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.dialog.PaymentDialog;
import id.norverio.android.feature.dialog.PriceDialog;
import id.norverio.android.feature.printer.PrinterActivity;
import id.norverio.android.models.job.DetailsJob;
import id.norverio.android.models.transaction.DetailTransaction;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;
import id.norverio.android.utils.AppConstant;
import id.norverio.android.utils.Helper;

import java.util.List;
import java.util.regex.PatternSyntaxException;

/**
 * Implements the view contract for DetailPresenter and both dialog listener interfaces, so the
 * price and payment dialogs report back to this activity.
 */
public final class DetailActivity extends BaseActivity<DetailPresenter, DetailContract.View> implements DetailContract.View, PaymentDialog.Listener, PriceDialog.Listener {

    /**
     * Feeds the product list rv_list; its click callback opens the price dialog, and reloadData
     * clears it before each reload.
     */
    private final DetailAdapter adapter = new DetailAdapter();
    /**
     * Feeds the timeline list rv_list2; only setJob fills it, clearing it first.
     */
    private final TimeLineAdapter adapter2 = new TimeLineAdapter();
    /** The prescription's status as last loaded; null until then. */
    private String status;

    private final void renderView() {
        AppConstant.DECIMAL.INSTANCE.getDecimalData();

        SwipeRefreshLayout sw_refresh = this.findViewById(R.id.sw_refresh);
        // The refresh spinner starts off, and a pull-to-refresh goes through reloadData, the same
        // path as any other reload.
        sw_refresh.setRefreshing(false);
        sw_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                DetailActivity.this.reloadData();
            }
        });
        // Orientation 1 is LinearLayoutManager.VERTICAL and false keeps the normal top-to-bottom
        // order; rv_list2 below uses the same setup.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, 1, false);
        RecyclerView rv_list = this.findViewById(R.id.rv_list);
        rv_list.setLayoutManager((RecyclerView.LayoutManager) linearLayoutManager);
        rv_list.setAdapter((RecyclerView.Adapter) this.adapter);
        this.adapter.setCallback((DetailAdapter.ItemClickCallback) (new DetailAdapter.ItemClickCallback() {
            public void onClick(@NotNull DetailTransaction.Data data) {
                // The click logs, then opens the price dialog while the prescription is open.
                // checkNotNull still throws if the item has no id_product.
                Intrinsics.checkNotNullParameter(data, "data");
                String id_product = data.getId_product();
                Intrinsics.checkNotNull(id_product);
                Log.d("nomorn", id_product + data.getNo_invoice());
                if (isOpen()) {
                    openCommentDialog(data);
                }

            }

        }));

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, 1, false);
        RecyclerView rv_list2 = this.findViewById(R.id.rv_list2);
        rv_list2.setLayoutManager((RecyclerView.LayoutManager) linearLayoutManager2);
        rv_list2.setAdapter((RecyclerView.Adapter) this.adapter2);
    }

    private final void setupToolbar() {
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            // The title is fixed text, and it is set again on every onResume.
            String title = "Resep Obat";

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(title);
            // Zero elevation drops the action bar's shadow so it sits flush with the content.
            actionBar.setElevation(0.0F);
        }
    }

    @NotNull
    public final DetailAdapter getAdapter() {
        return this.adapter;
    }

    @NotNull
    public final TimeLineAdapter getAdapter2() {
        return this.adapter2;
    }

    @NotNull
    public NestedScrollView getParentLayout() {
        // checkNotNullExpressionValue throws if the layout has no ns_scroll view, so callers never
        // receive null.
        NestedScrollView ns_scroll = this.findViewById(R.id.ns_scroll);
        Intrinsics.checkNotNullExpressionValue(ns_scroll, "ns_scroll");
        return ns_scroll;
    }

    /**
     * Replaces every existing filter on the field with a single decimal filter built from length
     * and decimals.
     */
    public final void inputFilterDecimal(@NotNull EditText editText, int length, int decimals) {
        Intrinsics.checkNotNullParameter(editText, "<this>");

        try {
            InputFilter[] filter = new InputFilter[]{new Helper.DecimalDigitsInputFilter(length, decimals)};
            editText.setFilters(filter);
        } catch (PatternSyntaxException e) {
            // If building the filter throws PatternSyntaxException, the field is disabled and
            // shows the exception message as its hint instead of accepting unfiltered input.
            editText.setEnabled(false);
            editText.setHint(e.getMessage());
        }

    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Back goes through onClose(), so it may restart the main screen instead of just finishing.
     */
    public void onBackPressed() {
        this.onClose();
    }

    /**
     * Returns resultCode to the caller with this activity's own launch intent as the result data.
     */
    public void onClose(int resultCode) {
        this.setResult(resultCode, this.getIntent());
        this.finish();
    }

    public void onDestroy() {
        super.onDestroy();
        DetailPresenter presenter = (DetailPresenter) this.getPresenter();
        // The presenter is destroyed after the activity's own teardown; a null presenter is
        // skipped.
        if (presenter != null) {
            presenter.onDestroy();
        }

    }

    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");

        // 16908332 is android.R.id.home, the up arrow. onAction still runs afterwards with that
        // id, but it matches none of its branches.
        if (item.getItemId() == 16908332) {
            this.onClose();
        }
        onAction(item.getItemId());

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the entered value reaches the presenter. The loading dialog shown first stays up until
     * a later view callback hides it.
     */
    public void onPay(@NotNull DetailTransaction selected, int position, @NotNull String value) {
        Intrinsics.checkNotNullParameter(selected, "selected");
        Intrinsics.checkNotNullParameter(value, "value");
        this.showLoadingDialog();
        DetailPresenter presenter = (DetailPresenter) this.getPresenter();
        if (presenter != null) {
            presenter.onPay(value);
        }

    }

    /**
     * Forwards the edited line to presenter.onView, behind a loading dialog that a later callback
     * hides.
     */
    public void onPriceSaved(@NotNull DetailTransaction.Data selected, int position) {
        Intrinsics.checkNotNullParameter(selected, "selected");
        this.showLoadingDialog();

        DetailPresenter presenter = this.getPresenter();
        if (presenter != null) {
            presenter.onView(selected);
        }

    }

    public void onResume() {
        super.onResume();
        // The toolbar is set up on each resume, so the title and up arrow come back whenever the
        // screen returns to the foreground.
        this.setupToolbar();
    }

    public void openCommentDialog(@NotNull DetailTransaction.Data data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // A fresh dialog is created for each click and shown under the tag "CommentDialog"; its
        // answer comes back through onPriceSaved.
        PriceDialog dialog = PriceDialog.Companion.newInstance();
        dialog.setData(data, 1, true);
        dialog.show(this.getSupportFragmentManager(), "CommentDialog");

    }

    /**
     * Needs the presenter's receipt data and transaction type. Intrinsics.checkNotNull throws
     * NullPointerException if the presenter is missing or either value is null, for example before
     * the detail has loaded.
     */
    public void openPaymentDialog() {
        PaymentDialog dialog;

        dialog = PaymentDialog.Companion.newInstance();
        DetailPresenter presenter = (DetailPresenter) this.getPresenter();
        DetailTransaction transaction;
        if (presenter == null) {
            transaction = null;
        } else {
            transaction = presenter.getDataStruk();
        }

        Intrinsics.checkNotNull(transaction);
        DetailPresenter typePresenter = (DetailPresenter) this.getPresenter();
        Integer typeTrx;
        if (typePresenter == null) {
            typeTrx = null;
        } else {
            typeTrx = typePresenter.getTypeTRX();
        }

        Intrinsics.checkNotNull(typeTrx);
        dialog.setData(transaction, typeTrx);

        dialog.show(this.getSupportFragmentManager(), "PaymentDialog");

    }

    public void openPrinterPage() {
        Intent printer = new Intent((Context) this, PrinterActivity.class);
        DetailPresenter presenter = (DetailPresenter) this.getPresenter();
        DetailTransaction dataStruk = null;
         if (presenter != null ){
             dataStruk = presenter.getDataStruk();
         }
        // dataStruk is null when there is no presenter, and the printer screen is started with
        // that extra either way.
        printer.putExtra("data", dataStruk);
        this.startActivity(printer);
    }

    public void openShare(@NotNull String code) {
        Intrinsics.checkNotNullParameter(code, "code");

        Intent share = new Intent();
        share.setAction("android.intent.action.SEND");
        // The share text is the fixed prefix followed by code, offered to any app that accepts
        // plain text.
        share.putExtra("android.intent.extra.TEXT", "Check your Order Status at: " + code);
        share.setType("text/plain");
        this.startActivity(Intent.createChooser(share, "Send to"));
    }

    /**
     * Swaps any loading dialog for the swipe spinner and empties the product list before asking
     * for fresh data. setProducts, setJob or showMessage turn the spinner off again.
     */
    public void reloadData() {
        this.hideLoadingDialog();
        ((SwipeRefreshLayout) this.findViewById(R.id.sw_refresh)).setRefreshing(true);
        this.adapter.clearAdapter();
         DetailPresenter presenter = (DetailPresenter) this.getPresenter();
         if (presenter != null) {
             presenter.loadDetail();
        }

        // The presenter is fetched again, so loadTransaction runs whenever a presenter exists,
        // independently of the loadDetail call.
        presenter = (DetailPresenter) this.getPresenter();
        if (presenter != null) {
            presenter.loadTransaction();
        }

    }

    @SuppressLint("SetTextI18n")
    public void setInfo(@NotNull String id,
                        @NotNull String subtotal,
                        @NotNull String total,
                        @NotNull String date,
                        @Nullable String operator,
                        @NotNull String status,
                        @Nullable String store,
                        @Nullable String address,
                        @Nullable String city,
                        @Nullable String phone,
                        @Nullable String note,
                        @Nullable String paidoff,
                        @Nullable String paidleft) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(subtotal, "subtotal");
        Intrinsics.checkNotNullParameter(total, "total");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(status, "status");
        ((TextView) this.findViewById(R.id.tv_id)).setText(id);

        ((TextView) this.findViewById(R.id.tv_total_big)).setText(total);
        ((TextView) this.findViewById(R.id.tv_date))
                .setText(Helper.INSTANCE.getDateFormat(this, date, "yyyy-MM-dd", "EEEE, dd MMMM yyyy"));
        ((TextView) this.findViewById(R.id.tv_operator)).setText(operator);
        ((TextView) this.findViewById(R.id.tv_namabidang)).setText(paidoff);
        ((TextView) this.findViewById(R.id.tv_status)).setText(status);
        ((TextView) this.findViewById(R.id.tv_name_store)).setText(store);
        @SuppressLint("SetTextI18n") TextView allDataView = this.findViewById(R.id.tv_alldata);
        // If address or city is null, Java string concatenation writes the word null in its place.
        String allData = address + ", " + city;
        allDataView.setText(allData);
        ((TextView) this.findViewById(R.id.tv_nohp)).setText(phone);
        ((TextView) this.findViewById(R.id.tv_keterangan)).setText(note);
        AppConstant.DECIMAL.INSTANCE.getDecimalData();

        ((LinearLayout) this.findViewById(R.id.ll_operator)).setVisibility(View.GONE);

        if (operator != null) {
            ((LinearLayout) this.findViewById(R.id.ll_operator)).setVisibility(View.VISIBLE);
            ((TextView) this.findViewById(R.id.tv_operator)).setText(operator);
        }
        // Colors the status label. Both approval states share the credit color, and any status not
        // listed, including an empty one, gets the success color. status was checked non-null
        // above, so the string switch cannot throw.
        switch (status){
            case "diorder":
                ((TextView) this.findViewById(R.id.tv_status)).setTextColor(ContextCompat.getColor((Context)this, R.color.blue));
                break;
            case "diselesaikan":
                ((TextView) this.findViewById(R.id.tv_status)).setTextColor(ContextCompat.getColor((Context)this, R.color.status_finish_text));
                break;
            case "ditolak":
                ((TextView) this.findViewById(R.id.tv_status)).setTextColor(ContextCompat.getColor((Context)this,
                        R.color.status_cancel_text));
                break;
            case "diproses":
                ((TextView) this.findViewById(R.id.tv_status)).setTextColor(ContextCompat.getColor((Context)this, R.color.status_debt_text));
                break;
            case "disetujui":
                ((TextView) this.findViewById(R.id.tv_status)).setTextColor(ContextCompat.getColor((Context)this,
                        R.color.status_credit_text));
                break;
            case "disetujui mudir":
                ((TextView) this.findViewById(R.id.tv_status)).setTextColor(ContextCompat.getColor((Context)this,
                        R.color.status_credit_text));
                break;
            default:
                ((TextView) this.findViewById(R.id.tv_status)).setTextColor(ContextCompat.getColor((Context)this, R.color.status_success_text));
                break;
        }


    }

    /**
     * Only checks that the required arguments are non-null; nothing on screen changes.
     */
    public void setInfoJob(@NotNull String id,
                           @NotNull String date,
                           @Nullable String operator,
                           @NotNull String status,
                           @Nullable String store,
                           @NotNull String detail) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(detail, "detail");
    }

    public void setJob(@NotNull List<DetailsJob.Data> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.hideLoadingDialog();
        ((SwipeRefreshLayout) this.findViewById(R.id.sw_refresh)).setRefreshing(false);
        // The timeline is cleared before the new items are set, so repeated loads replace it
        // rather than append.
        this.adapter2.clearAdapter();
        this.adapter2.setItems(list);
    }

    public void setProducts(@NotNull List<DetailTransaction.Data> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.hideLoadingDialog();
        ((SwipeRefreshLayout) this.findViewById(R.id.sw_refresh)).setRefreshing(false);
        // No clear here; reloadData empties this adapter before requesting data.
        this.adapter.setItems(list);
    }

    /**
     * Every outcome first hides the loading dialog and the spinner. The three special codes leave
     * for login, maintenance or update screens, and any other code only shows a toast when a
     * message exists.
     */
    public void showMessage(int code, @Nullable String message) {
        this.hideLoadingDialog();
        ((SwipeRefreshLayout) this.findViewById(R.id.sw_refresh)).setRefreshing(false);
        RestException.Companion companion = RestException.Companion;
        if (code == companion.getCODE_USER_NOT_FOUND()) {
            this.restartLoginActivity();
        } else if (code == companion.getCODE_MAINTENANCE()) {
            this.openMaintenanceActivity();
        } else if (code == companion.getCODE_UPDATE_APP()) {
            this.openUpdateActivity();
        } else if (message != null) {
            CustomExtKt.toast((Context) this, (Activity) this, message);
        }

    }

    public void startingUpActivity(@Nullable Bundle savedInstanceState) {
        // Views and adapters must exist before the presenter starts, since the presenter's first
        // results are delivered into them.
        this.renderView();
        DetailPresenter presenter = (DetailPresenter) this.getPresenter();
        if (presenter != null) {
            Intent intent = this.getIntent();
            Intrinsics.checkNotNullExpressionValue(intent, "intent");
            presenter.onViewCreated(intent);
        }

    }

    @NotNull
    public DetailPresenter createPresenter() {
        return new DetailPresenter((Context) this, (DetailContract.View) this);
    }

    public void enableBtn(@Nullable String message) {
        // The message is the prescription's status. invalidateOptionsMenu makes
        // onPrepareOptionsMenu run again, so the toolbar actions follow every status change.
        status = message;
        invalidateOptionsMenu();
    }

    public void hideShowActionButton(int flag) {

    }

    public void onClose() {
        DetailPresenter presenter = (DetailPresenter) this.getPresenter();
        Boolean isOpenMain;
        if (presenter == null) {
            isOpenMain = null;
        } else {
            isOpenMain = presenter.isOpenMain();
        }

        // Throws if there is no presenter. Otherwise the presenter's flag chooses between
        // restarting the main screen and simply finishing.
        Intrinsics.checkNotNull(isOpenMain);
        if (isOpenMain.booleanValue()) {
            this.restartMainActivity();
        } else {
            this.finish();
        }

    }

    public void openSuccessPage(@NotNull String id) {
        Intrinsics.checkNotNullParameter(id, "id");
    }

    public int createLayout() {
        return R.layout.activity_resepobat_detail;
    }

    /** A prescription neither finished nor rejected can still be approved, paid, priced, finished or deleted. */
    private boolean isOpen() {
        // While status is still null, before enableBtn, this is false, so all status-bound actions
        // stay hidden.
        return status != null && !"diselesaikan".equals(status) && !"ditolak".equals(status);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_resep_detail, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // isOpen() checks null first, so startsWith cannot throw. For "diorder" all four actions
        // show, while "disetujui mudir" hides only approve because it starts with "disetujui".
        menu.findItem(R.id.action_approve).setVisible(isOpen() && !status.startsWith("disetujui"));
        menu.findItem(R.id.action_finish).setVisible(isOpen());
        menu.findItem(R.id.action_pay).setVisible(isOpen());
        menu.findItem(R.id.action_delete).setVisible(isOpen());
        // Share and print need only a loaded status, whatever its value.
        menu.findItem(R.id.action_share).setVisible(status != null);
        menu.findItem(R.id.action_print).setVisible(status != null);
        return super.onPrepareOptionsMenu(menu);
    }

    private void onAction(int id) {
        DetailPresenter presenter = getPresenter();
        if (presenter == null) {
            // Without a presenter, no action runs and no dialog opens.
            return;
        }
        if (id == R.id.action_approve) {
            // A single reason field serves both outcomes. Approve sends "disetujui", reject sends
            // "ditolak", and closing the dialog any other way sends nothing.
            EditText reason = new EditText(this);
            reason.setHint(R.string.lbl_alasan);
            new AlertDialog.Builder(this)
                    .setTitle("Info")
                    .setView(reason)
                    .setPositiveButton(R.string.approve, (dialog, which) -> {
                        showLoadingDialog();
                        presenter.onAprove("disetujui", reason.getText().toString());
                    })
                    .setNegativeButton(R.string.reject, (dialog, which) -> {
                        showLoadingDialog();
                        presenter.onAprove("ditolak", reason.getText().toString());
                    })
                    .show();
        } else if (id == R.id.action_finish || id == R.id.action_delete) {
            // Finish and delete share one confirmation dialog. id picks both the question text and
            // the presenter call, and "Kembali" only dismisses it.
            new AlertDialog.Builder(this)
                    .setTitle("Info")
                    .setMessage(id == R.id.action_finish ? "Selesaikan resep ini?" : "Hapus resep ini?")
                    .setPositiveButton("OK", (dialog, which) -> {
                        showLoadingDialog();
                        if (id == R.id.action_finish) {
                            presenter.finishDetail();
                        } else {
                            presenter.deleteDetail();
                        }
                    })
                    .setNegativeButton("Kembali", (dialog, which) -> dialog.dismiss())
                    .show();
        } else if (id == R.id.action_pay) {
            openPaymentDialog();
        } else if (id == R.id.action_share) {
            // Share and print first go through presenter checks rather than opening their screens
            // directly.
            presenter.onCheckShare();
        } else if (id == R.id.action_print) {
            presenter.onCheckBluetooth();
        }
    }
}
