/*
 * Collects a family-member form and hands it to DataKeluargaPresenter, which answers through the
 * contract's View methods. startingUpActivity wires the views in renderView and then calls
 * presenter.onViewCreated with the launching intent. The save button shows a loading dialog and
 * sends five strings to presenter.onCheck: two text fields, the picked date, the selection text
 * and the spinner label. The date comes from a DatePickerDialog. The selection text comes from a
 * bottom dialog that the presenter fills through openStaff, and the picked row goes back through
 * onItemClicked. showMessage and openStaff both hide the loading dialog, and onClose returns a
 * result and finishes.
 */
package id.norverio.android.feature.dataKeluarga.add

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView

import com.google.android.material.button.MaterialButton

import id.norverio.android.R
import id.norverio.android.base.BaseActivity
import id.norverio.android.feature.dialog.BottomDialog
import id.norverio.android.models.DialogModel
import id.norverio.android.models.event.Event
import id.norverio.android.rest.entity.RestException
import id.norverio.android.ui.ext.toast

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DataKeluargaActivity : BaseActivity<DataKeluargaPresenter, DataKeluargaContract.View>(),
    DataKeluargaContract.View,
    BottomDialog.Listener {

    /**
     * Points at the view that the date listener writes into when the user confirms a date; it is
     * set just before the picker opens.
     */
    private var selectedDateTextView: TextView? = null
    private val OPEN_EVENT = 1008

    private val CODE_OPEN_CHOOSE_EVENT = 1005
    /**
     * One dialog instance is reused for every openStaff call, so its show state can be checked
     * before it is shown again.
     */
    private val storeDialog = BottomDialog.newInstance()

    private fun renderView() {
        val spinner: Spinner = findViewById(R.id.spinner)
        // The labels themselves are sent to onCheck on save, through selectedItem.toString().
        val items = arrayOf("Suami", "Istri", "Anak", "Lainnya")
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, items)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val selectedItem = parent.getItemAtPosition(position) as String
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // Do nothing
            }
        }

        // All fields are read when the button is clicked, not when they change; the loading dialog
        // stays up until a View callback hides it.
        findViewById<MaterialButton>(R.id.btn_save).setOnClickListener {
            hideKeyboard()
            showLoadingDialog()
            val name = findViewById<EditText>(R.id.et_name).text.toString()
            val tempat = findViewById<EditText>(R.id.et_tempatlahir).text.toString()
            val tgllahir = findViewById<TextView>(R.id.et_tgllahir).text.toString()
            val jkel = findViewById<TextView>(R.id.et_jeniskelamin).text.toString()
            val hubungankeluarga = spinner.selectedItem.toString()

            presenter?.onCheck(name, tempat, tgllahir,jkel, hubungankeluarga)
        }

        // Tapping this field asks the presenter; the list it sends back arrives in openStaff.
        findViewById<TextView>(R.id.et_jeniskelamin).setOnClickListener {
            presenter?.onCheckStore()
        }

        findViewById<RadioGroup>(R.id.rg_job).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_ya -> {
                    presenter?.setLevel("YA")
                }
                R.id.rb_tidak -> {
                    presenter?.setLevel("TIDAK")
                }
            }
        }
        // This runs after the listener is set, so the listener fires and the presenter starts with
        // "TIDAK" before any user input.
        findViewById<RadioGroup>(R.id.rg_job).check(R.id.rb_tidak)

        val textViewSelectDate = findViewById<TextView>(R.id.et_tgllahir)
        findViewById<TextView>(R.id.et_tgllahir).setOnClickListener {
            selectedDateTextView = textViewSelectDate
            showDatePickerDialog()
        }

    }

    private fun setupToolbar() {
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.title = "Tambah Data Keluarga"
            it.elevation = 0f
        }
    }

    private fun showDatePickerDialog() {
        // The picker opens on today's date.
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(this,
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                val selectedDate = Calendar.getInstance()
                // monthOfYear is zero-based like Calendar.MONTH, so it passes straight through;
                // day 5 of the third month arrives as (2, 5) and formats as MM 03, dd 05.
                selectedDate.set(year, monthOfYear, dayOfMonth)
                // This yyyy-MM-dd text is read back from the field on save and is the date string
                // that onCheck receives.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val formattedDate = dateFormat.format(selectedDate.time)
                selectedDateTextView?.text = formattedDate
            },
            year, month, day
        )
        datePickerDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request code with RESULT_OK is handled. A missing intent, a missing "data"
        // extra and a null name_event each give the same toast; otherwise the event goes to the
        // presenter.
        if (requestCode == OPEN_EVENT && resultCode == Activity.RESULT_OK){
            if (data == null) {
                toast(this, "Data not found")
            }else {
                if (data.getSerializableExtra("data") == null) {
                    toast(this, "Data not found")
                }else {
                    val event: Event = data.getSerializableExtra("data") as Event
                    if (event.name_event == null){
                        toast(this, "Data not found")
                    }else {
                        presenter?.updateEvent(event)
                    }
                }
            }

        }
    }

    override fun onClose(resultCode: Int) {
        // Hands the caller this activity's own launching intent along with the code the presenter
        // chose.
        setResult(resultCode, intent) // Set the result code
        finish()  // Finish the activity
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    override fun onItemClicked(data: DialogModel, position: Int) {
        presenter?.setSelectedStaff(data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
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
        // Runs in onResume, so the toolbar is set again each time the activity comes back to the
        // foreground.
        setupToolbar()
    }

    override fun openStaff(title: String, list: List<DialogModel>, selected: DialogModel?) {
        hideLoadingDialog()
        // If the sheet is already open, the new list is ignored rather than stacking a second
        // sheet; the loading dialog has already been hidden.
        if (storeDialog.dialog != null && storeDialog.dialog?.isShowing == true) return

        storeDialog.setData(title, 1, list, selected)
        storeDialog.show(supportFragmentManager, "storeDialog")
    }

    override fun setEventName(value: String) {
        // The presenter's chosen value lands in the field that save reads as the fourth onCheck
        // argument.
        findViewById<TextView>(R.id.et_jeniskelamin).text = value
    }

    override fun showMessage(code: Int, message: String?) {
        hideLoadingDialog()
        // Three codes route to other screens. Any other code shows the message as a toast, and a
        // null message shows nothing.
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
        // Listeners are wired before the presenter starts, so values it pushes back, such as
        // setEventName, land on prepared views.
        renderView()
        presenter?.onViewCreated(intent)
    }

    override fun createPresenter(): DataKeluargaPresenter = DataKeluargaPresenter(this,this)

    override fun createLayout(): Int = R.layout.activity_add_data_keluarga
}
