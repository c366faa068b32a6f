/*
 * Shows a bottom sheet listing working days with their start and finish times, highlighting
 * today's row and reporting which day is tapped. The caller creates the sheet with newInstance,
 * then calls setData and optionally setListener before it is shown, because onViewCreated reads
 * the stored title, list and selection. The fragment's fields are shared state: ItemAdapter gets
 * the list and selection when the view is built, and each ViewHolder reads the listener and the
 * fragment's list when a row is clicked. A click passes the day to the listener and closes the
 * sheet.
 */
package id.norverio.android.feature.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import id.norverio.android.R
import id.norverio.android.models.days.Days
import id.norverio.android.utils.Helper

/**
 * Keeps its data in plain fields, not in arguments, so the values are lost if the fragment is
 * recreated.
 */
class ScheduleDialog : BottomSheetDialogFragment() {
    private var selected: Days? = null
    /**
     * Starts at -1 and is set by setData; it is passed unchanged to the listener as the caller's
     * index.
     */
    private var position: Int? = -1
    private var title = ""
    private var data: List<Days>? = null

    companion object {
        const val TAG = "DaysDialog"

        /**
         * The arguments bundle is empty, and all content arrives through setData.
         */
        fun newInstance(): ScheduleDialog {
            val args = Bundle()
            val fragment = ScheduleDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Implemented by the caller to receive the tapped day and an index.
     */
    interface Listener {
        fun onItemClicked(days: Days, position: Int)
    }

    private var mListener: Listener? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentFragment
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast works only because the theme and base class create a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        // Expand the bottom sheet to full height once it is shown
        dialog.setOnShowListener(DialogInterface.OnShowListener {
            // Making the sheet container MATCH_PARENT and the behaviour STATE_EXPANDED makes the
            // sheet open at full height rather than peeking; the !! throws if the container id is
            // not found.
            val dialog = it as BottomSheetDialog
            val sheetInternal = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            sheetInternal?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            val behaviour = BottomSheetBehavior.from(sheetInternal!!)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        })
        return dialog
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_places_dialog_days, container, false)
    }

    override fun onDetach() {
        mListener = null
        super.onDetach()
    }

    /**
     * Returns early with no context, leaving the view without a layout manager.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = context ?: return
        requireView().findViewById<RecyclerView>(R.id.list).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<TextView>(R.id.tv_title).text = title
        // Without setData (for example after recreation) the sheet dismisses itself.
        val list = data ?: run { dismiss(); return }
        // The adapter gets the list and selection as captured now, so a later setData does not
        // refresh a sheet that is already showing.
        requireView().findViewById<RecyclerView>(R.id.list).adapter =
            ItemAdapter(data = list, selected)

        requireView().findViewById<ImageView>(R.id.close_btn).setOnClickListener {
            dismiss()
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    fun setListener(listener: Listener) {
        mListener = listener
    }

    /**
     * Sets the title and the index together; the list and selection are replaced on every call.
     */
    fun setData(title: String, i: Int, list: List<Days>, selected: Days?) {
        title?.let {
            this.title = it
            position = i
        }
        data = list
        this.selected = selected
    }

    /**
     * Inner so that a click can reach the fragment's listener, list and dismiss.
     */
    inner class ViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_list_days, parent, false)) {
        internal val button: TextView = itemView.findViewById(R.id.tv_name)
        internal val start: TextView = itemView.findViewById(R.id.tv_start)
        internal val finish: TextView = itemView.findViewById(R.id.tv_finish)
        internal val wrapper: LinearLayout? = itemView.findViewById(R.id.ll_wrapper)
        /**
         * Colours and background are captured on creation, so a reused row can go back to its look
         * before it was highlighted.
         */
        internal val defaultButtonColors = button.textColors
        internal val defaultStartColors = start.textColors
        internal val defaultFinishColors = finish.textColors
        internal val defaultBackground = wrapper?.background?.constantState

        init {
            // Rows with no wrapper cannot be clicked; with no listener set, a click neither
            // reports nor closes the sheet.
            wrapper?.setOnClickListener { view ->
                mListener?.let { listener ->
                    data?.get(adapterPosition)?.let {
                        listener.onItemClicked(it, position)
                    }
                    dismiss()
                }
            }
        }

    }

    inner class ItemAdapter(val data: List<Days>, val selected: Days?) :
        RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup, i: Int
        ): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context), parent)
        }

        @SuppressLint("SetTextI18n", "ResourceAsColor", "SimpleDateFormat")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val places = data[position]
            holder.button.text = places.name_days
            holder.start.text = places.start_working
            holder.finish.text = places.finish_working
            // Formats the day's date with the EEEE pattern, the full weekday name, and compares it
            // with name_days to find today's row.
            val strDate = Helper.getAbbreviatedFromDateTime(
                places.dates, "yyyy-MM-dd HH:mm:ss", "EEEE"
            )
            // Highlight and blink the row for today's day
            if (strDate == places.name_days) {
                // Fades the row from transparent to opaque over 100 ms after a 600 ms delay, then
                // reverses forever, so today's row blinks.
                val animation: Animation = AlphaAnimation(0.0f, 1.0f)
                animation.duration = 100
                animation.startOffset = 600
                animation.repeatMode = Animation.REVERSE
                animation.repeatCount = Animation.INFINITE
                holder.wrapper?.startAnimation(animation)

                holder.button.setTextColor(Color.parseColor("#FFFFFF"))
                holder.start.setTextColor(Color.parseColor("#FFFFFF"))
                holder.finish.setTextColor(Color.parseColor("#FFFFFF"))
                holder.wrapper?.setBackgroundColor(Color.parseColor("#C87107"))
            } else {
                // Rows are recycled, so a row reused after showing today must have its animation,
                // colours and background reset.
                holder.wrapper?.clearAnimation()
                holder.button.setTextColor(holder.defaultButtonColors)
                holder.start.setTextColor(holder.defaultStartColors)
                holder.finish.setTextColor(holder.defaultFinishColors)
                // newDrawable gives each reset row its own background instance instead of sharing
                // one drawable.
                holder.wrapper?.background = holder.defaultBackground?.newDrawable()
            }


        }

        /**
         * Counts the list given to the adapter, not the fragment's current list.
         */
        override fun getItemCount(): Int {
            return data.size
        }


    }
}
