/*
 * Lists jobs in a swipe-to-refresh RecyclerView and opens DetailActivity with a job's invoice
 * number when a row is tapped. The presenter fetches the data and answers through setData or
 * showErrorMessage. reloadData clears the adapter, shows the spinner and asks the presenter again.
 * The inflated root is kept in _view, which initAction must set before any of these callbacks
 * touch it, and the presenter is released in onDetach.
 */
package id.norverio.android.feature.manageJob.job.finishJob

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import id.norverio.android.R
import id.norverio.android.base.BaseFragment
import id.norverio.android.feature.manageJob.job.detail.DetailActivity
import id.norverio.android.models.job.Job
import id.norverio.android.rest.entity.RestException

import kotlinx.android.synthetic.main.fragment_dataorder_transaction.view.*

/**
 * Finished jobs. Tab of MainJobActivity: the caller's finished jobs; a tap opens the job's detail.
 */
class FinishJobFragment : BaseFragment<FinishJobPresenter, FinishJobContract.View>(), FinishJobContract.View {

    /** Implemented by the host activity. */
    interface Listener

    // lateinit: reloadData, setData and showErrorMessage throw
    // UninitializedPropertyAccessException if they run before initAction stores the root view.
    private lateinit var _view: View
    val adapter = FinishJobAdapter()

    override fun createPresenter(): FinishJobPresenter {
        return FinishJobPresenter(activity as Context, this)
    }

    override fun onCreateLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_dataorder_transaction, container, false)
    }

    override fun initAction(view: View) {
        _view = view
        renderView()
        // The spinner is turned on before the first load, so the first setData or showErrorMessage
        // is what turns it off.
        view.sw_refresh.isRefreshing = true
        presenter?.onViewCreated()
    }

    override fun onDetach() {
        super.onDetach()
        presenter?.onDestroy()
    }

    override fun reloadData() {
        _view.sw_refresh.isRefreshing = true
        // The list is emptied before the request, so a failed reload leaves nothing behind the
        // error text.
        adapter.clearAdapter()
        presenter?.loadTransaction()
    }

    override fun setData(data: MutableList<Job>) {
        _view.sw_refresh.isRefreshing = false
        _view.rv_list.visibility = View.VISIBLE
        _view.tv_error.visibility = View.GONE
        adapter.setItems(data)
    }

    override fun showErrorMessage(code: Int, msg: String) {
        _view.sw_refresh.isRefreshing = false
        // The session, maintenance and update codes leave this screen for the matching activity.
        // Every other code, including 999, hides the list and shows msg in tv_error.
        when (code) {
            RestException.CODE_USER_NOT_FOUND -> restartLoginActivity()
            RestException.CODE_MAINTENANCE -> openMaintenanceActivity()
            RestException.CODE_UPDATE_APP -> openUpdateActivity()
            else -> {
                _view.rv_list.visibility = View.GONE
                _view.tv_error.visibility = View.VISIBLE
                _view.tv_error.text = msg
            }
        }
    }

    private fun renderView() {
        _view.sw_refresh.setOnRefreshListener { reloadData() }
        _view.rv_list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        _view.rv_list.adapter = adapter
        adapter.setCallback(object : FinishJobAdapter.ItemClickCallback {
            override fun onClick(data: Job) {
                // A row without an invoice number does nothing on tap; DetailPresenter would close
                // at once on a null "data" extra.
                data.no_invoice?.let { openDetail(it) }
            }
        })
    }

    override fun openDetail(id: String) {
        // No "main" extra is set, so the detail screen's isOpenMain stays false.
        startActivity(Intent(activity, DetailActivity::class.java).putExtra("data", id))
    }

    companion object {
        @JvmStatic
        fun newInstance(): FinishJobFragment {
            val fragment = FinishJobFragment()
            // An empty arguments bundle; this fragment reads no parameters.
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
