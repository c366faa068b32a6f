/*
 * Form for adding an overtime entry: the user fills in staff, date, time and attendance-event
 * fields, and Save hands their raw text to the presenter's onCheck. One BottomDialog instance
 * serves both the staff choice and the event choice. The code given to its setData tells
 * onItemClicked which presenter method receives the selection. Event options are fetched here
 * directly through EventRestModel and kept in events for lookup, and a pending fetch is disposed
 * when a new one starts or the activity is destroyed. Presenter replies come back through
 * setStaffName, setEventName, openStaff and showMessage.
 */
package id.norverio.android.feature.attendanceOvertime.precense

import android.annotation.SuppressLint
import android.app.Activity
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import com.prolificinteractive.materialcalendarview.CalendarDay

import id.norverio.android.R
import id.norverio.android.base.BaseActivity
import id.norverio.android.feature.dialog.BottomDialog
import id.norverio.android.feature.dialog.SingleDateDialog
import id.norverio.android.models.DialogModel
import id.norverio.android.models.event.Event
import id.norverio.android.models.event.EventRestModel
import id.norverio.android.rest.entity.RestException
import id.norverio.android.ui.ext.toast
import id.norverio.android.utils.AppConstant
import id.norverio.android.utils.AppSession

import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_add_overtime.*

import org.threeten.bp.LocalDate

class OvertimeActivity : BaseActivity<OvertimePresenter, OvertimeContract.View>(), OvertimeContract.View, BottomDialog.Listener, SingleDateDialog.Listener {

    /**
     * Used both as the request code for an event result in onActivityResult and as the dialog code
     * that marks the event list.
     */
    private val CODE_OPEN_CHOOSE_EVENT = 1005

    /**
     * A single dialog is shared by the staff and event pickers, so openStaff checks that it is not
     * already showing before reusing it.
     */
    private val storeDialog = BottomDialog.newInstance()

    /**
     * The last fetched event list. onItemClicked maps the chosen dialog id back to an Event from
     * here.
     */
    private var events: List<Event> = listOf()

    /**
     * Disposer for the in-flight event request, or null when none has been started.
     */
    private var cancelEventRequest: (() -> Unit)? = null

    override fun createLayout(): Int {
        return R.layout.activity_add_overtime
    }

    override fun startingUpActivity(bundle: Bundle?) {
        renderView()
        presenter?.onViewCreated()
    }

    private fun renderView() {
        btn_save.setOnClickListener {
            hideKeyboard()
            showLoadingDialog()
            // Field texts are passed as displayed, for example a time such as "08:30" written by
            // getTime.
            val date = et_date.text.toString()
            val hour = et_hour.text.toString()

            val jam = et_jam.text.toString()

            presenter?.onCheck(date, hour, jam, )
        }
        et_staff.setOnClickListener {
            presenter?.onCheckStore()
        }
        et_date.setOnClickListener {
            val date = presenter?.selectedDate
            // The minimum date is today, so earlier days cannot be picked, and no maximum is set.
            openSingleDatePickerDialog(date, LocalDate.now(), null, AppConstant.Code.CODE_FILTER_DATE_SELL)
        }
        et_hour.setOnClickListener {
            getTime(et_hour)
        }
        et_event.setOnClickListener {
            openChooseEvent()
        }
    }

    private fun setupToolbar() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.lbl_add_overtime)
            elevation = 0f
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun getTime(editTextTime: TextView) {
        // Seeds the picker with the current time. The listener formats the chosen time as HH:mm,
        // so 9 and 5 become "09:05".
        val cal = Calendar.getInstance()
        val timeSetListener = TimePickerDialog.OnTimeSetListener { timePicker, hour, minute ->
            cal.set(Calendar.HOUR_OF_DAY, hour)
            cal.set(Calendar.MINUTE, minute)
            et_hour.text = SimpleDateFormat("HH:mm").format(cal.time)
        }
        // The final true argument selects the 24-hour picker layout.
        TimePickerDialog(
            this, timeSetListener, cal
                .get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true
        ).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == CODE_OPEN_CHOOSE_EVENT && resultCode == Activity.RESULT_OK) {
            // Three guards each show a toast and stop: a null intent, a missing "data" extra, or
            // an event without id_event.
            if (data == null) {
                toast(this, this, "Data not found")
                return
            }

            if (data.getSerializableExtra("data") == null) {
                toast(this, this, "Data not found")
                return
            }

            val event = data.getSerializableExtra("data") as Event
            if (event.id_event == null) {
                toast(this, this, "Data not found")
                return
            }
            presenter?.updateEvent(event)
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        setupToolbar()
    }

    override fun showMessage(code: Int, message: String?) {
        hideLoadingDialog()
        when {
            code == RestException.CODE_USER_NOT_FOUND -> restartLoginActivity()
            code == RestException.CODE_MAINTENANCE -> openMaintenanceActivity()
            code == RestException.CODE_UPDATE_APP -> openUpdateActivity()
            // When the code matches none of the above and the message is null, nothing is shown
            // beyond hiding the loading dialog.
            message != null -> toast(this, this, message)
        }
    }

    override fun openChooseEvent() {
        showLoadingDialog()
        // Disposes any earlier fetch so that only the latest request's result opens the dialog.
        cancelEventRequest?.invoke()
        // The !! throws if the session holds no token.
        val request = EventRestModel(this).getListActivity(AppSession().getToken(this)!!).subscribe({ list ->
            hideLoadingDialog()
            events = list
            // Each event becomes a DialogModel with id_event as id and name_event as value.
            // Tagging the list with CODE_OPEN_CHOOSE_EVENT lets onItemClicked recognise an event
            // pick.
            storeDialog.setData("Jenis Absensi", CODE_OPEN_CHOOSE_EVENT, list.map { DialogModel().apply { id = it.id_event; value = it.name_event } }, null)
            storeDialog.show(supportFragmentManager, "storeDialog")
        }, { showMessage((it as? RestException)?.errorCode ?: 999, it.message) })
        cancelEventRequest = { request.dispose() }
    }

    override fun setEventName(event: Event?) {
        et_event.text = ""
        if (event != null) {
            et_event.text = event.name_event
        }
    }

    override fun openStaff(title: String, data: MutableList<DialogModel>, selected: DialogModel?) {
        hideLoadingDialog()
        // The dialog opens only if it is not already showing, which avoids showing the same
        // fragment twice. Staff lists are tagged with code 1.
        if (storeDialog.dialog == null || storeDialog.dialog?.isShowing == false) {
            storeDialog.setData(title, 1, data, selected)
            storeDialog.show(supportFragmentManager, "storeDialog")
        }
    }

    override fun setStaffName(value: String) {
        et_staff.text = value
    }

    override fun onItemClicked(data: DialogModel, code: Int) {
        if (code == CODE_OPEN_CHOOSE_EVENT) {
            // first throws NoSuchElementException if no event has the chosen id. Ids come from the
            // same events list that fed the dialog.
            presenter?.updateEvent(events.first { it.id_event == data.id })
            return
        }
        presenter?.setSelectedStaff(data)
    }

    override fun onClose(code: Int) {
        // The dialog's code is used as this activity's result code.
        setResult(code, intent)
        finish()
    }

    override fun onDateClicked(date: CalendarDay?, code: Int) {
        // A null date clears the field. Otherwise the field shows LocalDate's ISO yyyy-MM-dd text.
        presenter?.setSelectedDate(date)
        if (date == null) {
            et_date.text = ""
        } else {
            et_date.text = date.date.toString()
        }
    }

    override fun openSingleDatePickerDialog(date: CalendarDay?, minDate: LocalDate?, maxDate: LocalDate?, code: Int) {
        val frag = SingleDateDialog.newInstance()
        // The code parameter is not forwarded; the dialog receives -1, and onDateClicked does not
        // read its code.
        frag.setData(date, minDate, maxDate, -1)
        frag.show(supportFragmentManager, "SingleDateDialog")
    }

    override fun createPresenter(): OvertimePresenter {
        return OvertimePresenter(this, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes any pending event fetch and clears the reference before the presenter is
        // destroyed.
        cancelEventRequest?.invoke()
        cancelEventRequest = null
        presenter?.onDestroy()
    }
}
