/*
 * Shows a list of staff chats fetched through a presenter, and refreshes it both on
 * pull-to-refresh and by a handler post that repeats every 15 seconds. initAction stores the root
 * view, wires the list, the refresh control and the contact button, then asks the presenter to
 * load. The presenter answers through setData, showErrorMessage or showSuccessMessage, and each of
 * these stops the refresh spinner. Polling stops when the contact screen opens or the fragment is
 * destroyed, and onResume posts it again. Tapping a row opens the detail screen with that staff
 * member's phone, name and image.
 */
package id.norverio.android.feature.homeChat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import id.norverio.android.R
import id.norverio.android.base.BaseFragment
import id.norverio.android.feature.chat.chatUser.DetailActivity
import id.norverio.android.feature.chat.contact.ContactActivity
import id.norverio.android.feature.chat.list.ChatListAdapter
import id.norverio.android.feature.dialog.QrDialog
import id.norverio.android.feature.scan.ScanCodeActivity
import id.norverio.android.models.staff.Staff
import id.norverio.android.rest.entity.RestException
import id.norverio.android.ui.EndlessRecyclerViewScrollListener
import id.norverio.android.ui.ext.toast
import id.norverio.android.utils.AppConstant

class HomeChatFragment : BaseFragment<HomeChatPresenter, HomeChatContract.View>(),
    HomeChatContract.View, QrDialog.Listener {
    /**
     * Assigned in initAction; reading it earlier throws UninitializedPropertyAccessException, so
     * every view lookup here depends on initAction having run.
     */
    lateinit var _view: View
    private var myRunnable: Runnable? = null
    private lateinit var scrollListener: EndlessRecyclerViewScrollListener
    private val CODE_OPEN_TRACK = 1002
    /**
     * Public because ChatScrollListener reads its item count.
     */
    val adapter = ChatListAdapter()
    /**
     * Handler() binds to the looper of the thread that constructs the fragment, so the polling
     * runnable runs on that thread.
     */
    private var handler = Handler()

    override fun createPresenter(): HomeChatPresenter {
        return HomeChatPresenter(activity as Context, this)
    }

    override fun onCreateLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_home_chat, container, false)
    }

    /**
     * _view must be set before renderView, which looks up every widget through it.
     */
    override fun initAction(view: View) {
        _view = view
        renderView()

        presenter?.onViewCreated()

        reloadData()
    }

    private fun renderView() {
        _view.findViewById<SwipeRefreshLayout>(R.id.sw_refresh).setOnRefreshListener {
            // Resets the endless-scroll counters so paging state starts over with the reloaded
            // list.
            scrollListener.resetState()
            reloadData()
        }

        /** Reloads the chat list every 15 seconds **/
        myRunnable?.let { handler.removeCallbacks(it) }
        // The runnable reposts itself after each reload, so the list is reloaded every 15000 ms
        // until its callbacks are removed; the earlier instance is removed just above so that a
        // repeated renderView leaves only one polling loop.
        myRunnable = object : Runnable {
            override fun run() {
                this@HomeChatFragment.reloadData()
                handler.postDelayed(this, 15000)
            }
        }

        // The first poll fires 15 s after setup; initAction already loads once right away.
        handler.postDelayed(myRunnable!!,15000)

        /** Start - Render Chat List **/
        val manager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        _view.findViewById<RecyclerView>(R.id.rv_list).layoutManager = manager
        _view.findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        _view.findViewById<RecyclerView>(R.id.rv_list).layoutManager = manager
        // Keeps up to 30 off-screen row views for reuse without rebinding.
        _view.findViewById<RecyclerView>(R.id.rv_list).setItemViewCacheSize(30)
        _view.findViewById<RecyclerView>(R.id.rv_list).itemAnimator = DefaultItemAnimator()

        // Gets the same manager as the RecyclerView so it can read the visible positions.
        scrollListener = ChatScrollListener(manager, this)
        _view.findViewById<RecyclerView>(R.id.rv_list).addOnScrollListener(scrollListener)
        adapter.setCallback(object:ChatListAdapter.ItemClickCallback {
            override fun onClick(data: Staff) {
                openChatPage(data)
            }
        })

        /** Contact button **/
        _view.findViewById<LinearLayout>(R.id.btn_contact).setOnClickListener {
            onContactPage()
        }
    }

    override fun onContactPage() {
        // Clears every pending post on this handler, which stops the 15-second polling. onResume
        // restarts it on return.
        handler.removeCallbacksAndMessages(null)
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable!!)
        }
        val intent = Intent(activity, ContactActivity::class.java)
        intent.putExtra("code", AppConstant.Code.CODE_OPEN_VIEW)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Nothing is posted until renderView has created the runnable; removing it first keeps a
        // single pending post.
        myRunnable?.let {
            handler.removeCallbacks(it)
            handler.postDelayed(it, 15000)
        }
    }

    override fun reloadData() {
        // Shows the spinner, which stays on until one of the presenter's callbacks turns it off.
        _view.findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isRefreshing = true
        presenter?.loadData()
    }

    override fun setData(list: List<Staff>) {
        hideLoadingDialog()

        _view.findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isRefreshing = false

        // Replaces the whole list on each load rather than appending.
        adapter.clearAdapter()
        adapter.setItems(list)
    }

    /**
     * Passes the phone number under both "data" and "phone", and starts the screen with request
     * code 1002.
     */
    override fun openUserPage(data: Staff) {
        val phone = data.phone_number
        val fullName = data.full_name
        val intent = Intent(activity, DetailActivity::class.java)
        intent.putExtra("data", phone)
        intent.putExtra("phone", phone)
        intent.putExtra("name", fullName)
        intent.putExtra("img", data.img)
        startActivityForResult(intent, CODE_OPEN_TRACK)
    }

    override fun openChatPage(data: Staff) {
        val phone = data.phone_number
        val fullName = data.full_name
        val intent = Intent(activity, DetailActivity::class.java)
        intent.putExtra("data", phone)
        intent.putExtra("phone", phone)
        intent.putExtra("name", fullName)
        intent.putExtra("img", data.img)
        startActivityForResult(intent, CODE_OPEN_TRACK)
    }

    override fun openScanPage() {
        val intent = Intent(activity, ScanCodeActivity::class.java)
        startActivityForResult(intent, CODE_OPEN_TRACK)
    }

    override fun showErrorMessage(code: Int, msg: String) {
        hideLoadingDialog()
        _view.findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isRefreshing = false
        // Three REST error codes route to the login, maintenance or update screen; any other code
        // only shows msg as a toast.
        when (code) {
            RestException.CODE_USER_NOT_FOUND -> restartLoginActivity()
            RestException.CODE_MAINTENANCE -> openMaintenanceActivity()
            RestException.CODE_UPDATE_APP -> openUpdateActivity()
            else -> {
                toast(msg)
            }
        }
    }

    override fun showSuccessMessage(message: String?) {
        hideLoadingDialog()
        _view.findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isRefreshing = false
        if (message != null) toast(message)
        // Reloads after a successful action so the list reflects the change.
        reloadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears every pending post so the runnable cannot call reloadData after destruction.
        handler.removeCallbacksAndMessages(null)
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable!!)
        }
        presenter?.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        presenter?.onDestroy()
    }

    override fun openQr(data: String, name: String) {
        val dialog = QrDialog.newInstance()
        dialog.setDataQr(data, name)
        // The cast requires the host activity to be a FragmentActivity.
        dialog.show((activity as FragmentActivity).supportFragmentManager, "QrDialog")
    }

    override fun onPay(selected: Staff?, index: Int, value: String) {

    }

    companion object {
        @JvmStatic
        fun newInstance(): HomeChatFragment {
            // Attaches an empty arguments bundle.
            val fragment = HomeChatFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
