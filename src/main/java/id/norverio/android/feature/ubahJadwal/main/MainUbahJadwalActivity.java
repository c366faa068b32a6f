/*
 * Shows two lists of schedule-change requests under two tabs in a single RecyclerView, and
 * switches between two adapters when the tab changes. The presenter comes from createPresenter,
 * and startingUpActivity builds the views before it asks for page 1 of the first list. Results
 * come back through setProducts or setProducts2, and failures come back through showMessage. A
 * tapped row opens the detail screen and the floating button opens the add screen. Both use one
 * request code, so a RESULT_OK from either clears the adapters and reloads page 1 of the selected
 * tab.
 */
package id.norverio.android.feature.ubahJadwal.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.dialog.BottomDialog;
import id.norverio.android.feature.ubahJadwal.add.UbahJadwalActivity;
import id.norverio.android.feature.ubahJadwal.detail.DetailActivity;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.ubahJadwal.UbahJadwal;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.EndlessRecyclerViewScrollListener;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.ArrayList;
import java.util.List;

public final class MainUbahJadwalActivity extends BaseActivity<MainUbahJadwalPresenter, MainUbahJadwalContract.View>
        implements MainUbahJadwalContract.View {

    private RecyclerView recyclerView;
    /**
     * Checked on each tab switch: when the list is empty, the tab shows the loading dialog and
     * requests page 1 from the presenter, and then the list is handed to its adapter.
     */
    private final List<UbahJadwal> listProduct = new ArrayList<>();
    private final List<UbahJadwal> listProduct2 = new ArrayList<>();
    /**
     * Both adapters live for the whole screen, but only one is attached to recyclerView at a time.
     * Each one appends on setItems, so both are cleared before any reload that must start from an
     * empty list.
     */
    private TukarKeluarAdapter adapter = new TukarKeluarAdapter();
    private TukarMasukAdapter adapter2 = new TukarMasukAdapter();
    private EndlessRecyclerViewScrollListener scrollListener;
    private TabLayout tabLayout;
    private FrameLayout frameLayout;
    /**
     * Shared by the add screen and the detail screen, so onActivityResult treats a result from
     * either one the same way.
     */
    private final int CODE_OPEN_ADD = 1001;

    private void renderView() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // One RecyclerView serves both tabs; setProducts and setProducts2 each attach their own
        // adapter to it every time they run.
        recyclerView.setLayoutManager(new LinearLayoutManager(MainUbahJadwalActivity.this));
        // Rows from either adapter open the detail screen for the tapped item.
        adapter.setCallback(new TukarKeluarAdapter.ItemClickCallback() {
            @Override
            public void onClick(UbahJadwal data) {
                openEditPage(data);
            }
        });
        adapter2.setCallback(new TukarMasukAdapter.ItemClickCallback() {
            @Override
            public void onClick(UbahJadwal data) {
                openEditPage(data);
            }
        });

        // Tab order matters: position 0 drives loadProducts and setProducts, position 1 drives
        // loadProducts2 and setProducts2, and onActivityResult relies on the same positions.
        tabLayout.addTab(tabLayout.newTab().setText("Permintaan Masuk"));
        tabLayout.addTab(tabLayout.newTab().setText("Permintaan Keluar"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Both adapters are emptied first because setItems appends; without this,
                // switching tabs back and forth would repeat rows.
                adapter.clearAdapter();
                adapter2.clearAdapter();
                switch (tab.getPosition()) {
                    case 0: {
                        if (listProduct.isEmpty()) {
                            showLoadingDialog();

                            MainUbahJadwalPresenter presenter = getPresenter();
                            if (presenter != null) {
                                presenter.loadProducts(1);
                            }
                        }

                        setProducts(listProduct);
                        break;
                    }
                    case 1: {
                        if (listProduct2.isEmpty()) {
                            showLoadingDialog();

                            MainUbahJadwalPresenter presenter = getPresenter();
                            if (presenter != null) {
                                presenter.loadProducts2(1);
                            }
                        }

                        setProducts2(listProduct2);
                        break;
                    }
                }
                if (tab.getCustomView() instanceof TextView) {
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() instanceof TextView) {
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Attaches the first adapter before any data exists, so the first tab shows an empty list
        // until the presenter's first result arrives.
        setProducts(listProduct);

        ((FloatingActionButton) findViewById(R.id.btn_add)).setOnClickListener(view -> openAddPage());
    }

    private void setupToolbar() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setTitle(getString(R.string.lbl_tukar_sift));
            supportActionBar.setElevation(0f);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the item is still passed to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the action bar title, up button and flat elevation are applied
        // again whenever the screen comes back to the front.
        setupToolbar();
    }

    @Override
    public MainUbahJadwalPresenter createPresenter() {
        return new MainUbahJadwalPresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.main_tagihan_tab;
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        // renderView must run first so that recyclerView, the tabs and the adapter callbacks exist
        // before the presenter's first result reaches setProducts.
        renderView();
        MainUbahJadwalPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated(getIntent());
        }
    }

    @Override
    public void reloadData() {
        // Requests page 1 of both lists without clearing either adapter, so fetched rows are added
        // after any rows already held. Each result reattaches its own adapter, so the list left on
        // screen is the one whose response arrives last.
        MainUbahJadwalPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.loadProducts(1);
        }
        MainUbahJadwalPresenter presenter2 = getPresenter();
        if (presenter2 != null) {
            presenter2.loadProducts2(1);
        }
    }

    @Override
    public void showMessage(int code, String msg) {
        // The loading dialog is closed for every code. Three RestException codes send the user to
        // the login, maintenance or update screens. Any other code shows msg as a toast, and
        // nothing is shown when msg is null.
        hideLoadingDialog();
        RestException.Companion companion = RestException.Companion;
        if (code == companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (code == companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (code == companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else if (msg != null) {
            CustomExtKt.toast(this, MainUbahJadwalActivity.this, msg);
        }
    }

    @Override
    public void setProducts(List<UbahJadwal> list) {
        // Hides the loading dialog, appends the list to the first adapter and reattaches it, which
        // also moves the display away from the second adapter.
        hideLoadingDialog();
        adapter.setItems(list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setProducts2(List<UbahJadwal> list) {
        // Does the same as setProducts for the second list and its adapter.
        hideLoadingDialog();
        adapter2.setItems(list);
        recyclerView.setAdapter(adapter2);
    }

    @Override
    public void openAddPage() {
        Intent intent = new Intent(this, UbahJadwalActivity.class);
        startActivityForResult(intent, CODE_OPEN_ADD);
    }

    @Override
    public void openEditPage(UbahJadwal data) {
        Intent intent = new Intent(this, DetailActivity.class);
        // The tapped item is passed under the key "data", which the detail screen has to read with
        // the same key.
        intent.putExtra("data", data);
        // Reuses CODE_OPEN_ADD, so a successful result from the detail screen triggers the same
        // reload as the add screen.
        startActivityForResult(intent, CODE_OPEN_ADD);
    }

    @Override
    public void openFilterByStatusDialog(
            String title,
            List<DialogModel> list,
            DialogModel selected,
            int key
    ) {
        // Opens a bottom sheet with the given choices and current selection. key is passed to the
        // dialog unchanged, and the sheet is tagged "BottomDialog" in the fragment manager.
        BottomDialog sheetDialog = BottomDialog.Companion.newInstance();
        sheetDialog.setData(title, key, list, selected);
        sheetDialog.show(getSupportFragmentManager(), "BottomDialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A request sent or answered: the shown tab starts again from its first page.
        MainUbahJadwalPresenter presenter = getPresenter();
        if (requestCode == CODE_OPEN_ADD && resultCode == RESULT_OK && presenter != null) {
            // Cleared before loading because setItems appends; this also keeps old rows from
            // showing until the new page arrives.
            adapter.clearAdapter();
            adapter2.clearAdapter();
            // Position 1 is the second tab. Any other position, including -1 when no tab is
            // selected, reloads the first list.
            if (tabLayout.getSelectedTabPosition() == 1) {
                presenter.loadProducts2(1);
            } else {
                presenter.loadProducts(1);
            }
        }
    }

    @Override
    public void onSelected(UbahJadwal data) {

    }

    @Override
    public void onSelected2(UbahJadwal data) {

    }
}
