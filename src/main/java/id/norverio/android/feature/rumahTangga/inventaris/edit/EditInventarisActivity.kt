/*
 * Runs the screen that edits an existing inventory record, with the same fields, photo flow and
 * unit picker as AddInventarisActivity. Here, though, EditInventarisPresenter can fill the form
 * through setStaff. startingUpActivity builds choosePhotoHelper and the listeners in renderView,
 * then passes the launching intent to the presenter. Save sends the six field texts to onCheck,
 * and the presenter answers through showMessage, openStores or onClose. On RESULT_OK, onClose
 * returns the Inventaris it is given to the caller under "data".
 */
package id.norverio.android.feature.rumahTangga.inventaris.edit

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
import id.norverio.android.models.tempat.Inventaris
import id.norverio.android.models.unit.Unit
import id.norverio.android.rest.entity.RestException
import id.norverio.android.ui.ext.toast
import id.norverio.android.utils.ImageCompression
import id.norverio.android.utils.ImageUtil
import id.norverio.android.utils.glide.GlideApp
import java.io.File

class EditInventarisActivity : BaseActivity<EditInventarisPresenter, EditInventarisContract.View>(),
    EditInventarisContract.View,BottomDialog.Listener  {

    /**
     * This is lateinit and assigned in renderView. onActivityResult, onRequestPermissionsResult
     * and openImageChooser all use it, so they throw UninitializedPropertyAccessException if
     * reached before startingUpActivity.
     */
    private lateinit var choosePhotoHelper: ChoosePhotoHelper

    /**
     * Because every result is also forwarded to choosePhotoHelper, this request code alone marks
     * the unit picker's result.
     */
    private val CODE_OPEN_CHOOSE_UNIT = 1005
    private val storeDialog = BottomDialog.newInstance()

    private fun renderView() {
        // A null or blank path clears the stored photo and the preview, replacing whatever
        // setStaff loaded. Otherwise ImageCompression runs on the picked file and hands its
        // compressed path to onPostExecute.
        choosePhotoHelper = ChoosePhotoHelper.with(this).asFilePath().build { photoPath: String? ->
                if (!photoPath.isNullOrEmpty() && !photoPath.isNullOrBlank()) {
                    object : ImageCompression(this@EditInventarisActivity) {
                        @SuppressLint("LongLogTag")
                        override fun onPostExecute(imagePath: String) {
                            super.onPostExecute(imagePath)

                            // The path is stored only if the compressed file exists; if it does
                            // not, the photo is cleared as if none was chosen, and a message is
                            // shown.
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
            // Stays visible until showMessage or openStores hides it, or onClose ends the screen.
            showLoadingDialog()
            val name = findViewById<EditText>(R.id.et_name).text.toString()
            // et_unit holds only the name from the last unit pick or from setStaff, and that text
            // is what onCheck receives. All six values are sent as raw strings, empty ones
            // included.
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
                it.title = "Ubah Barang"
                it.elevation = 0f
            }
        }
    }

    /**
     * Loaded images are center-cropped and rounded with a 10-pixel radius. An empty path, or a
     * stored photo value that fails to load, shows ic_noimage instead.
     */
    override fun loadPhoto(path: String) {
        GlideApp.with(this).load(path).error(R.drawable.ic_noimage)
            .transform(CenterCrop(),
                RoundedCorners(10)
            )
            .into(findViewById<ImageView>(R.id.iv_photo))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handed every result first so the photo picker can complete its own requests; the unit
        // branch below is checked on its own.
        choosePhotoHelper.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // On OK, a missing intent, a missing "data" extra, or a Unit with a null name_unit
            // each give a toast and leave et_unit unchanged. A canceled pick is ignored.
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

    override fun onClose(resultCode: Int, entity: Inventaris?) {
        // The entity is attached only on RESULT_OK, and any other code returns the intent without
        // it. For example, onClose(RESULT_OK, item) gives the caller item under "data".
        if (RESULT_OK == resultCode) {
            intent.putExtra("data", entity)
        }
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
            // Up finishes without calling setResult, so the caller gets the default canceled
            // result and no entity.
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
        // Reapplied on every resume, so the title and up button return each time the screen does.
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
        // Skips showing while the dialog is already visible, so the same fragment is not shown
        // twice; the loading dialog is hidden in either case.
        if (storeDialog.dialog != null && storeDialog.dialog!!.isShowing) {
            return
        }
        storeDialog.setData(title, 1, list, model)
        storeDialog.show(supportFragmentManager, "storeDialog")
    }

    /**
     * Each non-null value replaces the matching field, and a null leaves the field as it was. A
     * non-null photo is only previewed through loadPhoto and is not handed to the presenter here.
     */
    override fun setStaff(
        name: String?,
        unit: String?,
        code: String?,
        baik: String?,
        cukupbaik: String?,
        rusak: String?,
        photo: String?
    ) {
        if (name != null) {
            findViewById<EditText>(R.id.et_name).setText(name)
        }
        if (unit != null) {
            findViewById<TextView>(R.id.et_unit).setText(unit)
        }
        if (code != null) {
            findViewById<EditText>(R.id.et_code).setText(code)
        }
        if (baik != null) {
            findViewById<EditText>(R.id.et_baik).setText(baik)
        }
        if (cukupbaik != null) {
            findViewById<EditText>(R.id.et_cukupbaik).setText(cukupbaik)
        }
        if (rusak != null) {
            findViewById<EditText>(R.id.et_rusak).setText(rusak)
        }
        if (photo != null) {
            loadPhoto(photo)
        }
    }

    override fun showMessage(code: Int, message: String?) {
        hideLoadingDialog()

        // Login, maintenance and update codes open their own screens. Any other code only toasts
        // the message, and a null message shows nothing, though the loading dialog is still
        // hidden.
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
        // renderView comes first so that choosePhotoHelper and the listeners exist before the
        // presenter receives the intent and calls back into the view.
        renderView()
        presenter?.onViewCreated(intent)
    }

    override fun createPresenter(): EditInventarisPresenter {
        return EditInventarisPresenter(
            this,
            this
        )
    }

    override fun createLayout(): Int {
        return R.layout.activity_edit_inventaris
    }

    override fun setInfoGaji(first: String?, second: String?, third: String?, fourth: String?, fifth: String?) {
    }

    override fun setStoreName(value: String?) {
    }

}
