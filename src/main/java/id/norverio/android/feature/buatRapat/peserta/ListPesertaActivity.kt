/*
 * Shows the participants of one meeting, and lets the user mark a participant's attendance, remove
 * a participant, add a staff member through a picker screen, or search the list. Each user action
 * is passed to the presenter. The presenter's results come back through setData, openSuccessPage,
 * setSiswa, showSuccessMessage and showErrorMessage, which update the swipe-refresh spinner, the
 * loading dialog and the adapter. The views are wired in renderView before the presenter starts
 * loading, because the refresh listener uses the lateinit scrollListener that renderView assigns.
 */
package id.norverio.android.feature.buatRapat.peserta

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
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
import id.norverio.android.feature.choose.pegawaiGrup.ChoosePegawaiActivity
import id.norverio.android.models.rapat.Rapat
import id.norverio.android.models.staff.Staff
import id.norverio.android.rest.entity.RestException
import id.norverio.android.ui.EndlessRecyclerViewScrollListener
import id.norverio.android.ui.ext.toast
import kotlinx.android.synthetic.main.activity_list_peserta.*

class ListPesertaActivity : BaseActivity<ListPesertaPresenter, ListPesertaContract.View>(), ListPesertaContract.View {

    // Holds the rows on screen. Every reload or search clears it first, so results replace the old
    // rows instead of being added to them.
    val adapter = ListPesertaAdapter()
    private lateinit var scrollListener: EndlessRecyclerViewScrollListener
    private val CODE_OPEN_CLASS = 1000
    // Request code 1008 (1000 + 8). onActivityResult uses it to recognise the staff picker's
    // reply.
    private val OPEN_SISWA = CODE_OPEN_CLASS + 8

    override fun createLayout(): Int = R.layout.activity_list_peserta
    override fun createPresenter(): ListPesertaPresenter = ListPesertaPresenter(this, this)


    // The views and listeners are set up first, and only then does onViewCreated read the meeting
    // and start the first load.
    override fun startingUpActivity(savedInstanceState: Bundle?) {
        renderView()
        presenter?.onViewCreated(intent)
    }

    private fun renderView() {
        sw_refresh.setOnRefreshListener {
            // Resets the listener's paging state so that scroll tracking starts over with the
            // reloaded list.
            scrollListener.resetState()
            reloadData()
        }

        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_list.layoutManager = layoutManager

        rv_list.adapter = adapter

        scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onFirstItemVisible(isVisible: Boolean) {
                // Pull-to-refresh works only while the first row is visible and the list has
                // items. When the list is empty, or the user is scrolled down, a pull does
                // nothing.
                sw_refresh.isEnabled = isVisible && adapter.itemCount > 0
            }

            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
            }
        }

        rv_list.addOnScrollListener(scrollListener)
        adapter.setCallback(object : ListPesertaAdapter.ItemClickCallback {

            // Offers two choices. Index 0 sends status "hadir" and index 1 sends "izin", with the
            // row's meeting_for as the participant key.
            override fun onClick(data: Rapat) {
                val builder = AlertDialog.Builder(this@ListPesertaActivity)
                builder.setTitle("Kehadiran Peserta")
                val data2 = arrayOf(getString(R.string.lbl_hadir), getString(R.string.lbl_izin))

                builder.setItems(data2) { dialog, which ->
                    when (which) {
                        0 -> {
                            presenter?.onAbsen(data.meeting_for, "hadir")
                        }
                        1 -> {
                            presenter?.onAbsen(data.meeting_for, "izin")
                        }
                    }
                }

                builder.create().show()

            }

            override fun onDelete(data: Rapat) {
                val builder = AlertDialog.Builder(this@ListPesertaActivity)
                builder.setTitle("Info")
                builder.setMessage("Anda ingin menghapus Pegawai dari pertemuan?")
                builder.setCancelable(true)
                // The loading dialog stays up until a result callback hides it: setData,
                // showSuccessMessage, showErrorMessage, or the presenter's onSuccessGetAbsen.
                builder.setPositiveButton("HAPUS") { dialog, id ->
                    dialog.dismiss()
                    showLoadingDialog()
                    presenter?.hapusSantri(data.meeting_for)
                }
                builder.show()
            }
        })
    }

    override fun openChooseSiswa() {
        startActivityForResult(Intent(this, ChoosePegawaiActivity::class.java), OPEN_SISWA)
    }

    // Any RESULT_OK reloads the list, whatever the request code. For the picker's reply, the
    // chosen Staff is also sent to the presenter so it can be added.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            reloadData()
        }

        if (requestCode == OPEN_SISWA) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    toast(this, "Data not found")
                } else {
                    if (data.getSerializableExtra("data") == null) {
                        toast(this, "Data not found")
                    } else {
                        // The picker returns a Staff object as a Serializable extra under the key
                        // "data".
                        val dataclass = data.getSerializableExtra("data") as Staff
                        presenter?.updateSiswa(dataclass)
                    }
                }
            }
        }
    }

    // Runs from onResume, so the toolbar settings are applied again each time the screen comes
    // back into view.
    private fun setupToolbar() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setTitle("Peserta")
            setElevation(10.0f)
        }
    }

    // The spinner is turned on here and turned off by setData or by either message callback when
    // the request finishes.
    override fun reloadData() {
        sw_refresh.isRefreshing = true
        adapter.clearAdapter()
        presenter?.loadData()
    }

    override fun onResume() {
        super.onResume()
        setupToolbar()
    }

    // Reloads the list so that it shows the attendance change just saved.
    override fun openSuccessPage() {
        reloadData()
        Toast.makeText(this@ListPesertaActivity, "Success", Toast.LENGTH_SHORT).show()
    }

    // Clearing before setItems means a late result still replaces the list rather than adding to
    // it.
    override fun setData(it: List<Rapat>) {
        hideLoadingDialog()
        sw_refresh.isRefreshing = false
        adapter.clearAdapter()
        adapter.setItems(it)
    }

    @SuppressLint("SetTextI18n")
    override fun dataClass(it: String) {
    }

    // A non-cancelable notice naming a staff member who is already in this meeting. It is closed
    // only with the ok button.
    override fun setSiswa(data: String?) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this, R.style.DialogPhoto)
        builder.setTitle("Info")
        builder.setMessage("Pegawai $data Sudah ditambahkan di Pertemuan ini")
        builder.setCancelable(false)
        builder.setPositiveButton("ok") { dialog, id ->
            dialog.dismiss()
        }
        builder.show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add_search, menu)
        val searchView =
            menu.findItem(R.id.action_search).actionView as SearchView
        searchView.queryHint = "Cari Peserta"
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(text: String): Boolean {
                return false
            }

            override fun onQueryTextChange(text: String): Boolean {
                // A search starts only above three characters, so "rapat" (5) triggers one and
                // "abc" (3) does not. Shorter text leaves the list as it is.
                if (text.length > 3) {
                    adapter.clearAdapter()
                    sw_refresh.isRefreshing = true
                    presenter?.search(text)
                }

                // Returning false leaves the SearchView's default handling in place.
                return false
            }

        })

        return true
    }

    // Home closes the screen and the add item opens the staff picker. Both cases still fall
    // through to super.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
            R.id.action_add -> {
                openChooseSiswa()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun showSuccessMessage(message: String?) {
        hideLoadingDialog()
        sw_refresh.isRefreshing = false
        if (message != null) {
            Toast.makeText(this@ListPesertaActivity, message, Toast.LENGTH_SHORT).show()
        }

        reloadData()
    }

    // Some server codes send the user to another screen: login for an unknown user, the
    // maintenance page, or the update page. Any other error is shown as a toast.
    override fun showErrorMessage(code: Int, message: String) {
        hideLoadingDialog()
        sw_refresh.isRefreshing = false

        if (code == RestException.CODE_USER_NOT_FOUND) {
            restartLoginActivity()
        } else if (code == RestException.CODE_MAINTENANCE) {
            openMaintenanceActivity()
        } else if (code == RestException.CODE_UPDATE_APP) {
            openUpdateActivity()
        } else {
            toast(this, message)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter hand cleanup on to its interactor once the screen is gone.
        presenter?.onDestroy()
    }

    override fun onClose() {
        finish()
    }

}
