/*
 * Shows a list of pending jobs in a pull-to-refresh RecyclerView that is filled by a
 * PendingJobPresenter. The fragment asks the presenter to load, and the presenter answers through
 * setData or showErrorMessage. Both of those stop the spinner and switch between showing the list
 * and showing the error text. A reload can start from a swipe or from an onReloadTransaction event
 * on the EventBus, and each reload empties the adapter before calling loadTransaction. The host
 * activity must implement Listener, and initAction must run before any other view callback because
 * it sets _view. Tapping a job opens DetailActivity with that job's invoice number.
 */
package id.norverio.android.feature.manageJob.job.pendingJob

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import id.norverio.android.R
import id.norverio.android.base.BaseFragment
import id.norverio.android.events.onReloadTransaction
import id.norverio.android.feature.manageJob.job.detail.DetailActivity
import id.norverio.android.models.DialogModel
import id.norverio.android.models.FilterDialogDate
import id.norverio.android.models.job.Job
import id.norverio.android.rest.entity.RestException

import kotlinx.android.synthetic.main.fragment_dataorder_transaction.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PendingJobFragment : BaseFragment<PendingJobPresenter, PendingJobContract.View>(), PendingJobContract.View {

    /**
     * This is lateinit and is only set in initAction, so any method that reads it before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var _view: View
    interface Listener {
        fun openFilterByStatusDialog(name: String, items : MutableList<DialogModel>, selected : DialogModel, requestCode : Int)
    }

    private var listener: Listener?= null
    val adapter = PendingJobAdapter()
    /**
     * This is the request code matched in onActivityResult, and results that arrive with any other
     * code are ignored.
     */
    private val openFilter : Int = 1100


    override fun createPresenter(): PendingJobPresenter {
        return PendingJobPresenter(activity as Context, this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throwing here makes a host activity without Listener fail as soon as the fragment
        // attaches, not later when the listener is used.
        if (context is Listener){
            listener = context
        }  else {
            throw RuntimeException("$context must implement Listener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // The presenter is torn down and the bus unregistered only on detach, so events keep
        // reaching this fragment for as long as it is attached.
        presenter?.onDestroy()
        EventBus.getDefault().unregister(this)
        listener = null
    }

    override fun onCreateLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_dataorder_transaction, container, false)
    }

    override fun initAction(view: View) {
        // The check is needed because EventBus throws if the same subscriber registers twice,
        // which would happen when initAction runs again for a recreated view.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }

        _view = view
        renderView()

        // The spinner is shown before the first load, and setData or showErrorMessage turns it
        // off.
        view.sw_refresh.isRefreshing = true
        presenter?.onViewCreated()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result carrying the openFilter code empties the list and shows the spinner.
        if (resultCode == Activity.RESULT_OK && requestCode == openFilter) {
            var f_result : FilterDialogDate?
            if (data != null) {
                f_result = data.getParcelableExtra("data")
            }
            adapter.clearAdapter()
            _view.sw_refresh.isRefreshing = true
        }
    }


    /**
     * No threadMode is set, so this runs on whichever thread posts the event.
     */
    @Subscribe
    fun onEvent(event : onReloadTransaction) {
        if (event.isReload){
            reloadData()
        }
    }

    override fun reloadData() {
        _view.sw_refresh.isRefreshing = true
        // The adapter is cleared before the new load so old jobs are not shown next to the new
        // ones.
        adapter.clearAdapter()
        presenter?.loadTransaction()
    }



    override fun setData(list: MutableList<Job>) {
        _view.sw_refresh.isRefreshing = false
        _view.rv_list.visibility = View.VISIBLE
        _view.tv_error.visibility = View.GONE

        adapter.setItems(list)
    }

    override fun showErrorMessage(code: Int, msg: String) {
        _view.sw_refresh.isRefreshing = false
        // Three codes navigate away from the screen, and any other code hides the list and shows
        // msg in its place.
        when(code) {
            RestException.CODE_USER_NOT_FOUND -> {
                restartLoginActivity()
            }

            RestException.CODE_MAINTENANCE -> {
                openMaintenanceActivity()
            }

            RestException.CODE_UPDATE_APP -> {
                openUpdateActivity()
            }
            else  -> {
                _view.rv_list.visibility = View.GONE
                _view.tv_error.visibility = View.VISIBLE
                _view.tv_error.text = msg
            }
        }
    }


    private fun renderView() {
        _view.sw_refresh.setOnRefreshListener { reloadData() }

        val manager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        _view.rv_list.layoutManager = manager
        _view.rv_list.adapter = adapter

        adapter.setCallback(object : PendingJobAdapter.ItemClickCallback{
            override fun onClick(data: Job) {
                // The !! throws if a job has no invoice number.
                openDetail(data.no_invoice!!)
                Log.d("nomorp", data.no_invoice!!)
            }
        })
    }

    override fun openDetail(id: String) {
        val intent = Intent(activity, DetailActivity::class.java)
        intent.putExtra("data", id)
        startActivity(intent)
    }

    companion object {
        @JvmStatic
        fun newInstance(): PendingJobFragment{
            // The arguments bundle is empty.
            val fragment = PendingJobFragment()
            val args= Bundle()
            fragment.arguments = args
            return fragment
        }
    }

}
