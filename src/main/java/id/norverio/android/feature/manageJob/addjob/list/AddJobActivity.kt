/*
 * Shows the job list screen: a swipe-to-refresh RecyclerView filled by the presenter, a search box
 * that re-queries on every keystroke, and a button that opens the add screen. Tapping an item
 * opens EditJobActivity with the Job as the "data" extra. Deleting an item shows a loading dialog
 * while the presenter removes it by id_history_job. Each load path turns the refresh spinner on
 * and clears the adapter first, and setData, showErrorMessage or showSuccessMessage turn it off
 * again.
 */
package id.norverio.android.feature.manageJob.addjob.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton

import id.norverio.android.R
import id.norverio.android.base.BaseActivity
import id.norverio.android.feature.manageJob.addjob.edit.EditJobActivity
import id.norverio.android.models.job.Job
import id.norverio.android.rest.entity.RestException
import id.norverio.android.ui.EndlessRecyclerViewScrollListener
import id.norverio.android.ui.ext.toast

class AddJobActivity : BaseActivity<AddJobPresenter, AddJobContract.View>(), AddJobContract.View {
    /**
     * Set in renderView; the refresh listener resets its paging state before reloading.
     */
    private lateinit var scrollListener: EndlessRecyclerViewScrollListener
    val adapter = AddJobAdapter()
    private val CODE_OPEN_ADD = 1001
    private val CODE_OPEN_EDIT = 1002

    private fun renderView() {
        findViewById<SwipeRefreshLayout>(R.id.sw_refresh).setOnRefreshListener {
            scrollListener.resetState()
            reloadData()
        }

        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter

        scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {}
            override fun onFirstItemVisible(isFirstItem: Boolean) {
                // Pull-to-refresh is allowed only while the top item is visible and the list has
                // items, so it cannot fire mid-scroll; with an empty list it stays disabled.
                findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isEnabled =
                    isFirstItem && adapter.itemCount > 0
            }
        }
        findViewById<RecyclerView>(R.id.rv_list).addOnScrollListener(scrollListener)

        adapter.setCallback(
            object : AddJobAdapter.ItemClickCallback {
                override fun onClick(data: Job) {
                    openEditPage(data)
                }
                override fun onDelete(data: Job) {
                    showLoadingDialog()
                    presenter?.delete(data.id_history_job!!)
                }

            }
        )

        findViewById<FloatingActionButton>(R.id.btn_add).setOnClickListener {
            openAddPage()
        }
    }

    private fun setupToolbar() {
        val ab = supportActionBar
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setDisplayShowHomeEnabled(true)
            ab.title = getString(R.string.txt_list_job)
            ab.elevation = 0f
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so a successful add and a successful edit both reload
        // the list; a cancelled screen leaves it as is.
        if (resultCode == Activity.RESULT_OK) reloadData()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search_one, menu)

        val searchView: SearchView = menu.findItem(R.id.action_search).actionView as SearchView
        searchView.queryHint = getString(R.string.lbl_search_job)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // Every keystroke clears the current rows and asks the presenter for matches, with the
            // spinner shown until results arrive; returning false keeps the SearchView default
            // handling.
            override fun onQueryTextChange(newText: String): Boolean {
                adapter.clearAdapter()
                findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isRefreshing = true

                presenter?.search(newText)
                return false
            }
        })

        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes this screen, and the call still falls through to the superclass.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The toolbar is configured on every resume, not once, so it is reapplied after returning
        // from the add or edit screens.
        setupToolbar()
    }

    override fun openAddPage() {
        // Fully qualified because this class shares the simple name AddJobActivity, which would
        // otherwise resolve to itself.
        startActivityForResult(Intent(this, id.norverio.android.feature.manageJob.addjob.add.AddJobActivity::class.java), CODE_OPEN_ADD)
    }

    override fun openEditPage(data: Job) {
        val i = Intent(this, EditJobActivity::class.java)
        // EditJobPresenter.onViewCreated reads this extra back with getSerializableExtra under the
        // same key.
        i.putExtra("data", data)
        startActivityForResult(i, CODE_OPEN_EDIT)
    }

    override fun reloadData() {
        findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isRefreshing = true
        adapter.clearAdapter()
        presenter?.loadData()
    }

    override fun setData(data: MutableList<Job>) {
        hideLoadingDialog()
        findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isRefreshing = false
        adapter.setItems(data)
    }

    override fun showErrorMessage(code: Int, msg: String) {
        hideLoadingDialog()
        findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isRefreshing = false
        // Session, maintenance and update codes switch to dedicated screens; any other code only
        // shows its message as a toast.
        if (code == RestException.CODE_USER_NOT_FOUND) {
            restartLoginActivity()
        } else if (code == RestException.CODE_MAINTENANCE) {
            openMaintenanceActivity()
        } else if (code == RestException.CODE_UPDATE_APP) {
            openUpdateActivity()
        } else {
            this.toast(this, msg)
        }
    }

    override fun showSuccessMessage(msg: String?) {
        hideLoadingDialog()
        findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isRefreshing = false
        msg?.let {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }

        // A success message is followed by a full reload, so the list reflects the change.
        reloadData()
    }

    override fun startingUpActivity(savedInstanceState: Bundle?) {
        // The list, its listeners and the scroll listener are set up before the presenter starts,
        // so the views exist when it reports back.
        renderView()
        presenter?.onViewCreated()
    }

    override fun createPresenter() = AddJobPresenter(this, this)

    override fun createLayout() = R.layout.activity_list_job

}
