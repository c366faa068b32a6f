/*
 * Collects a medicine entry and passes it to AddDataObatPresenter. startingUpActivity wires the
 * save button and the unit field, then calls presenter.onViewCreated. Tapping the unit field opens
 * ChooseUnitActivity for a result. onActivityResult writes the returned unit name into that field,
 * and save reads it from there. Save shows a loading dialog and calls onCheck with name, unit, an
 * empty third argument and the et_desc text. showMessage, hideLoading and onClose end the flow.
 */
package id.norverio.android.feature.dataObat.add

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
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

class AddDataObatActivity : BaseActivity<AddDataObatPresenter, AddDataObatContract.View>(),
    AddDataObatContract.View,
    BottomDialog.Listener {

    override fun onPremiumPage(premium: Boolean) {}

    private val categoryDialog = BottomDialog.newInstance()

    /**
     * The request code that onActivityResult matches to recognise the unit picker's reply.
     */
    private val CODE_OPEN_CHOOSE_UNIT  = 1005


    private fun renderView() {
        // The setting is read once when the views are wired, and the click listener keeps that
        // value for later clicks.
        val decimal = AppConstant.DECIMAL.decimalData
        findViewById<MaterialButton>(R.id.btn_save).setOnClickListener {
            // The loading dialog is hidden again only by showMessage or hideLoading.
            showLoadingDialog()

            if (decimal == "No Decimal") {
                    val name = findViewById<EditText>(R.id.et_name).text.toString()
                    val unit = findViewById<TextView>(R.id.et_unit).text.toString()
                    val max = findViewById<EditText>(R.id.et_desc).text.toString()

                    // The third argument is always an empty string, and the et_desc text goes
                    // fourth.
                    presenter?.onCheck(name, unit,"", max)
            } else {
                val name = findViewById<EditText>(R.id.et_name).text.toString()
                val unit = findViewById<TextView>(R.id.et_unit).text.toString()
                val max = findViewById<EditText>(R.id.et_desc).text.toString()

                presenter?.onCheck(name, unit,"", max)
            }
        }


        findViewById<TextView>(R.id.et_unit).setOnClickListener {
                this@AddDataObatActivity.openChooseUnit()
        }

        if (decimal == "No Decimal") {
        }

    }


    private fun setupToolbar() {
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.title = getString(R.string.lbl_add_obat)
            it.elevation = 0f
        }

    }

    /**
     * A public wrapper that lets code outside the activity close the loading dialog.
     */
    fun hideLoading() {
        this@AddDataObatActivity.hideLoadingDialog()
    }

    /**
     * Installs a filter limiting digits before and after the decimal point. If building it throws
     * PatternSyntaxException, the field is disabled and the exception message becomes its hint.
     */
    fun EditText.inputFilterDecimal(digitsBefore: Int, digitsAfter: Int) {
        try {
            filters = arrayOf<InputFilter>(Helper.DecimalDigitsInputFilter(digitsBefore, digitsAfter))
        } catch (e: PatternSyntaxException) {
            isEnabled = false
            hint = e.message
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("request code", requestCode.toString())
        // Only the unit picker's RESULT_OK reply is handled. A missing intent, a missing "data"
        // extra or a null name_unit each give the same toast; otherwise the unit name fills
        // et_unit.
        if (requestCode == CODE_OPEN_CHOOSE_UNIT && resultCode == Activity.RESULT_OK){
            if (data == null) {
                toast(this, "Data not found")
            }else {
                if (data.getSerializableExtra("data") == null) {
                    toast(this, "Data not found")
                }else {
                    val obj: Unit = data.getSerializableExtra("data") as Unit
                    if (obj.name_unit == null){
                        toast(this, "Data not found")
                    }else {
                        findViewById<TextView>(R.id.et_unit).text = obj.name_unit
                    }

                }
            }
        }

    }

    /**
     * Rows picked in a bottom dialog are ignored in this activity.
     */
    override fun onItemClicked(data: DialogModel, position: Int) {

    }

    override fun onClose(resultCode: Int) {
        // Returns the presenter's result code to the caller with this activity's launching intent,
        // then closes.
        setResult(resultCode, intent) // Set the result code
        finish()  // Finish the activity
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }



    /**
     * The toolbar title comes from a string resource and is applied again on every resume.
     */
    override fun onResume() {
        super.onResume()
        setupToolbar()
    }

    override fun openChooseUnit() {
        val intent = Intent(this, ChooseUnitActivity::class.java)
        // The result arrives in onActivityResult under CODE_OPEN_CHOOSE_UNIT.
        startActivityForResult(intent, CODE_OPEN_CHOOSE_UNIT)
    }


    /**
     * Hides the loading dialog first. Three codes open other screens, and any other code toasts
     * the message if it is not null.
     */
    override fun showMessage(code: Int, message: String?) {
        hideLoadingDialog()
        if (code == RestException.CODE_USER_NOT_FOUND) {
            restartLoginActivity()
        } else if (code == RestException.CODE_MAINTENANCE) {
            openMaintenanceActivity()
        } else if (code == RestException.CODE_UPDATE_APP) {
            openUpdateActivity()
        } else {
            message?.let {
                toast(this, it)
            }
        }
    }

    override fun startingUpActivity(savedInstanceState: Bundle?) {
        // Listeners are wired before the presenter is told the view exists.
        renderView()
        presenter?.onViewCreated()
    }

    override fun createPresenter(): AddDataObatPresenter = AddDataObatPresenter(this, this)

    override fun createLayout(): Int = R.layout.activity_add_obat
}
