/*
 * Dialog that picks one day within optional bounds. setData stores the first day, the bounds and a
 * request code before the dialog is shown. onViewCreated turns each bound into epoch millis at the
 * start of that day in the device's zone for the DatePicker, then moves the picker to the given
 * day or today. OK rebuilds a LocalDate from the picker and reports it as a CalendarDay together
 * with the request code.
 */
package id.norverio.android.feature.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import com.prolificinteractive.materialcalendarview.CalendarDay
import id.norverio.android.R
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

/**
 * Picks one day between an optional first and last day. OK reports the day with the request code
 * given to setData to the Listener (the parent fragment, or else the host activity).
 */
class SingleDateDialog : DialogFragment() {

    private var selected: CalendarDay? = null
    private var minDate: LocalDate? = null
    private var maxDate: LocalDate? = null
    /**
     * It stays -1 when setData was never called.
     */
    private var requestCode = -1
    private var mListener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is tried first, then the activity. With neither, OK only dismisses.
        mListener = parentFragment as? Listener ?: context as? Listener
    }

    fun setData(selected: CalendarDay?, minDate: LocalDate?, maxDate: LocalDate?, requestCode: Int) {
        this.selected = selected
        this.minDate = minDate
        this.maxDate = maxDate
        this.requestCode = requestCode
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_single_date, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val picker = view.findViewById<DatePicker>(R.id.date_picker)
        // The bounds are set before updateDate, so an initial day outside them is held within the
        // range by the DatePicker.
        minDate?.let { picker.minDate = millis(it) }
        maxDate?.let { picker.maxDate = millis(it) }
        val day = selected?.date ?: LocalDate.now()
        // DatePicker months count from 0 and LocalDate months from 1, so March (monthValue 3) is
        // passed as 2.
        picker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        view.findViewById<Button>(R.id.btn_cancel).setOnClickListener { dismiss() }
        view.findViewById<Button>(R.id.btn_ok).setOnClickListener {
            // The 1 is added back here, so picker month 2 becomes March again.
            val picked = LocalDate.of(picker.year, picker.month + 1, picker.dayOfMonth)
            mListener?.onDateClicked(CalendarDay.from(picked), requestCode)
            dismiss()
        }
    }

    /**
     * A day maps to local midnight. A maximum bound therefore means the first instant of that day,
     * which the picker still allows as a date.
     */
    private fun millis(date: LocalDate): Long = date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

    interface Listener {
        fun onDateClicked(date: CalendarDay?, requestCode: Int)
    }

    companion object {
        fun newInstance(): SingleDateDialog = SingleDateDialog()
    }
}
