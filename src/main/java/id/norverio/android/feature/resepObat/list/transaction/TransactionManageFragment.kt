/*
 * Shows a searchable, filterable list of transactions in a RecyclerView with swipe-to-refresh, and
 * leaves the loading to a presenter. Every user action follows the same path: clear the adapter,
 * show the refresh spinner, then call a presenter method. Results come back through setList, and
 * failures through showErrorMessage. The host activity must implement Listener, which onAttach
 * enforces. The fragment is registered on the default EventBus from initAction until onDetach, so
 * an onReloadTransaction event posted elsewhere can trigger a reload. The date range is chosen in
 * a separate activity and returned through onActivityResult.
 */
package id.norverio.android.feature.resepObat.list.transaction

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import id.norverio.android.R
import id.norverio.android.base.BaseFragment
import id.norverio.android.events.onReloadTransaction
import id.norverio.android.feature.filterDate.main.MainActivity
import id.norverio.android.feature.resepObat.detail.DetailActivity
import id.norverio.android.models.DialogModel
import id.norverio.android.models.FilterDialogDate
import id.norverio.android.models.transaction.Transaction
import id.norverio.android.rest.entity.RestException
import kotlinx.android.synthetic.main.fragment_history_resep.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TransactionManageFragment :
    BaseFragment<TransactionManagePresenter, TransactionManageContract.View>(),
    TransactionManageContract.View {

    private var listener: Listener? = null
    private var idKesehatan: String? = null
    private var type: String? = null
    val adapter = TransactionManageAdapter()
    /**
     * Assigned in initAction; any method that uses it before then, such as onFilterStatusSelected
     * called early by the host, throws because it is lateinit.
     */
    private lateinit var _view: View
    /**
     * Request code for the date-filter activity; only this code is handled in onActivityResult.
     */
    private val openFilter: Int = 1100
    /**
     * Request code used when opening the detail screen; its result is not handled in this class.
     */
    private val CODE_OPEN_EDIT: Int = 102

    override fun createPresenter(): TransactionManagePresenter {
        return TransactionManagePresenter(activity as Context, this)
    }

    override fun initAction(view: View) {
        // initAction can run again when the view is recreated while the registration is still
        // active until onDetach, and EventBus rejects a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        _view = view
        renderView()
        _view.sw_refresh.isRefreshing = true
        presenter?.onViewCreated(idKesehatan, type)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only an OK result from the date picker is acted on. The extra may be null, and the new
        // range is only handed to the presenter by assignment; no load call is made here.
        if (resultCode == Activity.RESULT_OK && requestCode == openFilter) {
            val data = intent?.getParcelableExtra<FilterDialogDate>("data")
            adapter.clearAdapter()
            _view.sw_refresh.isRefreshing = true
            presenter?.filterDateSelected = data
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        } else {
            // Fails fast at attach time if the host does not implement Listener.
            throw RuntimeException(context.toString() + " must implement Listener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Values come from newInstance; missing keys leave both fields null, which is then passed
        // on to the presenter.
        arguments?.let {
            idKesehatan = it.getString("id_kesehatan")
            type = it.getString("type")
        }
    }

    override fun onCreateLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_history_resep, container, false)
    }

    /**
     * The presenter, the EventBus registration and the listener are all released on detach, which
     * pairs with the registration in initAction.
     */
    override fun onDetach() {
        super.onDetach()
        presenter?.onDestroy()
        EventBus.getDefault().unregister(this)
        listener = null
    }

    @Subscribe
    fun onEvent(data: onReloadTransaction) {
        // Events whose isReload is false are ignored.
        if (data.isReload) {
            reloadData()
        }
    }

    /**
     * Called by the host activity when a status is chosen in its bottom dialog.
     */
    override fun onFilterStatusSelected(data: DialogModel?) {
        adapter.clearAdapter()
        _view.sw_refresh.isRefreshing = true
        presenter?.onChangeStatus(data)
    }

    override fun openDetail(no_invoice: String) {
        val intent = Intent(activity, DetailActivity::class.java)
        // The detail screen receives the invoice number under the key "data".
        intent.putExtra("data", no_invoice)
        startActivityForResult(intent, CODE_OPEN_EDIT)
    }

    override fun openFilter(filterDateSelected: FilterDialogDate?) {
        val intent  = Intent(requireActivity(), MainActivity::class.java)
        // The current range, possibly null, is sent under "data", and the picker's result is read
        // back under the same key.
        intent.putExtra("data", filterDateSelected);
        startActivityForResult(intent, openFilter)
    }

    private fun renderView() {
        _view.sw_refresh.setOnRefreshListener { this.reloadData() }
        val myLayoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        _view.rv_list.layoutManager = myLayoutManager
        _view.rv_list.adapter = adapter

        adapter.setCallback(object : TransactionManageAdapter.ItemClickCallback {
            override fun onClick(data: Transaction) {
                // The invoice number is force-unwrapped, so a Transaction without no_invoice
                // throws here.
                openDetail(data.no_invoice!!)
            }
        })
        _view.btn_date.setOnClickListener {
            openFilter(presenter?.filterDateSelected)
        }
        _view.et_search.addTextChangedListener(object : TextWatcher {
            // Fires after every edit, so each keystroke clears the list and starts a new search
            // with the full current text.
            override fun afterTextChanged(s: Editable?) {
                adapter.clearAdapter()
                _view.sw_refresh.isRefreshing = true
                presenter?.onSearch(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Shared by swipe-to-refresh and the EventBus event; it reloads with whatever filters the
     * presenter currently holds.
     */
    override fun reloadData() {
        _view.sw_refresh.isRefreshing = true
        adapter.clearAdapter()
        presenter?.loadTransaction()
    }

    /**
     * A successful load stops the spinner and swaps any error message back for the list.
     */
    override fun setList(data: MutableList<Transaction>) {
        _view.sw_refresh.isRefreshing = false
        _view.rv_list.visibility = View.VISIBLE
        _view.tv_error.visibility = View.GONE
        adapter.setItems(data)
    }

    override fun showErrorMessage(code: Int, msg: String) {
        _view.sw_refresh.isRefreshing = false
        // Session, maintenance and update codes lead away from this screen; any other code
        // replaces the list with the message text.
        when (code) {
            RestException.CODE_USER_NOT_FOUND -> {
                restartLoginActivity()
            }
            RestException.CODE_MAINTENANCE -> {
                openMaintenanceActivity()
            }
            RestException.CODE_UPDATE_APP -> {
                openUpdateActivity()
            }
            else -> {
                _view.rv_list.visibility = View.GONE
                _view.tv_error.visibility = View.VISIBLE
                _view.tv_error.text = msg
            }
        }
    }

    /**
     * Implemented by the host activity so that a status-filter dialog can be shown at the activity
     * level.
     */
    interface Listener {
        fun openFilterByStatusDialog(
            title: String,
            list: List<DialogModel>,
            selected: DialogModel?,
            listener: Int
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(id_kesehatan: String? = null, type: String? = null): TransactionManageFragment {
            val fragment = TransactionManageFragment()
            val args = Bundle()
            args.putString("id_kesehatan", id_kesehatan)
            args.putString("type", type)
            fragment.arguments = args
            return fragment
        }
    }
}
