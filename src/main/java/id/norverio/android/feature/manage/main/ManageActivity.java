/*
 * Builds the management menu screen, whose layout buttons open the store, spend, medicine-data and
 * staff screens. The presenter decides which buttons are visible for the signed-in user's level.
 * On start-up the click listeners are wired first. The presenter then reads the session and calls
 * back exactly one of the four page methods, and those methods only change visibility. The staff
 * button goes through the presenter, which calls back openStaffPage, while the other buttons start
 * their activities directly. The toolbar is set up again on every resume, and the presenter
 * releases its resources when the activity is destroyed.
 */
package id.norverio.android.feature.manage.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;


import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.historyTransaction.pengeluaran.SpendActivity;
import id.norverio.android.feature.dataObat.list.DataObatListActivity;
import id.norverio.android.feature.manage.staff.list.StaffListActivity;
import id.norverio.android.feature.manage.store.list.StoreListActivity;
import id.norverio.android.feature.webview.WebViewActivity;
import id.norverio.android.utils.AppConstant;

public final class ManageActivity extends BaseActivity<ManagePresenter, ManageContract.View>
        implements ManageContract.View {

    @Override
    public ManagePresenter createPresenter() {
        // The activity is passed both as the Context used to read the session and as the view that
        // receives the page callbacks.
        return new ManagePresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.fragment_manage;
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        // Listeners are set before onViewCreated picks the page, and the page methods only change
        // visibility, so a hidden button keeps its listener.
        renderView();
        ManagePresenter presenter = getPresenter();
        // If getPresenter returns null, no page method runs and every button keeps the visibility
        // set in the layout.
        if (presenter != null) {
            presenter.onViewCreated();
        }
    }

    private void renderView() {
        ((LinearLayout) findViewById(R.id.btn_store)).setOnClickListener(view -> openStorePage());
        // btn_spend needs no cast because setOnClickListener and setVisibility exist on every
        // View.
        findViewById(R.id.btn_spend).setOnClickListener(view -> startActivity(new Intent(this, SpendActivity.class)));
        ((LinearLayout) findViewById(R.id.btn_obat)).setOnClickListener(view -> startActivity(new Intent(this, DataObatListActivity.class)));

        ((LinearLayout) findViewById(R.id.btn_staff)).setOnClickListener(view -> {
            // Unlike the other buttons, staff opens through presenter.onCheckStaff, which calls
            // back openStaffPage on this activity.
            ManagePresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.onCheckStaff();
            }
        });
    }

    /**
     * Called from onResume, so the title, up arrow and zero elevation are applied again each time
     * the screen returns to the front; nothing happens when there is no support action bar.
     */
    private void setupToolbar() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setTitle("Management");
            supportActionBar.setElevation(0.0F);
        }
    }

    /**
     * Manager and admin get identical visibility: staff and lock shown, store hidden, while
     * btn_obat and btn_spend keep whatever the layout gives them.
     */
    @Override
    public void onManagerPage() {
        ((LinearLayout) findViewById(R.id.btn_staff)).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.btn_lock)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.btn_store)).setVisibility(View.GONE);
    }

    @Override
    public void onAdminPage() {
        ((LinearLayout) findViewById(R.id.btn_staff)).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.btn_lock)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.btn_store)).setVisibility(View.GONE);
    }

    /**
     * Fallback for any level not matched, including a null level. All entries are hidden.
     */
    @Override
    public void onSalesPage() {
        ((LinearLayout) findViewById(R.id.btn_staff)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.btn_obat)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.btn_lock)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.btn_store)).setVisibility(View.GONE);
        findViewById(R.id.btn_spend).setVisibility(View.GONE);
    }

    /**
     * Master shows both staff and store, and the lock follows the flag: true hides it, false shows
     * it; btn_obat and btn_spend are not touched.
     */
    @Override
    public void onMasterPage(boolean isPremiumUser) {
        ((LinearLayout) findViewById(R.id.btn_staff)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.btn_store)).setVisibility(View.VISIBLE);
        if (isPremiumUser) {
            ((ImageView) findViewById(R.id.btn_lock)).setVisibility(View.GONE);
        } else {
            ((ImageView) findViewById(R.id.btn_lock)).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void openStaffPage() {
        startActivity(new Intent(this, StaffListActivity.class));
    }

    @Override
    public void openStorePage() {
        startActivity(new Intent(this, StoreListActivity.class));
    }

    @Override
    public void onDestroy() {
        // The presenter's cleanup runs after the superclass teardown and disposes the interactor's
        // CompositeDisposable.
        super.onDestroy();
        ManagePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in setupToolbar arrives as android.R.id.home and closes this
        // screen; every item is still passed to the superclass afterwards.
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
    public void openWebviewPage(String title, String url) {
        // The title and url are attached as extras under the key names held by
        // AppConstant.Webview.INSTANCE.
        Intent intent = new Intent(this, WebViewActivity.class);
        AppConstant.Webview webview = AppConstant.Webview.INSTANCE;
        intent.putExtra(webview.getTITLE(), title);
        intent.putExtra(webview.getURL(), url);
        startActivity(intent);
    }
}
