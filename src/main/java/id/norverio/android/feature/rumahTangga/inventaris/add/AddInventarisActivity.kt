/*
 * Runs the screen that creates an inventory record from a name, a unit, a code, the three counts
 * baik, cukupbaik and rusak, and an optional photo. AddInventarisPresenter receives these values
 * and answers through the View methods. startingUpActivity runs renderView before the presenter
 * starts, because choosePhotoHelper is built there and the result, permission and chooser
 * callbacks all use it. The unit comes back from ChooseUnitActivity into et_unit, where the save
 * button reads it. The presenter either ends the screen through onClose or reports through
 * showMessage, which also closes the loading dialog that save opens.
 */
package id.norverio.android.feature.rumahTangga.inventaris.add

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.aminography.choosephotohelper.ChoosePhotoHelper
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.button.MaterialButton
import id.norverio.android.R
import id.norverio.android.base.BaseActivity
import id.norverio.android.feature.choose.unit.ChooseUnitActivity
import id.norverio.android.feature.dialog.BottomDialog
import id.norverio.android.models.DialogModel
import id.norverio.android.models.unit.Unit
import id.norverio.android.rest.entity.RestException
import id.norverio.android.ui.ext.toast
import id.norverio.android.utils.ImageCompression
import id.norverio.android.utils.ImageUtil
import id.norverio.android.utils.glide.GlideApp
import java.io.File

class AddInventarisActivity() : BaseActivity<AddInventarisPresenter, AddInventarisContract.View>(),
    AddInventarisContract.View, BottomDialog.Listener {
    /**
     * This is lateinit and assigned in renderView, so any callback that reaches it before
     * startingUpActivity throws UninitializedPropertyAccessException.
     */
    private lateinit var choosePhotoHelper: ChoosePhotoHelper
    private val storeDialog = BottomDialog.newInstance()
    /**
     * Every activity result is also handed to choosePhotoHelper, so this request code is what
     * marks the unit picker's result in onActivityResult.
     */
    private val CODE_OPEN_CHOOSE_UNIT = 1005

    private fun renderView() {

        // A null or blank path clears both the presenter's photo and the preview. Any other path
        // is compressed first, and only the compressed path reaches the presenter.
        choosePhotoHelper = ChoosePhotoHelper.with(this).asFilePath().build { photoPath: String? ->
                    if (!photoPath.isNullOrEmpty() && !photoPath.isNullOrBlank()) {
                        object : ImageCompression(this@AddInventarisActivity) {
                            @SuppressLint("LongLogTag")
                            override fun onPostExecute(imagePath: String) {
                                super.onPostExecute(imagePath)

                                // The compressed path is stored only if its file exists; a missing
                                // file is handled like no photo, and a message is shown.
                                if (File(imagePath).exists()) {
                                    Log.d("choosePhotoHelper compressed size", "" + ImageUtil.getSizeFile(imagePath))

                                    presenter?.setImagePhotoPath(imagePath)
                                    loadPhoto(imagePath)
                                }else{
                                    presenter?.setImagePhotoPath(null)
                                    loadPhoto("")
                                    showMessage(999, "Foto tidak ditemukan")
                                }
                            }
                        }.execute(photoPath)
                    }else{
                        presenter?.setImagePhotoPath(null)
                        loadPhoto("")
                    }
        }

        findViewById<MaterialButton>(R.id.btn_save).setOnClickListener {
            hideKeyboard()
            // The loading dialog stays up until showMessage or openStores hides it, or onClose
            // finishes the screen.
            showLoadingDialog()
            val name = findViewById<EditText>(R.id.et_name).text.toString()
            // All six values go to onCheck as raw text, empty strings included; the presenter
            // decides whether they are acceptable.
            val unit = findViewById<TextView>(R.id.et_unit).text.toString()
            val code = findViewById<EditText>(R.id.et_code).text.toString()
            val baik = findViewById<EditText>(R.id.et_baik).text.toString()
            val cukupbaik = findViewById<EditText>(R.id.et_cukupbaik).text.toString()
            val rusak = findViewById<EditText>(R.id.et_rusak).text.toString()
            presenter?.onCheck(name, unit, code,baik,cukupbaik,rusak)
        }
        findViewById<ImageView>(R.id.iv_photo).setOnClickListener() {
            presenter?.onCheckPhoto()
        }
        findViewById<TextView>(R.id.et_unit).setOnClickListener() {
            openChooseUnit()
        }
    }

    private fun setupToolbar() {

        if (supportActionBar != null) {
            supportActionBar?.let {
                it.setDisplayHomeAsUpEnabled(true)
                it.setDisplayShowHomeEnabled(true)
                it.title = "Tambah Inventaris"
                it.elevation = 0f
            }
        }
    }

    /**
     * Also called with an empty path to clear the preview. Loaded images are center-cropped and
     * rounded with a 10-pixel radius, and ic_camera is shown when loading fails.
     */
    override fun loadPhoto(path: String) {
        GlideApp.with(this).load(path).error(R.drawable.ic_camera)
            .transform(CenterCrop(),
                RoundedCorners(10)
            )
            .into(findViewById<ImageView>(R.id.iv_photo))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded first for every request code so the photo picker can finish its own flow; the
        // unit branch below is checked separately.
        choosePhotoHelper.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A canceled pick changes nothing. An OK result with no intent, no "data" extra, or a
            // Unit whose name_unit is null only shows a toast, and et_unit keeps its previous
            // text.
            CODE_OPEN_CHOOSE_UNIT -> if (resultCode == RESULT_OK) {
                if (data == null) {
                    toast(this, this, "Data not found")
                }else if (data.getSerializableExtra("data") == null) {
                    toast(this, this, "Data not found")
                } else {
                    val child = data.getSerializableExtra("data") as Unit
                    if (child.name_unit == null) {
                        toast(this, this, "Data not found")
                    } else {
                        val textname = child.name_unit
                        findViewById<TextView>(R.id.et_unit).setText(textname)
                    }
                }
            }

        }
    }

    override fun setStoreName(value: String) {
    }

    override fun onClose(resultCode: Int) {
        // Returns the launching intent unchanged, together with the presenter's result code.
        setResult(resultCode, intent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    override fun onItemClicked(data: DialogModel, position: Int) {
        presenter?.setSelectedStore(data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up finishes without calling setResult, so the caller receives the default canceled
            // result.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        choosePhotoHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the title and up button are reapplied each time the screen
        // returns.
        setupToolbar()
    }

    override fun openChooseUnit() {
        startActivityForResult(Intent(this, ChooseUnitActivity::class.java), CODE_OPEN_CHOOSE_UNIT)
    }

    override fun openImageChooser(user: String, domain: String, source: String) {
        choosePhotoHelper.openChooser(user, domain, source)
    }

    override fun openStores(title: String, list: List<DialogModel>, model: DialogModel?) {
        hideLoadingDialog()
        // Returns early while the dialog is already visible, so the same fragment is not shown
        // twice; the loading dialog is hidden in both cases.
        if (storeDialog.dialog != null && storeDialog.dialog!!.isShowing) {
            return
        }
        storeDialog.setData(title, 1, list, model)
        storeDialog.show(supportFragmentManager, "storeDialog")
    }

    override fun showMessage(code: Int, message: String?) {
        hideLoadingDialog()

        // Three codes leave for the login, maintenance or update screen. Any other code only
        // toasts the message, and a null message shows nothing.
        if (code == RestException.CODE_USER_NOT_FOUND) {
            restartLoginActivity()
        } else if (code == RestException.CODE_MAINTENANCE) {
            openMaintenanceActivity()
        } else if (code == RestException.CODE_UPDATE_APP) {
            openUpdateActivity()
        } else {
            if (message != null) toast(this, this, message)


        }
    }

    override fun startingUpActivity(savedInstanceState: Bundle?) {
        renderView()
        presenter?.onViewCreated(intent)
    }

    override fun createPresenter(): AddInventarisPresenter {
        return AddInventarisPresenter(
            this,
            this
        )
    }

    override fun createLayout(): Int {
        return R.layout.activity_edit_inventaris
    }
}
