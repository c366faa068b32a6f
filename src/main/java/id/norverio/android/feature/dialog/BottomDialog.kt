/*
 * Bottom-sheet fragment that lists DialogModel items, marks the selected one and reports a tapped
 * row to a Listener before dismissing itself. Callers must call setData before showing it, because
 * the list, title, type and selection live only in fields, not in the arguments bundle. On attach,
 * the listener is taken from the parent fragment or the host context. On show, the sheet is
 * stretched to full height and expanded.
 */
package id.norverio.android.feature.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import id.norverio.android.R
import id.norverio.android.models.DialogModel

class BottomDialog : BottomSheetDialogFragment() {

    private var data: List<DialogModel>? = null
    private var selected: DialogModel? = null
    private var mListener: Listener? = null
    private var type: Int? = -1
    private var title = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment, when present, must implement Listener, and otherwise the host context
        // must, or the cast throws ClassCastException. This also replaces any listener given
        // through setListener beforehand.
        mListener = parentFragment?.let { it as Listener } ?: context as Listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: BottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val window: Window? = dialog.window

        window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        // Runs once the dialog is showing, when the material sheet container exists to be resized.
        dialog.setOnShowListener { di: DialogInterface ->
            val sheetDialog: BottomSheetDialog = di as BottomSheetDialog
            val sheet: FrameLayout? =
                sheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
            sheet?.layoutParams?.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            // Forcing STATE_EXPANDED opens the full-height sheet at once instead of at its peek
            // height; the !! throws if the container id is not found.
            val behaviour: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from(sheet!!)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        }

        return dialog
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_places_dialog, container, false)
    }

    override fun onDetach() {
        mListener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returns without setup when the fragment is no longer attached to a context.
        context ?: return
        requireView().findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(requireContext())
        }
        requireView().findViewById<TextView>(R.id.tv_title).text = title
        // data is held only in fields, so without setData (for example after recreation) the
        // sheet dismisses itself.
        val list = data ?: run { dismiss(); return }
        requireView().findViewById<RecyclerView>(R.id.list).adapter = ItemAdapter(list, selected)
        val dialog = this
        requireView().findViewById<ImageView>(R.id.close_btn).setOnClickListener {
            dialog.dismiss()
        }
    }

    fun setData(title: String, type: Int, data: List<DialogModel>, selected: DialogModel?) {
        this.title = title
        this.type = type
        this.data = data
        this.selected = selected
    }

    /**
     * Only lasts if called after attachment, since onAttach overwrites mListener.
     */
    fun setListener(listener: Listener) {
        mListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface Listener {
        fun onItemClicked(data: DialogModel, type: Int)
    }

    /**
     * Inner class, so the click handler reads the fragment's data, type and mListener fields, not
     * the adapter's copies.
     */
    inner class ViewHolder internal constructor(inflater: LayoutInflater, parent: ViewGroup):
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_place, parent, false)) {
        internal val button: TextView = itemView.findViewById(R.id.tv_name)
        internal val check: ImageView = itemView.findViewById(R.id.iv_check)

        init {
            button.setOnClickListener {
                // dismiss sits inside this block, so with no listener a tap neither reports nor
                // closes the sheet.
                mListener?.apply {
                    data?.get(adapterPosition)?.also {
                        // type is set by setData; left null, the !! throws here.
                        onItemClicked(data = it, type = type!!)
                    }
                    dismiss()
                }
            }
        }

    }

    inner class ItemAdapter(val data: List<DialogModel>, val selected: DialogModel?):
        RecyclerView.Adapter<ViewHolder>() {

        override fun getItemCount() = data.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                inflater = LayoutInflater.from(parent.context),
                parent = parent
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = data[position]
            holder.button.text = item.value
            // Reset on every bind because holders are recycled; otherwise a reused row could keep
            // a stale check mark.
            holder.check.visibility = View.INVISIBLE
            // Matches on id, not on object identity: with a selected id of 3, only the row whose
            // id is 3 shows the check.
            if (selected != null && item.id == selected.id) {
                holder.check.visibility = View.VISIBLE
            }
        }
    }

    companion object {

        const val TAG = "BottomDialog"

        fun newInstance(): BottomDialog {
            return BottomDialog().apply {
                // Starts with an empty arguments bundle; the real content arrives later through
                // setData.
                arguments = Bundle()
            }
        }

    }
}
