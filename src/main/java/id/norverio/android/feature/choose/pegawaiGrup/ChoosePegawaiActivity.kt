/*
 * Shows a list of Staff entries and returns the one the user picks to the screen that launched it.
 * Lists reach the adapter only through setData, which replaces what is shown. A swipe, a
 * successful action or a search query each empty the list and call the presenter again. A row tap
 * ends with RESULT_OK and the Staff stored under "data", and back or the home arrow ends with
 * RESULT_CANCELED. An image tap opens DisplayActivity with that row's image string.
 */
package id.norverio.android.feature.choose.pegawaiGrup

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
import id.norverio.android.feature.display.DisplayActivity
import id.norverio.android.models.staff.Staff
import id.norverio.android.rest.entity.RestException
import id.norverio.android.ui.EndlessRecyclerViewScrollListener
import id.norverio.android.ui.ext.toast
import kotlinx.android.synthetic.main.activity_choose_customer.*

class ChoosePegawaiActivity : BaseActivity<ChoosePegawaiPresenter, ChoosePegawaiContract.View>(),
    ChoosePegawaiContract.View {
    // Assigned in renderView; the refresh listener uses it only once a swipe occurs, after the
    // assignment has run.
    lateinit private var scrollListener: EndlessRecyclerViewScrollListener
    // Request code passed to DisplayActivity; the result coming back is only handed to super in
    // onActivityResult.
    private val CODE_OPEN_ADD = 1001

    val adapter = ChoosePegawaiAdapter()

    // The view setup must come before onViewCreated so any data the presenter sends finds the
    // adapter and listeners ready.
    override fun startingUpActivity(bundle: Bundle?) {
        renderView()
        presenter?.onViewCreated()
    }

    override fun createPresenter(): ChoosePegawaiPresenter {
        return ChoosePegawaiPresenter(this, this)
    }

    override fun createLayout(): Int {
        return R.layout.activity_choose_customer
    }

    private fun renderView() {
        sw_refresh.isRefreshing = false
        // Resets the scroll listener, then reloadData empties the list and triggers a new
        // presenter load.
        sw_refresh.setOnRefreshListener {
            scrollListener.resetState()
            reloadData()
        }

        val manager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_list.layoutManager = manager
        rv_list.adapter = adapter

        scrollListener = object : EndlessRecyclerViewScrollListener(manager) {
            // Empty, so no further pages are fetched on scrolling down; every list comes complete
            // via setData.
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {}
            override fun onFirstItemVisible(visible: Boolean) {
                // Refresh by swipe is possible only when the top row is visible and at least one
                // item exists; an empty list or a scrolled-down list turns it off.
                sw_refresh.isEnabled = (visible && adapter.itemCount > 0)
            }
        }
        rv_list.addOnScrollListener(scrollListener)

        adapter.setCallback(object : ChoosePegawaiAdapter.ItemClickCallback {
            override fun onClick(data: Staff) {
                onSelected(data)
            }

            override fun onImages(data: Staff) {
                val img = data.img
                // Nothing happens on an image tap when the Staff has no img.
                if (img != null) {
                    onCheckDownload(img)
                }
            }
        })
    }

    private fun setupToolbar() {
        val actionBar = supportActionBar
        if (actionBar == null) {
            return
        }
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        actionBar.title = getString(R.string.lbl_search_staff)
        actionBar.elevation = 0f
    }

    override fun setData(list: List<Staff>) {
        hideLoadingDialog()
        sw_refresh.isRefreshing = false

        // Emptying the adapter first means every call swaps in the new list instead of adding to
        // the old one.
        adapter.clearAdapter()
        adapter.setItems(list)
    }

    override fun onSelected(data: Staff) {
        // The Staff is attached to this activity's own launching intent, which is returned as the
        // result so the caller finds it under "data".
        intent.putExtra("data", data)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun reloadData() {
        sw_refresh.isRefreshing = true
        adapter.clearAdapter()
        presenter?.loadData()
    }

    override fun onCheckDownload(images: String) {
        val intent = Intent(
            this@ChoosePegawaiActivity,
            DisplayActivity::class.java
        )
        // One image string is passed twice, under "data" and under "img".
        intent.putExtra("data", images)
        intent.putExtra("img", images)
        startActivityForResult(intent, CODE_OPEN_ADD)
    }

    // Hides the dialog and spinner, toasts the message only if one was given, and reloads the list
    // in every case.
    override fun showSuccessMessage(message: String?) {
        hideLoadingDialog()
        sw_refresh.isRefreshing = false

        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }

        reloadData()
    }

    override fun showErrorMessage(code: Int, msg: String) {
        hideLoadingDialog()
        sw_refresh.isRefreshing = false

        // Codes for user not found, maintenance and required update open their own screens; every
        // other code only shows msg in a toast.
        if (code == RestException.CODE_USER_NOT_FOUND) {
            restartLoginActivity()
        } else if (code == RestException.CODE_MAINTENANCE) {
            openMaintenanceActivity()
        } else if (code == RestException.CODE_UPDATE_APP) {
            openUpdateActivity()
        } else {
            toast(this, this, msg)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow reuses onBackPressed, so it too ends with RESULT_CANCELED, and super is
        // called afterwards.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search_scan, menu)
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        searchView.queryHint = getString(R.string.lbl_search_staff)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Only queries longer than three characters search: typing "abcd" clears the list,
                // starts the spinner and asks the presenter, while "abc" is ignored. Deleting back
                // under four characters leaves the last search results on screen.
                if (newText.length > 3) {
                    adapter.clearAdapter()
                    sw_refresh.isRefreshing = true
                    presenter?.search(newText)
                }
                return false
            }
        })
        return true
    }

    override fun onBackPressed() {
        // Backing out reports RESULT_CANCELED and returns no data.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // Toolbar setup repeats on each resume and is skipped when the activity has no action bar.
        setupToolbar()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is notified only after the activity's own onDestroy has run.
        presenter?.onDestroy()
    }
}
