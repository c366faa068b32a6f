/*
 * Lets the user edit one medicine record: the name, unit and description fields are filled from
 * the record, and saving sends them to the presenter, which checks them and calls the edit API.
 * startingUpActivity wires the listeners first and only then asks the presenter to read the
 * launching intent. If the intent holds no record, the presenter closes the screen straight away.
 * Picking a unit opens ChooseUnitActivity for a result, and the returned name is written into the
 * unit field. Presenter results come back through showMessage and onClose, which sets this
 * activity's result for the list screen.
 */
package id.norverio.android.feature.dataObat.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.MenuItem
import android.widget.EditText
import android.widget.TextView

import com.google.android.material.button.MaterialButton

import id.norverio.android.R
import id.norverio.android.base.BaseActivity
import id.norverio.android.feature.choose.unit.ChooseUnitActivity
import id.norverio.android.feature.dialog.BottomDialog
import id.norverio.android.models.DialogModel
import id.norverio.android.models.unit.Unit
import id.norverio.android.rest.entity.RestException
import id.norverio.android.ui.ext.toast
import id.norverio.android.utils.AppConstant
import id.norverio.android.utils.Helper

import java.util.regex.PatternSyntaxException

class EditDataObatActivity : BaseActivity<EditDataObatPresenter, EditDataObatContract.View>(),
    EditDataObatContract.View, BottomDialog.Listener {



    private fun renderView() {
        // The decimal setting is read once, when the view is built, and the click listener
        // captures that value.
        val decimal = AppConstant.DECIMAL.decimalData
        findViewById<MaterialButton>(R.id.btn_save).setOnClickListener {
            // The loading dialog opens before validation runs. A failed check reaches showMessage,
            // which hides it again, so no path leaves it showing.
            showLoadingDialog()
            if (decimal == "No Decimal") {
                // Whatever the decimal setting, onCheck gets the name, unit and description from
                // the form and an empty stock string. The stock value is therefore never edited on
                // this screen.
                presenter?.onCheck(
                    name = findViewById<EditText>(R.id.et_name).text.toString(),
                    unit = findViewById<TextView>(R.id.et_unit).text.toString(),
                    desc = findViewById<EditText>(R.id.et_desc).text.toString(),
                    stok = ""
                )
            } else {
                presenter?.onCheck(
                    name = findViewById<EditText>(R.id.et_name).text.toString(),
                    unit = findViewById<TextView>(R.id.et_unit).text.toString(),
                    desc = findViewById<EditText>(R.id.et_desc).text.toString(),
                    stok = ""
                )
            }
        }
        // The unit field is a TextView rather than an EditText, so the only way to change it is to
        // pick a unit from the list.
        findViewById<TextView>(R.id.et_unit).setOnClickListener {
            openChooseUnit()
        }
    }

    private fun setupToolbar() {
        // setupToolbar is called from onResume, so the title and up button are set again each time
        // the screen returns to the foreground.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.lbl_edit_obat)
            elevation = 0f
        }
    }

    override fun createPresenter(): EditDataObatPresenter {
        return EditDataObatPresenter(this, this)
    }

    override fun createLayout(): Int {
        return R.layout.activity_edit_obat
    }

    override fun onResume() {
        super.onResume()
        setupToolbar()

    }

    override fun startingUpActivity(bundle: Bundle?) {
        // renderView must run before onViewCreated. The presenter may fill the fields or call
        // onClose at once, and the views and listeners need to be ready first.
        renderView()
        presenter?.onViewCreated(intent)
    }

    override fun setProductName(value: String) {
        findViewById<EditText>(R.id.et_name).setText(value)
    }

    override fun setUnitName(value: String) {
        findViewById<TextView>(R.id.et_unit).text = value
    }

    /**
     * The stock value the presenter passes is dropped, which matches the empty stock sent on save.
     */
    override fun setStock(value: String) {
        // none
    }

    fun hideLoading() {
        hideLoadingDialog()
    }

    override fun setDescription(value: String) {
        findViewById<EditText>(R.id.et_desc).setText(value)
    }

    /**
     * The special RestException codes take priority over the message. Any other code, such as 999
     * from validation or 200 on success, only shows a toast, and only when message is non-null.
     * The loading dialog is hidden in every case.
     */
    override fun showMessage(code: Int, message: String?) {
        hideLoadingDialog()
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
            message != null -> {
                toast(this, message)
            }
        }
    }

    /**
     * The result is sent back with the activity's own launching intent, so the caller gets the
     * same "data" extra it passed in.
     */
    override fun onClose(result: Int) {
        setResult(result, intent)
        finish()
    }

    private val CODE_OPEN_ADD = 101

    private val CODE_OPEN_CHOOSE_UNIT = 1005

    private val CODE_OPEN_SCAN = 1001

    override fun openChooseUnit() {
        val intent = Intent(this, ChooseUnitActivity::class.java)
        startActivityForResult(intent, CODE_OPEN_CHOOSE_UNIT)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Finishing through the up button sets no result, so the caller gets the default
            // RESULT_CANCELED and does not reload.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private val categoryDialog = BottomDialog.newInstance()

    override fun onPremiumPage(isPremium: Boolean) {

    }

    override fun onItemClicked(data: DialogModel, tag: Int) {
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled pick, leaves the unit field unchanged.
        if (requestCode == CODE_OPEN_CHOOSE_UNIT && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                toast(this, "Data not found")
                return
            }

            val tmpData = data.getSerializableExtra("data")
            if (tmpData == null) {
                toast(this, "Data not found")
                return
            }

            // Unit here is the imported model class, not kotlin.Unit. The cast relies on
            // ChooseUnitActivity returning that type under the "data" key.
            val unit = data.getSerializableExtra("data") as Unit
            if (unit.name_unit == null) {
                toast(this, "Data not found")
                return
            }

            findViewById<TextView>(R.id.et_unit).text = unit.name_unit


        }
    }

    /**
     * This extension is declared inside the activity, so it can only be called here. It replaces
     * all of the field's existing input filters. If the pattern fails to compile, the field is
     * disabled and the error text is shown as its hint.
     */
    fun EditText.inputFilterDecimal(decimalDigitsBeforeZero: Int, decimalDigitsAfterZero: Int) {
        try {
            filters =
                arrayOf<InputFilter>(Helper.DecimalDigitsInputFilter(decimalDigitsBeforeZero, decimalDigitsAfterZero))
        } catch (e: PatternSyntaxException) {
            this.isEnabled = false
            this.hint = e.message
        }
    }

}
