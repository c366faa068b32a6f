/*
 * Screen for entering one education record: on save it shows a loading dialog, reads the five text
 * fields and hands them to the presenter's onCheck. A radio group tells the presenter a level of
 * "YA" or "TIDAK", and two date fields share one date picker, which writes an ISO-style date into
 * whichever field was tapped. The presenter answers through the view methods. openStaff shows a
 * bottom-sheet list, and the picked row comes back through onItemClicked to setSelectedStaff.
 * showMessage hides the loading dialog and either routes certain error codes to other screens or
 * shows a toast.
 */
package id.norverio.android.feature.dataPendidikan.add

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import id.norverio.android.R
import id.norverio.android.base.BaseActivity
import id.norverio.android.feature.dialog.BottomDialog
import id.norverio.android.models.DialogModel
import id.norverio.android.models.event.Event
import id.norverio.android.rest.entity.RestException
import id.norverio.android.ui.ext.setupActionBar
import id.norverio.android.ui.ext.toast
import kotlinx.android.synthetic.main.activity_add_data_pendidikan.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DataPendidikanActivity : BaseActivity<
        DataPendidikanPresenter,
        DataPendidikanContract.View
        >(),
    DataPendidikanContract.View, BottomDialog.Listener {

    // Request code checked in onActivityResult; only results arriving under it are read as an
    // Event.
    private val OPEN_EVENT = 1008
    private val CODE_OPEN_CHOOSE_EVENT: Int = 1005
    // Holds whichever date field was tapped last; the single picker callback writes its date into
    // this view, so it must be set before the picker opens.
    private var selectedDateTextView: TextView? = null

    override fun createPresenter(): DataPendidikanPresenter {
        return DataPendidikanPresenter(
            this,
            this
        )
    }

    override fun createLayout(): Int {
        return R.layout.activity_add_data_pendidikan
    }

    override fun startingUpActivity(savedInstanceState: Bundle?) {
        renderView()
        presenter?.onViewCreated(intent)
    }

    // One sheet instance is kept for the activity's lifetime and refilled through setData each
    // time openStaff runs.
    private val storeDialog = BottomDialog.newInstance()

    private fun renderView() {
        btn_save.setOnClickListener {
            hideKeyboard()
            // In this class the loading dialog is hidden only in openStaff and showMessage.
            showLoadingDialog()
            val name: String = et_name.text.toString()
            val tglmasuk: String = et_tglmasuk.text.toString()
            val tgllulus:String = et_tgllulus.text.toString()
            val jenjang: String = et_jenjang.text.toString()
            val kompetensi: String = et_kompetensi.text.toString()
            presenter?.onCheck(
                name,
                tglmasuk,
                tgllulus,
                jenjang,
                kompetensi
            )
        }

        rg_job.setOnCheckedChangeListener { _, id ->
            when (id) {
                R.id.rb_tidak -> presenter?.setLevel("TIDAK")
                R.id.rb_ya -> presenter?.setLevel("YA")
            }
        }
        // Checked after the listener is attached, so if this changes the checked button the
        // presenter is also told "YA".
        rg_job.check(R.id.rb_ya)

        val selectedDate = findViewById<TextView>(R.id.et_tglmasuk)
        et_tglmasuk.setOnClickListener {
            selectedDateTextView = selectedDate
            showDatePickerDialog()
        }

        val selectedDate2 = findViewById<TextView>(R.id.et_tgllulus)
            et_tgllulus.setOnClickListener {


                selectedDateTextView = selectedDate2
                showDatePickerDialog()
            }


    }

    private fun setupToolbar() {
        supportActionBar?.also {
            it.setupActionBar(
                showHome = true,
                isBack = true,
                title = "Tambah Data Pendidikan"
            )
        }
    }

    private fun showDatePickerDialog() {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // Calendar.set and the picker both use zero-based months, so picking 5 March 2021 gives
        // monthOfYear 2, and the formatter writes "2021-03-05".
        val datePickerDialog = DatePickerDialog(this,
            { _, year2, monthOfYear, dayOfMonth ->
                val selectedDate = Calendar.getInstance().apply {
                    set(year2, monthOfYear, dayOfMonth)
                }
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val formattedDate = dateFormat.format(selectedDate.time)
                selectedDateTextView?.text = formattedDate
            },
            year,
            month,
            day
        )

        datePickerDialog.show()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results with any other request code or result code are ignored.
        if (requestCode == OPEN_EVENT && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                toast(this, message = "Data not found")
                return
            }
            // The extra must hold a serialized Event, or the cast below throws ClassCastException.
            if (data.getSerializableExtra("data") == null) {
                toast(this, message = "Data not found")
                return
            }
            val event = data.getSerializableExtra("data") as Event
            // An Event without name_event is treated like a missing extra.
            if (event.name_event == null) {
                toast(this, message = "Data not found")
            } else {
                presenter?.updateEvent(event)
            }
        }
    }


    override fun onClose(resultCode: Int) {
        // Returns the launching intent unchanged as the result data.
        setResult(resultCode, intent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    override fun onItemClicked(data: DialogModel, type: Int) {
        // The type argument is ignored here; openStaff always opens the sheet with type 1.
        presenter?.setSelectedStaff(data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes the activity but still falls through to super, whose value is returned.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    }

    override fun onResume() {
        super.onResume()
        setupToolbar()


    }

    override fun openStaff(title: String, data: List<DialogModel>, selected: DialogModel?) {
        hideLoadingDialog()
        // Skips a second show while the shared sheet is still visible.
        if (storeDialog.dialog?.isShowing == true) {
            return
        }
        storeDialog.setData(
            title = title,
            type = 1,
            data = data,
            selected = selected
        )
        storeDialog.show(supportFragmentManager, "storeDialog")
    }

    override fun showMessage(code: Int, message: String?) {
        hideLoadingDialog()
        // Three RestException codes open other screens; any other code shows the message as a
        // toast, and a null message shows nothing.
        when (code) {
            RestException.CODE_USER_NOT_FOUND -> restartLoginActivity()
            RestException.CODE_MAINTENANCE -> openMaintenanceActivity()
            RestException.CODE_UPDATE_APP -> openUpdateActivity()
            else -> message?.let {
                toast(
                    this,
                    message = it
                )
            }
        }
    }
}
