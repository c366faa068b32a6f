/*
 * Hosts the job-management screen as three swipeable tabs (new, in-process and finished jobs) and
 * routes navigation and errors. At start-up it builds the pager and tabs, then lets its presenter
 * choose the first tab from the launching intent. The presenter also reports errors back through
 * showMessage. The toolbar home button and the back key both restart the main activity instead of
 * just closing this screen.
 */
package id.norverio.android.feature.manageJob.job.main;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.dialog.BottomDialog;
import id.norverio.android.feature.manageJob.job.finishJob.FinishJobFragment;
import id.norverio.android.feature.manageJob.job.newJob.NewJobFragment;
import id.norverio.android.feature.manageJob.job.pendingJob.PendingJobFragment;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.TabModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ViewPagerAdapter;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.ArrayList;
import java.util.List;

public final class MainJobActivity extends BaseActivity<MainJobPresenter, MainJobContract.View>
        implements MainJobContract.View, NewJobFragment.Listener, PendingJobFragment.Listener,
        FinishJobFragment.Listener, BottomDialog.Listener {

    private FragmentManager mFragmentManager;
    private ViewPagerAdapter viewPagerAdapter;

    /**
     * The three fragments are created once per activity instance and reused as the pager's pages,
     * in this order.
     */
    private final NewJobFragment newjobFragment = NewJobFragment.Companion.newInstance();
    private final PendingJobFragment processFragment = PendingJobFragment.Companion.newInstance();
    private final FinishJobFragment finishFragment = FinishJobFragment.Companion.newInstance();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // super still runs afterwards, so its own handling of the item also happens.
            restartMainActivity();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is set up on every resume, not only at creation.
        setupToolbar();
    }

    @Override
    public MainJobPresenter createPresenter() {
        return new MainJobPresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.fragment_data_order;
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        // The tabs must exist before the presenter runs, because onViewCreated selects a tab by
        // position.
        renderView();
        MainJobPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated(getIntent());
        }
    }

    @Override
    public void checkTab(int position) {
        setSelectTab(position);
        // Position 0 is the new-jobs tab, the only one reloaded when selected this way.
        if (position == 0) {
            newjobFragment.reloadData();
        }
    }

    @Override
    public void setSelectTab(int position) {
        // getTabAt returns null for a position outside 0..2, and then nothing is selected.
        TabLayout.Tab tab = ((TabLayout) findViewById(R.id.tabs)).getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }

    private void renderView() {
        mFragmentManager = getSupportFragmentManager();
        viewPagerAdapter = new ViewPagerAdapter(mFragmentManager);
        setupTab();
    }

    private void setupTab() {

        ArrayList<TabModel> retainOpenTabs = new ArrayList<>();
        TabModel tabNewJob = new TabModel();
        tabNewJob.setFragment(newjobFragment);
        tabNewJob.setTitle(getString(R.string.txt_new_job));

        TabModel tabProcess = new TabModel();
        tabProcess.setFragment(processFragment);
        tabProcess.setTitle(getString(R.string.txt_proccess_job));

        TabModel tabFinish = new TabModel();
        tabFinish.setFragment(finishFragment);
        tabFinish.setTitle(getString(R.string.txt_finish_job));

        // Insertion order sets the tab positions: new jobs 0, in process 1, finished 2.
        retainOpenTabs.add(tabNewJob);
        retainOpenTabs.add(tabProcess);
        retainOpenTabs.add(tabFinish);

        setupViewPager(retainOpenTabs);
    }

    private void setupToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(getString(R.string.menu_manage_job));
            // Zero elevation removes the toolbar shadow above the tabs.
            actionBar.setElevation(0F);
        }
    }

    private void setupViewPager(List<TabModel> tabList) {

        for (TabModel tab : tabList) {
            if (viewPagerAdapter != null) {
                viewPagerAdapter.addFragment(tab.getFragment(), tab.getTitle());
            }
        }

        ViewPager viewpager = findViewById(R.id.viewpager);
        TabLayout tabs = findViewById(R.id.tabs);
        viewpager.setAdapter(viewPagerAdapter);
        // Fixed mode spreads the three tabs across the full width.
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.setupWithViewPager(viewpager);
        // A limit of 3 covers both neighbours of any page, so all three fragments stay alive while
        // switching tabs.
        viewpager.setOffscreenPageLimit(3);
    }

    @Override
    public void openFilterByStatusDialog(String title, List<DialogModel> data, DialogModel selected, int id) {
        BottomDialog dialog = BottomDialog.Companion.newInstance();
        dialog.setData(title, id, data, selected);
        dialog.show(getSupportFragmentManager(), "BottomDialog");
    }

    @Override
    public void showMessage(int code, String msg) {
        // The loading dialog and the pull-to-refresh spinner are stopped first, whatever the code.
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        RestException.Companion companion = RestException.Companion;
        // Special codes open the login, maintenance or update screen. Any other code only shows
        // msg as a toast, and shows nothing when msg is null.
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
    public void onBackPressed() {
        // Back does not simply finish this activity; it restarts the main activity, as the home
        // button does.
        restartMainActivity();
    }

    @Override
    public void onItemClicked(DialogModel data, int id) {
    }
}
