/*
 * Screen for recording an expense: a note, an amount and a category picked on a separate screen.
 * The decimal setting decides how the amount is handled. Without decimals, a text watcher groups
 * the digits and the dots are stripped before sending. Otherwise a digit-count filter applies and
 * the raw text is sent. Save shows a loading dialog and hands note and amount to the presenter,
 * and setCategoryName, onSuccess and showMessage are the view callbacks this class implements.
 */
package id.norverio.android.feature.spend.add

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import id.norverio.android.R
import id.norverio.android.base.BaseActivity
import id.norverio.android.feature.choose.categoryexpense.ChooseCategoryExpenseActivity
import id.norverio.android.models.categoryexpense.CategoryExpense
import id.norverio.android.models.transaction.RequestSpend
import id.norverio.android.rest.entity.RestException
import id.norverio.android.ui.NumberTextWatcher
import id.norverio.android.ui.ext.toast
import id.norverio.android.utils.AppConstant
import id.norverio.android.utils.Helper
import kotlinx.android.synthetic.main.activity_add_spend.*
import java.util.regex.PatternSyntaxException

class AddActivity : BaseActivity<AddPresenter, AddContract.View>(), AddContract.View {
    /**
     * Request code shared by openChooseCategory's launch and the check in onActivityResult, so the
     * two must match.
     */
    private val CODE_OPEN_CHOOSE_NAME = 1005
    /**
     * Listeners and input filters are set up before the presenter is told the view exists.
     */
    override fun startingUpActivity(savedInstanceState: Bundle?) {
        renderView()
        presenter?.onViewCreated()
    }

    override fun createPresenter(): AddPresenter {
        return AddPresenter(this@AddActivity, this)
    }

    override fun createLayout(): Int {
        return R.layout.activity_add_spend
    }

    private fun renderView() {
        val dataDecimal = AppConstant.DECIMAL.decimalData
        btn_save.setOnClickListener {
            // The dialog stays up until showMessage hides it or onSuccess finishes the activity.
            showLoadingDialog()
            if (dataDecimal == "No Decimal") {
                val note = et_note.text.toString()
                // Strip the grouping dots inserted by NumberTextWatcher
                val buy =
                    et_buy.text.toString().trim().replace(".", "")
                // For example, "1.250.000" reaches onCheck as "1250000".
                presenter?.onCheck(note, buy)
            } else {
                val note = et_note.text.toString()
                // In decimal mode the text goes through unchanged, separators included.
                val buy = et_buy.text.toString()
                presenter?.onCheck(note, buy)
            }

        }
        if (dataDecimal == "No Decimal") {
            et_buy.addTextChangedListener(NumberTextWatcher(et_buy))
        } else {
            // Passes 9 and 2 as the before and after limits to Helper.DecimalDigitsInputFilter.
            et_buy.inputFilterDecimal(9, 2)
        }

        et_name.setOnClickListener {
            openChooseCategory()
        }

        btn_delete_name.setOnClickListener {
            // Clearing the category sends null to the presenter rather than editing the field
            // directly.
            presenter?.updateName(null)
        }
    }

    private fun setupToolbar() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = "Add Expenses"
            elevation = 0f
        }
    }


    /**
     * Replaces any existing filters with this single filter. If building it throws
     * PatternSyntaxException, the field is disabled and the error message becomes its hint.
     */
    fun EditText.inputFilterDecimal(beforeDecimalValue: Int, afterDecimalValue: Int) {
        try {
            filters = arrayOf<InputFilter>(
                Helper.DecimalDigitsInputFilter(
                    beforeDecimalValue,
                    afterDecimalValue
                )
            )
        } catch (e: PatternSyntaxException) {
            isEnabled = false
            hint = e.message
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("request code", "$requestCode")
        // Any other request code, or a cancelled result, leaves the current category as it is.
        if (requestCode == CODE_OPEN_CHOOSE_NAME && resultCode == Activity.RESULT_OK) {

            if (data == null) {
                toast(this, "Data not found")
                return
            }
            if (data.getSerializableExtra("data") == null) {
                toast(this, "Data not found")
                return
            }
            val item = data.getSerializableExtra("data") as CategoryExpense

            // A category without a name is rejected with a toast and never reaches the presenter.
            if (item.name_expense_category == null) {
                toast(this, "Data not found")
            } else {
                presenter?.updateName(item)
            }

        }
    }



    /**
     * The field is reset to empty and the delete button hidden first, so null clears it and a
     * non-null category shows its name and the button.
     */
    override fun setCategoryName(data: CategoryExpense?) {
        et_name.text = ""
        btn_delete_name.visibility = View.GONE
        data?.let {
            et_name.text = it.name_expense_category
            btn_delete_name.visibility = View.VISIBLE
        }
    }

    override fun openChooseCategory() {
        val intent = Intent(this, ChooseCategoryExpenseActivity::class.java)
        startActivityForResult(intent, CODE_OPEN_CHOOSE_NAME)
    }

    override fun onSuccess(data: RequestSpend.Barang) {
        // Reuses the launching intent, adds the saved item under "data" and returns it to the
        // caller.
        val intent = intent
        intent.putExtra("data", data)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun showMessage(code: Int, message: String?) {
        hideLoadingDialog()
        // Three codes switch to other screens. Any other code toasts the message, or shows nothing
        // when the message is null.
        when (code) {
            RestException.CODE_USER_NOT_FOUND -> restartLoginActivity()
            RestException.CODE_MAINTENANCE -> openMaintenanceActivity()
            RestException.CODE_UPDATE_APP -> openUpdateActivity()
            else -> {
                message?.let { toast(this, it) }

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home closes the screen, and the item is still passed on to super.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The toolbar is configured on every resume, not once at startup.
        setupToolbar()
    }
}
