/*
 * Shows a full-height bottom sheet for editing the price of one transaction line and hands the
 * edited line back through a Listener. The caller creates it with newInstance, passes the line and
 * its position through setData, and then shows it. onViewCreated pre-fills the price field and
 * wires the Save and close buttons. Save removes the dots from the input, writes the result into
 * the same Data object that setData received, then calls onPriceSaved and dismisses.
 */
package id.norverio.android.feature.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton

import id.norverio.android.R
import id.norverio.android.models.transaction.DetailTransaction
import id.norverio.android.ui.NumberTextWatcher

/**
 * Bottom sheet that edits the price of one DetailTransaction.Data. setData must be called before
 * Save is tapped; when no data is set (for example after recreation), Save only closes the sheet.
 */
class PriceDialog : BottomSheetDialogFragment() {
    /**
     * Resolved in onAttach from the parent fragment, or else the host context, which must
     * implement Listener. It is cleared in onDetach so no callback reaches a detached host.
     */
    private var mListener: Listener? = null
    /**
     * Defaults to -1 and is passed back unchanged to onPriceSaved, so it identifies the caller's
     * row rather than anything in this sheet.
     */
    private var position: Int? = -1
    private var selected: DetailTransaction.Data? = null
    private var check: Boolean = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val fragment = parentFragment
        mListener = if (fragment != null) fragment as Listener? else context as Listener?
    }

    fun setListener(listener: Listener) {
        mListener = listener
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    fun setData(selected: DetailTransaction.Data, position: Int, check: Boolean) {
        this.selected = selected
        this.position = position
        this.check = check
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val fd = super.onCreateDialog(savedInstanceState)
        @SuppressLint("RestrictedApi") val dialog = fd as BottomSheetDialog
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Expand the sheet to full height once it is shown
        dialog.setOnShowListener { d ->
            val dialog = d as BottomSheetDialog
            // The !! throws unless this Material sheet container exists. Stretching it to
            // MATCH_PARENT and forcing STATE_EXPANDED opens the sheet at full height.
            val layout = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            layout?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            val bottomSheet = BottomSheetBehavior.from(layout!!)
            bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cart_price_dialog, container, false)
    }

    override fun onDetach() {
        mListener = null
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context ?: return
        // The watcher is attached before setText, so the pre-filled price also passes through it.
        requireView().findViewById<EditText>(R.id.et_new_price).addTextChangedListener(NumberTextWatcher(requireView().findViewById(R.id.et_new_price)))
        selected?.let {
            requireView().findViewById<EditText>(R.id.et_new_price).setText(it.price)
        }
        requireView().findViewById<MaterialButton>(R.id.btn_save).setOnClickListener {
            // Trims the input and removes every dot, so an input of 1.250.000 is stored as
            // 1250000.
            val pri: String = requireView().findViewById<EditText>(R.id.et_new_price).text.toString().trim().replace(".", "")
            val data = selected ?: run { dismiss(); return@setOnClickListener }
            // Changes the object handed to setData in place, so the caller's instance already
            // holds the new price before onPriceSaved runs.
            data.price = pri
            mListener?.onPriceSaved(data, position!!)
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.close_btn).setOnClickListener { dismiss() }
    }

    companion object {
        const val TAG = "PriceDialog"
        fun newInstance(): PriceDialog {
            val fragment = PriceDialog()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    interface Listener {
        fun onPriceSaved(data: DetailTransaction.Data, position: Int)
    }
}
