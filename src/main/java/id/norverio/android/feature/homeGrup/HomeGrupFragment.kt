/*
 * Shows a list of staff in a RecyclerView with pull-to-refresh and a timed reload, leaving the
 * loading to HomeGrupPresenter, which answers through the contract's View callbacks. initAction
 * stores the root view and has to run before any method that looks up views through _view; it
 * wires the list, starts the repeating reload and asks the presenter for data. reloadData turns
 * the refresh spinner on and calls the presenter, and setData, showErrorMessage or
 * showSuccessMessage turn it off. One Handler carries the 15-second reload: it is cleared when the
 * contact screen opens and on destroy, and rescheduled on resume.
 */
package id.norverio.android.feature.homeGrup

import android.app.Activity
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
import id.norverio.android.feature.chat.chatGrup.DetailActivity
import id.norverio.android.feature.chat.contact.ContactActivity
import id.norverio.android.feature.chat.list.ChatListAdapter
import id.norverio.android.feature.dialog.QrDialog
import id.norverio.android.feature.scan.ScanCodeActivity
import id.norverio.android.models.staff.Staff
import id.norverio.android.rest.entity.RestException
import id.norverio.android.ui.EndlessRecyclerViewScrollListener
import id.norverio.android.ui.ext.toast
import id.norverio.android.utils.AppConstant

class HomeGrupFragment : BaseFragment<HomeGrupPresenter, HomeGrupContract.View>(), HomeGrupContract.View,QrDialog.Listener {

    /**
     * Set in initAction; every findViewById call below reads it, so reloadData, setData or the
     * message callbacks throw UninitializedPropertyAccessException if they run before initAction.
     */
    lateinit var _view: View
    /**
     * Keeps a reference to the repeating reload so onResume, onContactPage and onDestroy can
     * reschedule or remove that same Runnable; it is null until renderView runs.
     */
    private var myRunnable: Runnable? = null

    /**
     * Created in renderView only after the layout manager exists; the refresh listener resets it
     * so the endless-scroll state starts over with the new list.
     */
    private lateinit var scrollListener: EndlessRecyclerViewScrollListener
    /** Request code of the detail screen. */
    private val CODE_OPEN_TRACK = 1002
    /** Request code of the scanner, whose result onActivityResult hands to the scan search. */
    private val CODE_OPEN_SCAN = 1003

    /**
     * One adapter for the fragment's lifetime; setData clears it and replaces all items rather
     * than appending.
     */
    val adapter = ChatListAdapter()

    override fun onCreateLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_home_chat, container, false)
    }

    private fun  renderView(){
        _view.findViewById<SwipeRefreshLayout>(R.id.sw_refresh).setOnRefreshListener {
            // Reset before reloading so the scroll listener's paging state does not carry over
            // from the old list.
            scrollListener.resetState()
            reloadData()
        }

        // Reload the list every 15 seconds
        val refresh = object : Runnable {
            override fun run() {
                reloadData()
                // Re-posts itself after each reload, so once started the loop keeps running until
                // its callbacks are removed from handler.
                handler.postDelayed(this,15000)
            }
        }
        myRunnable = refresh
        // The first timed run comes 15 seconds after setup; the immediate first load comes from
        // the reloadData call in initAction.
        handler.postDelayed(refresh,15000)


        val lManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        _view.findViewById<RecyclerView>(R.id.rv_list).layoutManager = lManager
        _view.findViewById<RecyclerView>(R.id.rv_list).adapter = adapter


        _view.findViewById<RecyclerView>(R.id.rv_list).layoutManager = lManager
        // Keeps up to 30 off-screen item views bound, so scrolling back does not rebind them.
        _view.findViewById<RecyclerView>(R.id.rv_list).setItemViewCacheSize(30)
        _view.findViewById<RecyclerView>(R.id.rv_list).itemAnimator = DefaultItemAnimator()

        scrollListener = object : EndlessRecyclerViewScrollListener(lManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
            }

            override fun onFirstItemVisible(isVisible: Boolean) {
                // Pull-to-refresh is enabled only when the top item is visible and the list has at
                // least one item, so a swipe in mid-list scrolls instead of refreshing and an
                // empty list cannot be swiped.
                _view.findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isEnabled = isVisible && adapter.getItemCount() > 0
            }
        }

        _view.findViewById<RecyclerView>(R.id.rv_list).addOnScrollListener(scrollListener)
        adapter.setCallback(object : ChatListAdapter.ItemClickCallback {
            override fun onClick(data: Staff) {
                openChatPage(data)
            }

        })

        _view.findViewById<LinearLayout>(R.id.btn_contact).setOnClickListener(View.OnClickListener {
            onContactPage()
        })



    }


    override fun initAction(view: View) {
        _view = view
        // Must come before reloadData, since renderView sets up the views, the scroll listener and
        // the runnable that later calls rely on.
        renderView()
        presenter?.onViewCreated()
        reloadData()
    }

    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the fragment.
     */
    private var handler: Handler = Handler()

    override fun onContactPage() {
        // Clearing all pending messages stops the 15-second loop while the contact screen is in
        // front; onResume starts it again.
        handler.removeCallbacksAndMessages(null)
        myRunnable?.let { handler.removeCallbacks(it) }

        val intent = Intent(activity, ContactActivity::class.java)
        intent.putExtra("code", AppConstant.Code.CODE_OPEN_VIEW)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Removing before posting leaves exactly one pending copy: two resumes without the removal
        // would give two reloads every 15 seconds.
        myRunnable?.let {
            handler.removeCallbacks(it)
            handler.postDelayed(it, 15000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        myRunnable?.let { handler.removeCallbacks(it) }

        presenter?.onDestroy()
    }
    override fun onDetach() {
        super.onDetach()
        presenter?.onDestroy()
    }

    override fun openChatPage(data: Staff) {
        val position = data.position
        val name = data.full_name
        val intent = Intent(activity, DetailActivity::class.java)
        intent.putExtra("data", position)
        intent.putExtra("position", position)
        intent.putExtra("name", name)
        intent.putExtra("img", data.img)
        startActivityForResult(intent, CODE_OPEN_TRACK)
    }

    override fun openQr(data: String, name: String) {
        var qr = QrDialog.newInstance()
        qr?.setDataQr(data, name)

        // The cast needs the fragment to be attached; with a null activity it throws.
        qr.show((activity as FragmentActivity).getSupportFragmentManager(), "QrDialog")
    }

    override fun openScanPage() {
        startActivityForResult(Intent(activity, ScanCodeActivity::class.java), CODE_OPEN_SCAN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the scanner is used; a null intent or a missing "data" extra is
        // ignored.
        if (requestCode == CODE_OPEN_SCAN && resultCode == Activity.RESULT_OK) {
            data?.getStringExtra("data")?.let { presenter?.searchByScan(it) }
        }
    }

    override fun openUserPage(data: Staff) {
        val position = data.position
        val name = data.full_name
        val intent = Intent(activity, DetailActivity::class.java)
        intent.putExtra("data", position)
        intent.putExtra("position", position)
        intent.putExtra("name", name)
        intent.putExtra("img", data.img)
        startActivityForResult(intent, CODE_OPEN_TRACK)
    }

    override fun reloadData() {
        // The spinner stays on until setData, showErrorMessage or showSuccessMessage turns it off.
        _view.findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isRefreshing = true
        presenter?.loadData()
    }

    override fun setData(list: List<Staff>) {
        hideLoadingDialog()
        _view.findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isRefreshing = false
        adapter.clearAdapter()
        adapter.setItems(list)
    }

    override fun showErrorMessage(code: Int, msg: String) {
        hideLoadingDialog()
        _view.findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isRefreshing = false
        // Three codes lead away from this screen, to login, maintenance or update; any other code
        // only shows msg as a toast.
        if (code == RestException.CODE_USER_NOT_FOUND) {
            restartLoginActivity()
        } else if (code == RestException.CODE_MAINTENANCE) {
            openMaintenanceActivity()
        } else if (code == RestException.CODE_UPDATE_APP) {
            openUpdateActivity()
        } else {
            toast(msg)
        }
    }

    override fun showSuccessMessage(msg: String?) {
        hideLoadingDialog()
        _view.findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isRefreshing = false
        msg?.let { toast(it) }
        // Each success starts a fresh load, which turns the spinner straight back on.
        reloadData()
    }

    override fun createPresenter(): HomeGrupPresenter {
        // The cast fails if activity is null, so the presenter can only be created while the
        // fragment is attached.
        return HomeGrupPresenter(activity as Context, this)
    }
    override fun onPay(selected: Staff?, position: Int, value: String) {
    }

    companion object {
        @JvmStatic
        fun newInstance(): HomeGrupFragment {
            // The fragment gets an empty arguments Bundle, so it reads no launch parameters.
            val f = HomeGrupFragment()
            val b = Bundle()
            f.arguments = b
            return f
        }
    }
}
