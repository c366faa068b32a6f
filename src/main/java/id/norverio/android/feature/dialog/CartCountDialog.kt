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
import id.norverio.android.models.cart.Cart

/**
 * Bottom sheet that sets how many of one cart line are ordered. The count typed must be above 0;
 * Save writes it to the cart line given to setData and reports the line and its position to the
 * Listener (the parent fragment, else the host activity).
 */
class CartCountDialog : BottomSheetDialogFragment() {
    private var mListener: Listener? = null
    private var selected: Cart? = null
    private var position: Int = -1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mListener = parentFragment as? Listener ?: context as? Listener
    }

    override fun onDetach() {
        mListener = null
        super.onDetach()
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    /**
     * check is what the callers pass alongside the line (false from the prescription cart); the
     * count is not capped here, the presenter applies the stock rules.
     */
    fun setData(selected: Cart, position: Int, check: Boolean) {
        this.selected = selected
        this.position = position
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_cart_count, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val countEt = view.findViewById<EditText>(R.id.et_count)
        selected?.let { cart ->
            view.findViewById<TextView>(R.id.tv_name).text = cart.product?.name_product
            val count = cart.count ?: 0.0
            // A whole count shows without ".0".
            countEt.setText(if (count % 1.0 == 0.0) count.toLong().toString() else count.toString())
        }
        view.findViewById<MaterialButton>(R.id.btn_save).setOnClickListener {
            val count = countEt.text.toString().trim().toDoubleOrNull()
            val cart = selected
            if (count == null || count <= 0.0) {
                countEt.error = getString(R.string.err_count)
                return@setOnClickListener
            }
            if (cart != null) {
                cart.count = count
                mListener?.onCountSaved(cart, position)
            }
            dismiss()
        }
        view.findViewById<ImageView>(R.id.close_btn).setOnClickListener { dismiss() }
    }

    interface Listener {
        fun onCountSaved(data: Cart, position: Int)
    }

    companion object {
        fun newInstance(): CartCountDialog = CartCountDialog()
    }
}
