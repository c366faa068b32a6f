/*
 * Shows a full-height bottom sheet listing Staff rows and reports a tapped row to a Listener. The
 * caller creates it with newInstance, hands over a title, a position, the list and a selected
 * entry through setData, and then shows it. onViewCreated binds the title and hands the list to
 * ItemAdapter, whose ViewHolder forwards row clicks. The listener is taken from the parent
 * fragment or the host context in onAttach and is cleared in onDetach. All state lives in plain
 * fields, not in the arguments bundle.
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
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import id.norverio.android.R
import id.norverio.android.models.staff.Staff
import id.norverio.android.utils.Helper
import id.norverio.android.utils.glide.GlideApp

/**
 * Bottom sheet that lists Staff rows. setData must be called before the view is created, because
 * the sheet dismisses itself when there is no list to bind.
 */
class DetailDialog : BottomSheetDialogFragment() {
    /**
     * Set in onAttach, so the parent fragment, or the host context when there is no parent, must
     * implement Listener or the cast throws ClassCastException. A value from setListener is
     * overwritten if onAttach runs after it.
     */
    private var mListener: Listener? = null
    private var title: String = ""
    /**
     * Starts at -1 until setData runs. It is passed back unchanged in every click callback, so it
     * identifies the caller's slot, not the tapped row.
     */
    private var position: Int? = -1
    private var data: List<Staff>? = null
    private var selected: Staff? = null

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

    fun setData(title: String, position: Int, list: List<Staff>, selected: Staff?) {
        this.title = title
        this.position = position
        this.data = list
        this.selected = selected
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val fd = super.onCreateDialog(savedInstanceState)
        @SuppressLint("RestrictedApi") val dialog = fd as BottomSheetDialog
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Expand the sheet to full height once it is shown
        dialog.setOnShowListener { d ->
            val dialog = d as BottomSheetDialog
            // The !! below requires this Material sheet container to exist. Stretching it to
            // MATCH_PARENT and forcing STATE_EXPANDED opens the sheet at full screen height
            // instead of a partial peek.
            val layout = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            layout?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            val bottomSheet = BottomSheetBehavior.from(layout!!)
            bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_places_dialog_days, container, false)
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
        // The layout manager and title are set before the data check, so they are in place even
        // when the next step dismisses the sheet.
        requireView().findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<TextView>(R.id.tv_title).text = title
        val list = data ?: run { dismiss(); return }
        requireView().findViewById<RecyclerView>(R.id.list).adapter = ItemAdapter(list, selected)
        requireView().findViewById<ImageView>(R.id.close_btn).setOnClickListener { dismiss() }
    }

    companion object {
        const val TAG = "DetailDialog"

        fun newInstance(): DetailDialog {
            val fragment = DetailDialog()
            val args = Bundle()
            // The bundle stays empty and setData writes only fields, so nothing passed to it
            // survives a recreation of the fragment.
            fragment.arguments = args
            return fragment
        }
    }

    inner class ItemAdapter(val data: List<Staff>, val selected: Staff?) : RecyclerView.Adapter<ViewHolder>() {
        @SuppressLint("SetTextI18n", "ResourceAsColor", "SimpleDateFormat")
        override fun onBindViewHolder(holder: ViewHolder, i: Int) {
            val item = data[i]
            // Glide loads item.img with id_face as the error image, center-crops it and then
            // rounds it with an 8-pixel corner radius.
            requireActivity().let {
                GlideApp.with(it)
                    .load(item.img)
                    .error(R.drawable.id_face)
                    .transform(CenterCrop(), RoundedCorners(8))
                    .into(holder.photo)
            }
            // date_update must be non-null, or !! throws while the row binds. Helper's result for
            // the two patterns shown becomes the row's date text.
            val day = Helper.getAbbreviatedFromDateTime(item.date_update!!,
                "yyyy-MM-dd HH:mm:ss",
                "EEEE, dd MMMM yyyy HH:mm")
            holder.name.setText(item.full_name)
            holder.date.setText(day)
            holder.status.setText(item.status)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context), parent)
        }
    }

    inner class ViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_list_staffchatgrup, parent, false)) {
        internal val photo: ImageView = itemView.findViewById(R.id.iv_photo)
        internal val name: TextView = itemView.findViewById(R.id.tv_name)
        internal val date: TextView = itemView.findViewById(R.id.tv_date)
        internal val status: TextView = itemView.findViewById(R.id.tv_status)
        /**
         * This field is nullable because the row layout may lack ll_wrapper, and a row without it
         * gets no click handling.
         */
        internal val wrapper: LinearLayout? = itemView.findViewById(R.id.ll_wrapper)
        init {
            wrapper?.setOnClickListener {
                // The click reads the dialog's own data field rather than the adapter's property;
                // both hold the same list from onViewCreated. It reports the Staff at
                // adapterPosition together with the position given to setData.
                mListener?.let { listener ->
                    data?.let { list ->
                        list[adapterPosition]?.let {
                            listener.onUserClicked(it, position!!)
                        }
                    }
                }
            }
        }
    }

    interface Listener {
        fun onUserClicked(user: Staff, position: Int)
    }
}
