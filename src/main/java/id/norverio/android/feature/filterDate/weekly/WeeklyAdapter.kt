/*
 * Shows week ranges as "from - to" labels and marks the row whose two ends both equal the selected
 * range. Taps go to a callback set through setCallback. setItems replaces the rows and the
 * selection together and redraws every row.
 */
package id.norverio.android.feature.filterDate.weekly

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import id.norverio.android.R
import id.norverio.android.models.FilterDialogDate
import id.norverio.android.utils.Helper

/**
 * The weeks of one month, "dd MMM - dd MMM yyyy" each; the week equal to the selected range is
 * marked. A tap reports the week to the callback.
 */
class WeeklyAdapter : RecyclerView.Adapter<WeeklyAdapter.ViewHolder>() {
    private val items = mutableListOf<FilterDialogDate>()
    private var selected: FilterDialogDate? = null
    /**
     * Set only through setCallback; while it is null, taps do nothing.
     */
    private var callback: ItemClickCallback? = null

    interface ItemClickCallback {
        fun onClick(data: FilterDialogDate)
    }

    fun setCallback(callback: ItemClickCallback?) {
        this.callback = callback
    }

    /**
     * The rows are copied into the adapter's own list; a null selection marks no week.
     */
    fun setItems(list: MutableList<FilterDialogDate>, selected: FilterDialogDate?) {
        items.clear()
        items.addAll(list)
        this.selected = selected
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_filter_week, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = view.findViewById(R.id.tv_name)

        fun bind(data: FilterDialogDate) {
            val context = itemView.context
            // Only the end date carries the year, so a week from 2024-12-30 to 2025-01-05 shows
            // only 2025.
            val from = Helper.getDateFormat(context, data.dateFrom ?: "", "yyyy-MM-dd", "dd MMM")
            val to = Helper.getDateFormat(context, data.dateTo ?: "", "yyyy-MM-dd", "dd MMM yyyy")
            name.text = "$from - $to"
            // Both ends must match as text, so a month range passed as the selection never marks a
            // week, even where the two overlap.
            val isSelected = selected?.let { it.dateFrom == data.dateFrom && it.dateTo == data.dateTo } ?: false
            name.setBackgroundColor(ContextCompat.getColor(context, if (isSelected) R.color.colorPrimary else R.color.white))
            name.setTextColor(ContextCompat.getColor(context, if (isSelected) R.color.white else R.color.black))
            // The listener is set again on each bind because holders are reused; the callback is
            // read at tap time.
            itemView.setOnClickListener { callback?.onClick(data) }
        }
    }
}
