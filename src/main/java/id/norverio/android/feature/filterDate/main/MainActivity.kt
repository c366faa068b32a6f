/*
 * Hosts the weekly and monthly pickers in one frame, swapping a new fragment in each time a tab is
 * selected and closing with the chosen range as the result. Both fragments report through
 * onSelected, which sets RESULT_OK and finishes. Leaving by the up arrow finishes without setting
 * any result.
 */
package id.norverio.android.feature.filterDate.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout

import id.norverio.android.R
import id.norverio.android.feature.filterDate.monthly.MonthlyFragment
import id.norverio.android.feature.filterDate.weekly.WeeklyFragment
import id.norverio.android.models.FilterDialogDate

/**
 * The date filter: a weekly and a monthly tab, each a fragment that starts from the range passed
 * under "data" (FilterDialogDate). The range picked in either comes back under "data" with
 * RESULT_OK.
 */
class MainActivity : AppCompatActivity(), WeeklyFragment.Listener, MonthlyFragment.Listener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter_date)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.filter_date)
            elevation = 0f
        }

        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        // Tabs are added before the listener is attached, so the automatic selection of the first
        // tab calls no show(); the starting fragment comes from the check below.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.weekly))
        tabLayout.addTab(tabLayout.newTab().setText(R.string.monthly))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position 0 is weekly because that tab was added first; every other position
                // means monthly.
                show(if (tab.position == 0) WeeklyFragment.newInstance() else MonthlyFragment.newInstance())
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // After a recreation the fragment manager restores the previous fragment itself, so only a
        // first launch adds the weekly one here.
        if (savedInstanceState == null) {
            show(WeeklyFragment.newInstance())
        }
    }

    private fun show(fragment: Fragment) {
        // replace drops whatever fragment the frame held, so switching tabs always starts the
        // other picker from a new instance.
        supportFragmentManager.beginTransaction().replace(R.id.frameLayout, fragment).commit()
    }

    /**
     * Both fragment listener interfaces land here, and the range goes back under the same "data"
     * key the fragments read it from.
     */
    override fun onSelected(data: FilterDialogDate) {
        setResult(Activity.RESULT_OK, Intent().putExtra("data", data))
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
