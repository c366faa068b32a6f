/*
 * Screen where the user picks a Staff record and then opens ListKesehatanActivity for it. Tapping
 * the name field starts ChoosePegawaiActivity, and a valid result is handed to the presenter
 * through updateSiswa; the delete icon clears the selection by passing null. The save button asks
 * the presenter to check the selection, and the presenter answers with prosesSantri (which opens
 * the list with phone and name), setSiswaName or showMessage. showMessage turns three
 * RestException codes into navigation and shows any other message as a toast.
 */
package id.norverio.android.feature.kesehatanPegawai.main

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.button.MaterialButton

import id.norverio.android.R
import id.norverio.android.base.BaseActivity
import id.norverio.android.feature.choose.pegawaiGrup.ChoosePegawaiActivity
import id.norverio.android.feature.kesehatanPegawai.list.ListKesehatanActivity
import id.norverio.android.models.staff.Staff
import id.norverio.android.rest.entity.RestException
import id.norverio.android.ui.ext.toast

class MainKesehatanPegawaiActivity: BaseActivity<MainKesehatanPegawaiPresenter, MainKesehatanPegawaiContract.View>(), MainKesehatanPegawaiContract.View {

    /**
     * Request code used by openChooseSiswa and matched in onActivityResult; other request codes
     * are ignored there.
     */
    private val OPEN_SISWA = 1008

    private fun renderView() {
        findViewById<MaterialButton>(R.id.btn_save).setOnClickListener { getPresenter()?.onCheck() }
        findViewById<TextView>(R.id.et_siswa).setOnClickListener { openChooseSiswa() }
        // Passing null asks the presenter to clear the current selection.
        findViewById<ImageView>(R.id.btn_delete_siswa).setOnClickListener { getPresenter()?.updateSiswa(null) }
    }

    private fun setupToolbar() {
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            // Applied in onResume, so the title and up button are set again every time the screen
            // returns to the foreground.
            actionBar.title = "Cari Pegawai"
            actionBar.elevation = 0f
        }
    }

    override fun createLayout(): Int {
        return R.layout.activity_main_pegawai
    }

    override fun createPresenter(): MainKesehatanPegawaiPresenter {
        return MainKesehatanPegawaiPresenter(this, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The result is rejected with "Data not found" when the Intent is null, when it has no
        // "data" extra, or when the Staff has no phone_number; only a Staff with a non-null
        // phone_number reaches the presenter.
        if (requestCode == OPEN_SISWA) {
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    toast(this, "Data not found")
                    return
                }
                if (data.getSerializableExtra("data") == null) {
                    toast(this, "Data not found")
                    return
                }

                // The extra must be a Serializable Staff, or the cast throws ClassCastException.
                val kr = data.getSerializableExtra("data") as Staff
                if(kr.phone_number == null) {
                    toast(this, "Data not found")
                    return
                } else {
                    getPresenter()?.updateSiswa(kr)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        getPresenter()?.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up finishes this screen; the call still falls through to the superclass.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun startingUpActivity(savedInstanceState: Bundle?) {
        // Listeners are attached before the presenter starts, so any callback it makes finds the
        // views ready.
        renderView()
        getPresenter()?.onViewCreated()
    }

    override fun onResume() {
        super.onResume()

        setupToolbar()
    }

    override fun openChooseSiswa() {
        startActivityForResult(Intent(this, ChoosePegawaiActivity::class.java),
            OPEN_SISWA)
    }

    override fun prosesSantri(phone: String?, name: String?) {
        val intent = Intent(this, ListKesehatanActivity::class.java)
        // Extras are keyed by these literal strings, and a null phone or name is put as a null
        // extra.
        intent.putExtra("phone_number", phone)
        intent.putExtra("full_name", name)
        startActivity(intent)
    }

    override fun setSiswaName(name: String?) {
        findViewById<TextView>(R.id.et_siswa).text = name
    }

    override fun showMessage(code: Int, message: String?) {
        // Any pending loading dialog is hidden first, whatever the code.
        hideLoadingDialog()
        if(code == RestException.CODE_USER_NOT_FOUND) {
            restartLoginActivity()
        }  else if (code == RestException.CODE_MAINTENANCE) {
            openMaintenanceActivity()
        } else if(code == RestException.CODE_UPDATE_APP) {
            openUpdateActivity()
        }
        else {
            // A null message on an ordinary code is ignored silently.
            if(message != null) {
                toast(this, message)
            }
        }
    }
}
