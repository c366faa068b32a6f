/*
 * Shows a searchable, pull-to-refresh list of staff, and tapping a row opens a map screen for that
 * staff member. The activity is the view side of a presenter pair. startingUpActivity wires up the
 * list and then asks the presenter for data. The presenter answers through setData,
 * showErrorMessage or showSuccessMessage, and each of these stops the refresh spinner. Every
 * reload and every search keystroke clears the adapter first, so results replace the list rather
 * than being added to it.
 */
package id.norverio.android.feature.addOn.workManagement.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import id.norverio.android.R
import id.norverio.android.base.BaseActivity
import id.norverio.android.feature.maps.MapActivity
import id.norverio.android.models.staff.Staff
import id.norverio.android.rest.entity.RestException
import id.norverio.android.ui.EndlessRecyclerViewScrollListener
import id.norverio.android.ui.ext.toast

import kotlinx.android.synthetic.main.activity_list_staffwork.*

class StaffListActivity : BaseActivity<StaffListPresenter, StaffListContract.View>(), StaffListContract.View {

    // Assigned in renderView. The refresh handler calls resetState on it, so renderView must run
    // before any swipe can happen.
    private lateinit var scrollListener: EndlessRecyclerViewScrollListener
    val adapter: StaffListAdapter = StaffListAdapter()

    // Passed to startActivityForResult. onActivityResult does not compare against it, so any child
    // returning RESULT_OK causes a reload.
    private val CODE_OPEN_TRACK = 1002

    override fun createLayout(): Int {
        return R.layout.activity_list_staffwork
    }

    override fun startingUpActivity(bundle: Bundle?) {
        renderView()
        presenter?.onViewCreated()
    }

    private fun renderView() {
        sw_refresh.setOnRefreshListener {
            // Resets the endless-scroll paging counters so the fresh list is counted from its
            // first page again.
            scrollListener.resetState()
            reloadData()
        }
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_list.layoutManager = layoutManager
        rv_list.adapter = adapter
        scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {

            }

            override fun onFirstItemVisible(isVisible: Boolean) {
                // Swipe-to-refresh is allowed only when the first row is visible and the list has
                // items. For example, with zero items the gesture stays disabled even at the top.
                sw_refresh.isEnabled = isVisible && adapter.itemCount > 0
            }
        }
        rv_list.addOnScrollListener(scrollListener)
        adapter.setCallback(object : StaffListAdapter.ItemClickCallback {
            override fun onClick(data: Staff) {
                openTrackPage(data)
            }
        })
    }

    private fun setupToolbar() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.lbl_tracking_staff)
            elevation = 0f
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            reloadData()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home finishes the activity, but the item is still passed on to super afterwards.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search_one, menu)
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        searchView.queryHint = getString(R.string.lbl_search_staff)

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Each text change empties the current rows and shows the spinner before
                // searching. Results come back through setData, and returning false leaves default
                // handling to the SearchView.
                adapter.clearAdapter()
                sw_refresh.isRefreshing = true
                presenter?.search(newText)
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

        })

        return true
    }

    override fun onResume() {
        super.onResume()
        setupToolbar()
    }

    override fun openTrackPage(data: Staff) {
        // The staff key is sent twice, under both the "data" and "key" extras, for the map screen
        // to read.
        val uid = data.key
        val intent = Intent(this, MapActivity::class.java)
        intent.putExtra("data", uid)
        intent.putExtra("key", uid)
        startActivityForResult(intent, CODE_OPEN_TRACK)
    }

    override fun setData(list: MutableList<Staff>) {
        hideLoadingDialog()
        sw_refresh.isRefreshing = false
        adapter.setItems(list)
    }

    override fun showErrorMessage(code: Int, message: String) {
        hideLoadingDialog()
        sw_refresh.isRefreshing = false
        // Three error codes send the user to app-level screens: login restart, maintenance or
        // update. Any other code shows the message as a toast.
        when {
            code == RestException.CODE_USER_NOT_FOUND -> restartLoginActivity()
            code == RestException.CODE_MAINTENANCE -> openMaintenanceActivity()
            code == RestException.CODE_UPDATE_APP -> openUpdateActivity()
            else -> toast(this, this, message)
        }
    }

    override fun showSuccessMessage(message: String?) {
        hideLoadingDialog()
        sw_refresh.isRefreshing = false
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
        // A success triggers a full reload so the list reflects the change the presenter reported.
        reloadData()
    }

    override fun reloadData() {
        // The spinner is turned on and the rows cleared before the request, so the next setData
        // replaces the list.
        sw_refresh.isRefreshing = true
        adapter.clearAdapter()
        presenter?.loadData()
    }

    override fun createPresenter(): StaffListPresenter {
        return StaffListPresenter(this, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

}
