/*
 * Shows the medicine records in a RecyclerView with pull-to-refresh. Each reload clears the
 * adapter, and the presenter fills it through setProducts. The presenter reports failures through
 * showErrorMessage. A delete first asks for confirmation, then goes to the presenter, and its
 * showSuccessMessage callback triggers a reload. Add and edit screens are opened for a result. A
 * successful edit reloads the list, while a successful add opens the new record for editing when
 * one is returned.
 */
package id.norverio.android.feature.dataObat.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton

import id.norverio.android.R
import id.norverio.android.base.BaseActivity
import id.norverio.android.feature.dataObat.add.AddDataObatActivity
import id.norverio.android.feature.dataObat.edit.EditDataObatActivity
import id.norverio.android.models.dataObat.DataObat
import id.norverio.android.rest.entity.RestException
import id.norverio.android.ui.EndlessRecyclerViewScrollListener
import id.norverio.android.ui.ext.toast

class DataObatListActivity : BaseActivity<DataObatListPresenter, DataObatListContract.View>(),
    DataObatListContract.View {


    private fun renderView() {
        findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isRefreshing = false
        // The refresh lambda runs only after renderView has assigned scrollListener, so the
        // lateinit field is set by the time it is read.
        findViewById<SwipeRefreshLayout>(R.id.sw_refresh).setOnRefreshListener {
            // Resetting the scroll listener before the reload starts its page tracking again,
            // since reloadData empties the adapter.
            scrollListener.resetState()
            reloadData()
        }
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        scrollListener = object : EndlessRecyclerViewScrollListener(linearLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
            }

            override fun onFirstItemVisible(b: Boolean) {
                // Pull-to-refresh is allowed only when the list is scrolled to the top and has at
                // least one item, so it cannot fire in the middle of the list.
                findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isEnabled = b && adapter.itemCount > 0
            }
        }
        findViewById<RecyclerView>(R.id.rv_list).addOnScrollListener(scrollListener)
        adapter.setCallback(object : DataObatListAdapter.ItemClickCallback {
            override fun onClick(data: DataObat) {
                openEditPage(data)
            }

            override fun onDelete(data: DataObat, position: Int) {
                val builder = AlertDialog.Builder(this@DataObatListActivity)
                builder.setTitle("Info")
                builder.setMessage("Anda yakin ingin menghapus data ini?")
                // The dialog cannot be dismissed by tapping outside, so the user must confirm or
                // cancel.
                builder.setCancelable(false)
                builder.setPositiveButton("YAKIN") { dialog, wich ->
                    dialog.dismiss()
                    showLoadingDialog()
                    // The record's id must be non-null. The adapter position is passed along with
                    // it, and the loading dialog stays up until showSuccessMessage or
                    // showErrorMessage hides it.
                    presenter?.deleteProduct(data.id_data_obat!!, position)
                }
                builder.setNegativeButton("BATAL") { dialog, wich ->
                    dialog.dismiss()
                }
                builder.show()
            }
        })
        findViewById<FloatingActionButton>(R.id.btn_add).setOnClickListener {
            openAddPage()
        }
    }

    private fun setupToolbar() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.lbl_data_obat)
            elevation = 0f
        }
    }

    override fun createPresenter(): DataObatListPresenter {
        return DataObatListPresenter(this, this)
    }

    override fun createLayout(): Int {
        return R.layout.activity_list_product
    }

    override fun onResume() {
        super.onResume()
        setupToolbar()
    }

    override fun startingUpActivity(bundle: Bundle?) {
        renderView()
        presenter?.onViewCreated()
    }

    override fun openAddPage() {
        startActivityForResult(
            Intent(this, AddDataObatActivity::class.java),
            CODE_OPEN_ADD
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun reloadData() {
        // The spinner is turned on and the adapter emptied before the request, so old rows never
        // show while loading. setProducts or showErrorMessage turns the spinner off.
        findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isRefreshing = true
        adapter.clearAdapter()
        presenter?.loadProducts()
    }

    private val CODE_OPEN_ADD = 1001

    private val CODE_OPEN_EDIT = 1002

    private val CODE_OPEN_SCAN = 1003

    val adapter = DataObatListAdapter()
    /**
     * This holds the last list given to setProducts, which setList uses to fill the adapter again.
     */
    var list2 = ArrayList<DataObat>()

    fun setList(){
        adapter.clearAdapter()
        adapter.setItems(list2)
        adapter.notifyDataSetChanged()
    }
    override fun openEditPage(data: DataObat) {
        hideLoadingDialog()
        val intent = Intent(this, EditDataObatActivity::class.java)
        // EditDataObatPresenter reads this extra under the same "data" key, and it closes the edit
        // screen when the extra is missing.
        intent.putExtra("data", data)
        startActivityForResult(intent, CODE_OPEN_EDIT)
    }

    private lateinit var scrollListener: EndlessRecyclerViewScrollListener

    override fun setProducts(list: List<DataObat>) {
        hideLoadingDialog()
        findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isRefreshing = false
        // The cast requires the presenter to pass an ArrayList. Any other List type throws
        // ClassCastException.
        list2 = list as ArrayList<DataObat>
        adapter.setItems(list)
    }

    fun hideLoading(){
        hideLoadingDialog()
    }

    override fun showErrorMessage(code: Int, msg: String) {
        hideLoadingDialog()
        findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isRefreshing = false
        when {
            code == RestException.CODE_USER_NOT_FOUND -> {
                restartLoginActivity()
            }
            code == RestException.CODE_MAINTENANCE -> {
                openMaintenanceActivity()
            }
            code == RestException.CODE_UPDATE_APP -> {
                openUpdateActivity()
            }
            else -> {
                // Every other code, including failed deletes, is shown as a toast of the message.
                toast(this, msg)
            }
        }
    }

    override fun showSuccessMessage(msg: String?) {
        hideLoadingDialog()
        findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isRefreshing = false
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }
        // After a successful delete, the list is loaded again instead of removing the row locally.
        reloadData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // This branch matches every result for the add request. A cancelled add does nothing,
            // and a success without a record reloads the list.
            requestCode == CODE_OPEN_ADD -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        reloadData()
                        return
                    }
                    if (data.getSerializableExtra("data") == null) {
                        reloadData()
                        return
                    }
                    // A newly added record goes straight to the edit screen, and the list reloads
                    // when that screen returns RESULT_OK.
                    openEditPage(
                        data.getSerializableExtra("data") as DataObat
                    )
                }
            }
            // Only CODE_OPEN_EDIT reaches this branch, because the branch above already matches
            // CODE_OPEN_ADD.
            requestCode == CODE_OPEN_ADD || requestCode == CODE_OPEN_EDIT -> {
                if (resultCode == Activity.RESULT_OK) {
                    reloadData()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

}
