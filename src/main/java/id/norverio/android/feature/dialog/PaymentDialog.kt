/*
 * Bottom sheet that takes a payment on one transaction. setData stores the transaction and a type
 * in plain fields, not in the fragment's arguments. If the fragment is recreated, selected is
 * null, the amounts show as zero, and Pay only dismisses. onViewCreated parses the receipt's total
 * and paid text into doubles and shows both and the remainder through amount. Pay hands the typed
 * text, not a number, to the Listener.
 */
package id.norverio.android.feature.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton

import id.norverio.android.R
import id.norverio.android.models.transaction.DetailTransaction
import id.norverio.android.ui.NumberTextWatcher
import id.norverio.android.utils.AppConstant
import id.norverio.android.utils.Helper

/**
 * Bottom sheet that takes a payment on a transaction: it shows the total, what was paid and what
 * is left, and Pay reports the amount typed (grouping dots removed) to the Listener together with
 * the transaction and the type given to setData.
 */
class PaymentDialog : BottomSheetDialogFragment() {
    private var mListener: Listener? = null
    private var selected: DetailTransaction? = null
    private var type: Int = -1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is tried first, then the activity. If neither implements Listener,
        // Pay just dismisses.
        mListener = parentFragment as? Listener ?: context as? Listener
    }

    override fun onDetach() {
        mListener = null
        super.onDetach()
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    fun setData(selected: DetailTransaction, type: Int) {
        this.selected = selected
        this.type = type
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_payment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val struk = selected?.struk
        // Missing or non-numeric text counts as 0.0. For example, totallast "150000" and totalpay
        // "50000" give 150000.0 and 50000.0.
        val total = struk?.totallast?.toDoubleOrNull() ?: 0.0
        val paid = struk?.totalpay?.toDoubleOrNull() ?: 0.0
        view.findViewById<TextView>(R.id.tv_id).text = struk?.no_invoice
        view.findViewById<TextView>(R.id.tv_total).text = amount(total)
        view.findViewById<TextView>(R.id.tv_paid).text = amount(paid)
        // With those values, 100000.0 is left. An overpayment is clamped, so a total of 100 with
        // 120 paid shows 0.
        view.findViewById<TextView>(R.id.tv_left).text = amount(maxOf(total - paid, 0.0))

        val payEt = view.findViewById<EditText>(R.id.et_pay)
        payEt.addTextChangedListener(NumberTextWatcher(payEt))
        view.findViewById<MaterialButton>(R.id.btn_save).setOnClickListener {
            // Every "." is removed, so "50.000" becomes "50000". Only an empty result is rejected;
            // other text passes through unparsed.
            val value = payEt.text.toString().trim().replace(".", "")
            val transaction = selected
            if (value.isEmpty()) {
                payEt.error = getString(R.string.err_amount)
                return@setOnClickListener
            }
            if (transaction != null) {
                // The type from setData is passed where the Listener names its parameter position.
                mListener?.onPay(transaction, type, value)
            }
            dismiss()
        }
        view.findViewById<ImageView>(R.id.close_btn).setOnClickListener { dismiss() }
    }

    /**
     * The currency text from AppConstant is put in front of the converted value.
     */
    private fun amount(value: Double): String = AppConstant.CURRENCY.currencyData + Helper.convertToCurrency(value)

    interface Listener {
        fun onPay(selected: DetailTransaction, position: Int, value: String)
    }

    companion object {
        fun newInstance(): PaymentDialog = PaymentDialog()
    }
}
