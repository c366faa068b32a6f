/*
 * Shows a three-column grid of FilterDialogDate entries for one year, with next and previous
 * buttons that ask MonthlyPresenter to change the year. The presenter sends data back through
 * setList and setYear, and a tapped entry goes straight to the host's Listener. initAction stores
 * the root view that setYear later reads, so view updates depend on initAction having run first.
 */
package id.norverio.android.feature.filterDate.monthly

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import id.norverio.android.R
import id.norverio.android.base.BaseFragment
import id.norverio.android.models.FilterDialogDate
import id.norverio.android.ui.GridItemOffsetDecoration

class MonthlyFragment : BaseFragment<MonthlyPresenter, MonthlyContract.View>(), MonthlyContract.View {

    companion object {
        @JvmStatic
        fun newInstance(): MonthlyFragment {
            return MonthlyFragment().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * Set in initAction; setYear reads it, so a call before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _view: View

    private val adapter = MonthlyAdapter()

    private var listener: Listener? = null

    private fun renderView() {
        val spacingInPixels = resources.getDimensionPixelSize(R.dimen.standard_margin)
        _view.findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(GridItemOffsetDecoration(spacingInPixels))

        val layoutManager = GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false)
        _view.findViewById<RecyclerView>(R.id.rv_list).layoutManager = layoutManager
        _view.findViewById<RecyclerView>(R.id.rv_list).adapter = adapter


        // Forwards the tapped item to the host; while listener is null the tap is dropped.
        adapter.callback = object : MonthlyAdapter.ItemClickCallback {
            override fun onClick(data: FilterDialogDate) {
                listener?.onSelected(data)
            }
        }

        _view.findViewById<ImageView>(R.id.btn_next).setOnClickListener {
            presenter?.onNextYear()
        }

        _view.findViewById<ImageView>(R.id.btn_prev).setOnClickListener {
            presenter?.onPrevYear()
        }

    }

    override fun initAction(view: View) {
        this._view = view

        // Wiring the grid before starting the presenter means any list it sends during
        // onViewCreated reaches an adapter already attached to the RecyclerView.
        renderView()

        // The presenter reads the host activity's intent; activity!! throws if the fragment is not
        // attached.
        presenter?.onViewCreated(activity!!.intent)


    }

    override fun onCreateLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_filter_monthly, container, false)
    }

    override fun setList(list: MutableList<FilterDialogDate>, selected: FilterDialogDate) {
        adapter.setItems(list, selected)
    }

    override fun setYear(year: String) {
        _view.findViewById<TextView>(R.id.tv_year).text = year
    }

    override fun createPresenter(): MonthlyPresenter {
        return MonthlyPresenter(activity!!,this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that does not implement Listener fails at once rather than silently
        // losing selections.
        if (context !is Listener) {
            throw RuntimeException("$context must implement Listener")
        }else{
            listener = context
        }
    }

    interface Listener {
        fun onSelected(data: FilterDialogDate)
    }
}
