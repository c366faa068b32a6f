/*
 * Lists the inventory items of the Tempat passed in the intent under "data", using a RecyclerView
 * with pull-to-refresh. The presenter loads the items when the screen is created and pushes
 * results back through setData, or through showErrorMessage on failure. reloadData clears the
 * list, shows the spinner and asks the presenter again. Tapping an item opens the edit screen and
 * the toolbar add action opens the add screen, both for a result. Any RESULT_OK coming back
 * triggers a reload.
 */
package id.norverio.android.feature.rumahTangga.inventaris.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import id.norverio.android.R
import id.norverio.android.base.BaseActivity
import id.norverio.android.feature.rumahTangga.inventaris.add.AddInventarisActivity
import id.norverio.android.feature.rumahTangga.inventaris.edit.EditInventarisActivity
import id.norverio.android.models.jadwal.Jadwal
import id.norverio.android.models.tempat.Inventaris
import id.norverio.android.models.tempat.Tempat
import id.norverio.android.rest.entity.RestException
import id.norverio.android.ui.EndlessRecyclerViewScrollListener
import id.norverio.android.ui.ext.toast

class ListInventarisActivity : BaseActivity<ListInventarisPresenter, ListInventarisContract.View>(),
    ListInventarisContract.View {

    val adapter = ListInventarisAdapter()
    private lateinit var scrollListener: EndlessRecyclerViewScrollListener
    /**
     * These request codes tell onActivityResult which screen returned. Only OPEN_SISWA gets
     * handling beyond the common reload.
     */
    private val CODE_OPEN_CLASS = 1000
    private val OPEN_SISWA = 1008
    private val CODE_OPEN_EDIT = 1009

    override fun createPresenter(): ListInventarisPresenter {
        return ListInventarisPresenter(this, this)
    }

    override fun createLayout() = R.layout.activity_list_inventaris

    override fun startingUpActivity(savedInstanceState: Bundle?) {
        renderView()
        // renderView runs first so that the adapter and scrollListener exist before the
        // presenter's first load answers.
        presenter?.onViewCreated(intent)
    }

    private fun renderView() {
        findViewById<SwipeRefreshLayout>(R.id.sw_refresh).setOnRefreshListener {
            // The scroll listener's state is cleared so paging starts over with the freshly
            // reloaded list.
            scrollListener.resetState()
            reloadData()
        }

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        findViewById<RecyclerView>(R.id.rv_list).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter

        scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {

            }

            override fun onFirstItemVisible(isVisible: Boolean) {
                // Refresh is allowed only at the top of a non-empty list. An empty adapter keeps
                // it disabled even when the first position is visible.
                findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isEnabled = isVisible && adapter.itemCount > 0
            }
        }

        findViewById<RecyclerView>(R.id.rv_list).addOnScrollListener(scrollListener)

        adapter.setCallback(object : ListInventarisAdapter.ItemClickCallback {
            override fun onClick(data: Inventaris) {
                dataEdit(data)
            }
        })
    }

    /**
     * The item goes under the "data" key, which is the key EditInventarisPresenter reads.
     */
    override fun dataEdit(data: Inventaris) {
        val intent = Intent(this, EditInventarisActivity::class.java)
        intent.putExtra("data", data)
        startActivityForResult(intent, CODE_OPEN_EDIT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This reload applies to every request code, so a successful add or edit both refresh the
        // list.
        if (resultCode == Activity.RESULT_OK) {
            reloadData()
        }
        // Three guards each show "Data not found": no result intent, no "data" extra, or an item
        // without id_inventaris. Only an item that passes all three reaches the presenter.
        if (requestCode == OPEN_SISWA && resultCode == Activity.RESULT_OK) {
            if(data ==null) {
                toast(this, this, "Data not found")
                return
            }
            if(data.getSerializableExtra("data") ==null) {
                toast(this, this, "Data not found")
                return
            }
            val siswa = data.getSerializableExtra("data") as Inventaris
            if(siswa.id_inventaris==null) {
                toast(this, this, "Data not found")
                return
            }
            presenter?.updateSiswa(siswa)

        }
    }

    private fun setupToolbar() {
        // The cast is non-null, so starting this screen without a Tempat under "data" throws here.
        val data = intent.getSerializableExtra("data") as Tempat
        val supportActionBar  = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setDisplayShowHomeEnabled(true)
            supportActionBar.title = data.nama_tempat
            supportActionBar.elevation = 10f
        }
    }

    override fun onResume() {
        super.onResume()
        // Running on each resume reapplies the title and up button whenever the screen returns to
        // the front.
        setupToolbar()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                finish()
            }
            R.id.action_add -> {
                // The presenter supplies its id_tempat and calls back pageAddBarang.
                presenter?.openAddBarang()
            }
        }
        return super.onOptionsItemSelected(item)
    }


    override fun pageAddBarang(id_tempat: String) {
        val intent = Intent(this, AddInventarisActivity::class.java)
        intent.putExtra("id_tempat",id_tempat)
        startActivityForResult(intent, CODE_OPEN_CLASS)
    }


    override fun openSuccessPage() {
        reloadData()
        Toast.makeText(this,"Success", Toast.LENGTH_SHORT).show()
    }

    override fun openChooseSiswa() {

    }

    override fun onJurnal(data: Jadwal) {

    }

    override fun onClose() {
        finish()
    }

    /**
     * The refresh spinner is stopped and the list contents are replaced entirely, not merged.
     */
    override fun setData(list: List<Inventaris>) {
        hideLoadingDialog()
        findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isRefreshing = false
        adapter.clearAdapter()
        adapter.setItems(list)
    }

    override fun reloadData() {
        // The adapter is emptied before the request, so old rows disappear while loading.
        findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isRefreshing = true
        adapter.clearAdapter()
        presenter?.loadData()
    }

    override fun showErrorMessage(code: Int, msg: String) {
        hideLoadingDialog()
        findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isRefreshing = false
        // Session, maintenance and update codes each open their own screen; any other code is
        // shown as a toast.
        when(code) {
            RestException.CODE_USER_NOT_FOUND -> restartLoginActivity()
            RestException.CODE_MAINTENANCE -> openMaintenanceActivity()
            RestException.CODE_UPDATE_APP -> openUpdateActivity()
            else -> toast(this, this, msg)
        }
    }

    override fun showSuccessMessage(message: String?) {
        hideLoadingDialog()
        findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isRefreshing = false
        message?.let {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
        // Reloading turns the refresh spinner back on right after it was stopped above.
        reloadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes the destroy on to the presenter, which forwards it to the interactor.
        presenter?.onDestroy()
    }
}
