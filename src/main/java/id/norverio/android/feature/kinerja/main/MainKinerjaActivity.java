/*
 * Shows an employee performance screen with three tabs over one RecyclerView and a pie chart: a
 * paged list, a summary list and a chart. The presenter fetches data on request and calls back
 * into setProducts (paged items, accumulated in listProduct2) or setProducts3 (summary items,
 * cached in listProduct3), while showMessage handles failures. The isLoading flag is shared by the
 * scroll listener, tab selection and these callbacks, so a load must end in one of those callbacks
 * before the next page can be requested. renderView must run before the presenter starts, because
 * the callbacks write into the views and tabLayout it assigns.
 */
package id.norverio.android.feature.kinerja.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.material.tabs.TabLayout;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.dialog.BottomDialog;
import id.norverio.android.feature.ubahJadwal.add.UbahJadwalActivity;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.staff.Kinerja;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.EndlessRecyclerViewScrollListener;
import id.norverio.android.ui.ext.CustomExtKt;
import id.norverio.android.utils.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

import kotlin.NotImplementedError;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class MainKinerjaActivity extends BaseActivity<MainKinerjaPresenter, MainKinerjaContract.View>
        implements MainKinerjaContract.View {
    private TabLayout tabLayout;
    private FrameLayout frameLayout;
    /**
     * Set true when a page request goes out and cleared by setProducts or showMessage; the scroll
     * listener ignores load-more events while it is true.
     */
    boolean isLoading;
    private int currentPage = 1;
    /**
     * Set when a page returns fewer than limit items; reset when the first tab is selected again.
     */
    private boolean isLastPage;
    /**
     * Request code passed to startActivityForResult when the add page is opened.
     */
    private final int CODE_OPEN_ADD = 1001;
    private RecyclerView recyclerView;
    /**
     * Every page received for the first tab, in order; the adapter is refilled from a copy of this
     * list after each page.
     */
    private final List<Kinerja> listProduct2 = new ArrayList<>();
    /**
     * Summary items shared by the second tab and the chart, kept so that switching back to those
     * tabs can reuse them without another request.
     */
    private final List<Kinerja> listProduct3 = new ArrayList<>();
    private KinerjaAdapter adapter = new KinerjaAdapter();
    private RekapKinerjaAdapter adapter3 = new RekapKinerjaAdapter();
    /**
     * Page size sent with every paged request, also used to turn an item count into the next page
     * number.
     */
    final int limit = 20;
    private EndlessRecyclerViewScrollListener scrollListener;

    /**
     * Requests the given page of the first tab's list; the result arrives through setProducts.
     */
    void loadMoreItems(int paging) {
        if (getPresenter() != null) {
            getPresenter().loadProducts2(paging, limit);
        }
    }

    private void renderView() {
        // The chart is drawn here from listProduct3, which is empty on first start, so
        // setDataToPieChart returns without data until summary items arrive.
        final PieChart pieChart = findViewById(R.id.pieChart);
        setDataToPieChart(pieChart, listProduct3);
        // Percent mode makes each slice show its share of the summed weights, e.g. weights 30 and
        // 10 show as 75% and 25%.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraLeftOffset(5f);
        pieChart.setExtraTopOffset(10f);
        pieChart.setExtraRightOffset(5f);
        pieChart.setExtraBottomOffset(5f);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        // The hole (58) is slightly smaller than the translucent ring (61), leaving a thin
        // semi-transparent band around the centre.
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(61f);
        pieChart.setDrawCenterText(true);
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        Legend legend = pieChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(0f);
        legend.setYOffset(0f);

        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setEntryLabelTextSize(12f);
        tabLayout = findViewById(R.id.tabLayout);
        frameLayout = findViewById(R.id.frameLayout);
        recyclerView = findViewById(R.id.recyclerView);

        final LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        scrollListener = new EndlessRecyclerViewScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (!isLoading) {
                    isLoading = true;
                    // The page number comes from the number of items already loaded rather than
                    // the listener's own counter: with 40 items and limit 20 the next request is
                    // page 3, and 45 items also give page 3.
                    int paging = totalItemsCount / limit + 1;
                    loadMoreItems(paging);
                }
            }

            @Override
            public void onFirstItemVisible(boolean first) {
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        adapter.setCallback(new KinerjaAdapter.ItemClickCallback() {
            @Override
            public void onClick(@NotNull Kinerja data) {
                // Tambahkan kode disini jika ingin mengatasi klik item
            }
        });

        // Add your tabs here
        tabLayout.addTab(tabLayout.newTab().setText("List Penilaian"));
        // The tab listener is attached only after the tabs are added, so the automatic selection
        // of the first added tab does not reach onTabSelected.
        tabLayout.addTab(tabLayout.newTab().setText("Data Penilaian"));
        tabLayout.addTab(tabLayout.newTab().setText("Grafik"));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Both adapters are emptied on every switch, so each case must refill the one it
                // shows.
                adapter.clearAdapter();
                adapter3.clearAdapter();
                switch (tab.getPosition()) {
                    case 0:
                        recyclerView.setVisibility(View.VISIBLE);
                        pieChart.setVisibility(View.GONE);
                        listProduct2.clear();
                        adapter.notifyDataSetChanged();
                        isLoading = false; // Set isLoading ke false saat memuat ulang
                        isLastPage = false; // Set isLastPage ke false
                        currentPage = 1; // Set current page ke 1
                        // Page 1 is requested with isLoading already true, so a scroll event
                        // during the request cannot start a second load.
                        showLoadingDialog();
                        if (getPresenter() != null) {
                            isLoading = true;
                            getPresenter().loadProducts2(currentPage, limit);
                        }
                        recyclerView.setAdapter(adapter);

                        break;
                    case 1:
                        recyclerView.setVisibility(View.VISIBLE);
                        pieChart.setVisibility(View.GONE);
                        recyclerView.setLayoutManager(new LinearLayoutManager(MainKinerjaActivity.this));
                        recyclerView.setAdapter(adapter3);
                        // Cached summary items are shown directly; only an empty cache triggers a
                        // request with the loading dialog.
                        if (listProduct3.isEmpty()) {
                            showLoadingDialog();
                            if (getPresenter() != null) {
                                getPresenter().loadProducts3();
                            }
                        } else {
                            setProducts3(listProduct3);
                        }

                        break;

                    case 2:
                        recyclerView.setVisibility(View.GONE);
                        pieChart.setVisibility(View.VISIBLE);
                        // The chart is drawn at once from the cache and drawn again when the
                        // requested summary items arrive through setProducts3.
                        if (getPresenter() != null) {
                            getPresenter().loadProducts3();
                        }
                        setDataToPieChart(pieChart, listProduct3);
                        break;
                }
                boolean hasTextView = tab.getCustomView() instanceof TextView;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                boolean hasTextView = tab.getCustomView() instanceof TextView;
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Handle reselection if needed
            }


        });


        // At first start listProduct2 is empty, so this call only marks the last page, attaches
        // the list adapter with no items and blanks the name and performance fields.
        setProducts(listProduct2);
        listProduct2.clear();
    }


    @Override
    public int createLayout() {

        return R.layout.main_kinerja;
    }

    @Override
    public MainKinerjaPresenter createPresenter() {

        return new MainKinerjaPresenter(this, this);
    }

    @Override
    public void startingUpActivity(@Nullable Bundle savedInstance) {
        // Views and listeners are set up before the presenter reads the launching intent, because
        // presenter results are written into those views.
        renderView();

        if (getPresenter() != null) {
            getPresenter().onViewCreated(getIntent());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is set up on every resume, so the title and up button are applied again
        // after returning from another screen.
        setupToolbar();
    }

    private void setupToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle("Kinerja Pegawai");
            actionBar.setElevation(0f);
        }
    }

    @Override
    public void openAddPage() {
        Intent i = new Intent(this, UbahJadwalActivity.class);
        startActivityForResult(i, CODE_OPEN_ADD);
    }


    @Override
    public void openInfoPage() {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds one slice per item from its bobot and name; on an empty list it returns early and the
     * chart keeps whatever data it already had.
     */
    private void setDataToPieChart(PieChart pieChart, List<Kinerja> list) {
        Log.d("PieChart", "Setting data to PieChart with list: " + list);

        if (list.isEmpty()) {
            Log.d("PieChart", "List is empty, not setting data to PieChart");
            return;  // Hentikan jika list kosong
        }

        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        for (Kinerja kinerja : list) {
            String bobot = kinerja.getBobot();

            float value = 0f;

            if (bobot != null) {
                // A missing or non-numeric bobot becomes a zero slice, e.g. "12.5" gives 12.5
                // while null or an unparsable string gives 0.
                Float floatValue = StringsKt.toFloatOrNull(bobot);
                value = (floatValue != null) ? floatValue : value;
            }

            String nama_kinerja = kinerja.getNama_kinerja();

            if (nama_kinerja == null) {
                nama_kinerja = "Unknown";
            }

            pieEntries.add(new PieEntry(value, nama_kinerja));
        }

        PieDataSet pieDataSet = new PieDataSet(pieEntries, "Kinerja");
        // Colours come from the library's material template and are reused in turn when there are
        // more slices than colours.
        pieDataSet.setColors(ArraysKt.toList(ColorTemplate.MATERIAL_COLORS));
        PieData pieData = new PieData(pieDataSet);
        // The formatter is bound to the chart so it adds the percent sign only while the chart has
        // percent values enabled.
        PercentFormatter formatter = new PercentFormatter(pieChart);
        for (IPieDataSet dataSet : pieData.getDataSets()) {
            dataSet.setValueFormatter(formatter);
        }
        for (IPieDataSet dataSet : pieData.getDataSets()) {
            dataSet.setValueTextSize(12f);
        }

        for (IPieDataSet dataSet : pieData.getDataSets()) {
            dataSet.setValueTextColor(Color.BLACK);
        }

        pieChart.setData(pieData);
        pieChart.invalidate();
    }

    @Override
    public void setProducts3(List<Kinerja> list) {
        hideLoadingDialog();

        // The identity check matters because the second tab passes listProduct3 itself; clearing
        // it first would empty the source before addAll copies it.
        if (list != listProduct3) {
            listProduct3.clear();
            listProduct3.addAll(list);
        }
        adapter3.setItems(list);
        // The summary adapter is attached only while the summary tab is showing, since the
        // recycler view is shared with the first tab.
        if (tabLayout.getSelectedTabPosition() == 1) {
            recyclerView.setAdapter(adapter3);
        }

        // Update UI for the selected data (you can use the first item for demo)
        if (!list.isEmpty()) {
            ((TextView) findViewById(R.id.et_meeting)).setText(list.get(0).getFull_name());
            ((TextView) findViewById(R.id.et_kinerja)).setText(list.get(0).getKinerja());
            // The first item's photo is center-cropped then circle-cropped, with the face drawable
            // shown while loading and on failure.
            GlideApp.with(this)
                    .load(list.get(0).getImg())
                    .error(id.norverio.android.R.drawable.id_face)
                    .placeholder(id.norverio.android.R.drawable.id_face)
                    .transform(new Transformation[]{new CenterCrop(), new CircleCrop()})
                    .into((ImageView) findViewById(R.id.iv_foto));
            // Show the data in the chart
            PieChart pieChart = findViewById(R.id.pieChart);
            // Summary results also redraw the chart, even when another tab is visible.
            setDataToPieChart(pieChart, list);
        } else {
            ((TextView) findViewById(R.id.et_meeting)).setText("");
            ((TextView) findViewById(R.id.et_kinerja)).setText("");
        }
    }

    @Override
    public void setProducts(List<Kinerja> list) {
        hideLoadingDialog();

        // A page shorter than limit means no more pages: 20 items with limit 20 keeps paging open,
        // while 7 items closes it.
        if (list.size() < limit) {
            isLastPage = true;
        }

        int currentSize = adapter.getItemCount();
        listProduct2.addAll(list);
        adapter.notifyItemRangeInserted(currentSize, list.size());
        isLoading = false;

        // The adapter is then emptied and refilled with a copy of every page so far, so it holds
        // the full accumulated list.
        adapter.clearAdapter();
        adapter.setItems(new ArrayList<>(listProduct2));
        // Setting an adapter again resets the list's scroll position, so it is attached only when
        // the first tab is shown and it is not already attached.
        if (tabLayout.getSelectedTabPosition() == 0 && recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }

        // Update UI for the selected data (you can use the first item for demo)
        if (!list.isEmpty()) {
            ((TextView) findViewById(R.id.et_meeting)).setText(list.get(0).getFull_name());
            ((TextView) findViewById(R.id.et_kinerja)).setText(list.get(0).getKinerja());
            // The header reflects the first item of the page just received, so each later page
            // replaces it.
            GlideApp.with(this)
                    .load(list.get(0).getImg())
                    .error(id.norverio.android.R.drawable.id_face)
                    .placeholder(id.norverio.android.R.drawable.id_face)
                    .transform(new Transformation[]{new CenterCrop(), new CircleCrop()})
                    .into((ImageView) findViewById(R.id.iv_foto));
        } else {
            ((TextView) findViewById(R.id.et_meeting)).setText("");
            ((TextView) findViewById(R.id.et_kinerja)).setText("");
        }
    }

    @Override
    public void onClose(int resultCode) {
        hideLoadingDialog();

        // The given result code is returned to the caller with the launching intent, then the
        // first page is loaded again.
        setResult(resultCode, getIntent());
        reloadData();
    }

    @Override
    public void reloadData() {
        // The scroll listener's counters are reset and the accumulated pages dropped before page 1
        // is requested with a size of 20, equal to limit.
        scrollListener.resetState();
        listProduct2.clear();
        if (getPresenter() != null) {
            getPresenter().loadProducts2(1, 20);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results from the add page, requested with CODE_OPEN_ADD, are only passed on to the base
        // class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void openFilterByStatusDialog(@NotNull String title, @NotNull List<DialogModel> list, @Nullable DialogModel model, int codeFilter) {
        // Filter choices appear in a bottom sheet that receives the title, filter code, options
        // and current choice as given.
        BottomDialog dialog = BottomDialog.Companion.newInstance();
        dialog.setData(title, codeFilter, list, model);
        dialog.show(getSupportFragmentManager(), "BottomDialog");
    }

    @Override
    public void dataRapat(String name) {
        ((TextView) findViewById(R.id.et_meeting)).setText(name);
    }

    @Override
    public void showMessage(int codeResponse, String message) {
        hideLoadingDialog();
        // Clearing isLoading lets the scroll listener request the page again after a failure.
        isLoading = false;

        // User-not-found, maintenance and update codes send the user to their screens; any other
        // code shows the message as a toast, or nothing when it is null.
        if (codeResponse == RestException.Companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (codeResponse == RestException.Companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (codeResponse == RestException.Companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else {
            if (message != null) {
                CustomExtKt.toast(this, this, message);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        // The up button closes the screen, and the item is still passed to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
