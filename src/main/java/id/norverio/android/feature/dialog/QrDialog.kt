/*
 * Shows a full-height bottom sheet with a QR code built from a caller-supplied string and a name
 * label under it. Callers must call setDataQr before the sheet's view is created, because
 * onViewCreated reads both values once. A Listener is taken from the parent fragment or host
 * context on attach and cleared on detach.
 */
package id.norverio.android.feature.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import id.norverio.android.R
import id.norverio.android.models.staff.Staff
import id.norverio.android.utils.Helper
import java.util.regex.PatternSyntaxException
import net.glxn.qrgen.android.QRCode

class QrDialog : BottomSheetDialogFragment() {
    private var mListener: Listener? = null
    private var qrImage: Bitmap? = null
    private var selected = "";
    private var name = "";


    /**
     * Replaces the field's filters with a single Helper.DecimalDigitsInputFilter; if building it
     * throws PatternSyntaxException, the field is disabled and the exception message is shown as
     * its hint.
     */
    fun inputFilterDecimal(
        text: EditText,
        maxDigits: Int,
        maxDecimals: Int
    ) {
        try {
            val filters = arrayOfNulls<InputFilter>(1)
            filters[0] = Helper.DecimalDigitsInputFilter(maxDigits, maxDecimals)
            text.filters = (filters)
        } catch (e: PatternSyntaxException) {
            text.isEnabled = false
            text.hint = e.message
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The parent fragment wins over the activity context; the cast throws ClassCastException
        // if the chosen host does not implement Listener.
        mListener = if (parentFragment != null) {
            parentFragment as Listener
        } else {
            context as Listener
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: BottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Stretch the sheet to full height and open it expanded once shown
        dialog.setOnShowListener { dialog ->
            val dialog: BottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet: FrameLayout? =
                dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Unlike the height step, this requires the sheet view: !! throws if
            // design_bottom_sheet was not found.
            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_qr_dialog
            , container, false
        )
    }

    override fun onDetach() {
        mListener = null
        super.onDetach()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returns before building anything if the fragment is no longer attached.
        context ?: return

        // Encodes whatever selected holds now; calling setDataQr after this point does not redraw
        // the code.
        val qrCodeGenerator = QRCode.from(selected)
        // Dark modules use the opaque ARGB color 0xff3771c8 on white; toInt() is needed because
        // that literal is a Long above Int range.
        qrCodeGenerator.withColor(0xff3771c8.toInt(), Color.WHITE)
        qrCodeGenerator.withSize(750, 750)
        qrImage = qrCodeGenerator.bitmap()


        if (qrImage != null)
            requireView().findViewById<ImageView>(R.id.imageView_qrCode).setImageBitmap(qrImage)

        requireView().findViewById<TextView>(R.id.tv_name).text = name;


        requireView().findViewById<ImageView>(R.id.close_btn).setOnClickListener { dismiss() }
    }


    /**
     * Only stores the values; nothing is rendered until onViewCreated.
     */
    fun setDataQr(selected: String, name: String) {
        this.selected = selected
        this.name = name
    }


    /**
     * onAttach overwrites mListener, so a listener set here before attachment is replaced.
     */
    fun setListener(listener: Listener) {
        this.mListener = listener
    }

    interface Listener {
        fun onPay(staff: Staff?, amount: Int, message: String)
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val TAG = "QrDialog"
        /**
         * Arguments are an empty Bundle; the QR text and name come only from setDataQr.
         */
        fun newInstance(): QrDialog {
            val args = Bundle()

            val fragment = QrDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
