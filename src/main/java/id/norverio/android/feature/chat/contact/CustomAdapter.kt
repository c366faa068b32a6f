/*
 * Binds a list of ContactModel entries to ListView rows, with one layout and one ViewHolder per
 * row. A new row is inflated only when ListView offers no view to reuse, and the holder is kept in
 * the row's tag so its TextViews are looked up once. Tapping a row's chat label starts
 * DetailActivity with that contact's name and phone.
 */
package id.norverio.android.feature.chat.contact

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import id.norverio.android.R
import id.norverio.android.R.id as ViewIds
import id.norverio.android.feature.chat.chatUser.DetailActivity

class CustomAdapter(private val context: Context, private val contactModelArrayList: ArrayList<ContactModel>) : BaseAdapter() {
    /**
     * All rows share one view type. ListView may reuse any row, and getView rebinds every field
     * of the holder for the current contact.
     */
    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun getCount(): Int {
        return contactModelArrayList.size
    }

    override fun getItem(position: Int): Any {
        return contactModelArrayList[position]
    }

    override fun getItemId(position: Int): Long {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0L
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    inner class ViewHolder {

        var tvname: TextView? = null
        var tvnumber: TextView? = null
        var tvchat: TextView? = null
    }

    var callback: onItemClickCallback? = null

    interface onItemClickCallback {
        fun onClick(name: String, phone: String)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val rowView: View

        if (convertView == null) {
            holder = ViewHolder()
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The row is inflated with no parent; the true attach flag has no effect without one.
            rowView = inflater.inflate(R.layout.lv_item, null, true)

            // this code gets references to objects in the lv_item layout
            holder.tvname = rowView.findViewById(ViewIds.name) as TextView
            holder.tvnumber = rowView.findViewById(ViewIds.number) as TextView
            holder.tvchat = rowView.findViewById(ViewIds.tv_app) as TextView

            rowView.tag = holder
        } else {
            // A recycled row already carries its holder in the tag from when it was first
            // inflated.
            holder = convertView.tag as ViewHolder
            rowView = convertView
        }

        // this code sets the values of the objects to values from the arrays
        holder.tvname!!.text = contactModelArrayList[position].names
        holder.tvnumber!!.text = contactModelArrayList[position].numbers

        // Name and phone are read back from the freshly bound text, and the listener is replaced
        // on each bind, so a reused row opens the contact it now shows.
        val name = holder.tvname!!.text.toString()
        val phone = holder.tvnumber!!.text.toString()
        holder.tvchat?.setOnClickListener {
            getItemData(position, name, phone)
        }
        return rowView
    }

    /**
     * Send Contact Data to Detail Activity
     */
    fun getItemData(position: Int, name: String, phone: String) {
        val intent = Intent(context, DetailActivity::class.java)
        intent.putExtra("phone", phone)
        intent.putExtra("name", name)
        intent.putExtra("img", "")
        // NEW_TASK lets startActivity work when the adapter's context is not an Activity; "img" is
        // sent as an empty string.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}
