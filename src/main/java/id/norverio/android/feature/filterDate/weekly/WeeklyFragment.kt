/*
 * Shows a vertical list of FilterDialogDate entries with previous and next month buttons, and
 * passes the tapped entry to the host activity. The host must implement Listener, which onAttach
 * checks. The presenter handles month paging and the activity intent, and pushes the list, the
 * current selection and the label back through setList and setMonthYear.
 */
package id.norverio.android.feature.filterDate.weekly

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import id.norverio.android.R
import id.norverio.android.base.BaseFragment
import id.norverio.android.models.FilterDialogDate

import kotlinx.android.synthetic.main.fragment_filter_weekly.view.*

class WeeklyFragment : BaseFragment<WeeklyPresenter, WeeklyContract.View>(), WeeklyContract.View {
    private val TAG = WeeklyFragment::class.java.simpleName

    // Assigned in initAction; renderView and setMonthYear read it, so any use before initAction
    // throws UninitializedPropertyAccessException.
    private lateinit var _view: View
    private var listener: Listener? = null
    private val adapter = WeeklyAdapter()

    interface Listener {
        fun onSelected(data: FilterDialogDate)
    }

    companion object {
        @JvmStatic
        fun newInstance(): WeeklyFragment {
            return WeeklyFragment().apply {
                arguments = Bundle()
            }
        }
    }

    private fun renderView() {
        _view.rv_list.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        _view.rv_list.adapter = adapter
        // Item taps go straight to the host listener; if listener is null the tap is dropped.
        adapter.setCallback(object : WeeklyAdapter.ItemClickCallback {
            override fun onClick(data: FilterDialogDate) {
                listener?.onSelected(data)
            }
        })
        _view.btn_next.setOnClickListener {
            presenter?.onNextMonth()
        }
        _view.btn_prev.setOnClickListener {
            presenter?.onPrevMonth()
        }
    }

    override fun initAction(view: View) {
        _view = view
        renderView()
        // The presenter starts only after _view and the click handlers are set up, so its
        // callbacks find ready views; activity!! throws if the fragment is detached.
        presenter?.onViewCreated(activity!!.intent)
    }

    override fun setList(list: MutableList<FilterDialogDate>, selected: FilterDialogDate) {
        adapter.setItems(list, selected)
    }

    override fun setMonthYear(year: String) {
        _view.tv_year.text = year
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that does not implement Listener fails immediately with a
        // RuntimeException.
        listener = if (context is Listener) context else throw RuntimeException("$context must implement Listener")
    }

    override fun onCreateLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_filter_weekly, container, false)
    }

    override fun createPresenter(): WeeklyPresenter {
        // The cast throws if the fragment has no activity yet.
        return WeeklyPresenter(activity as Context, this)
    }
}
