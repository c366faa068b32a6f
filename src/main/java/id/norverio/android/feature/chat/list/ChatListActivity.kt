/*
 * Shows a list of chat contacts (Staff) that refreshes itself every five seconds through a Handler
 * loop, and also supports pull-to-refresh, search, code scanning and a QR dialog. User actions go
 * to ChatListPresenter, and the presenter answers through the view callbacks here, such as
 * setData, openQr, openScanPage, showErrorMessage and showSuccessMessage. The polling loop, the
 * search listener, onPostPage, onContactPage and onDestroy all share the handler and myRunnable.
 * Leaving for the post or contact screen sets pollStoppedForPage so that onResume restarts polling
 * on return. startingUpActivity runs renderView before onViewCreated, so the list, adapter and
 * scrollListener exist before the presenter starts work.
 */
package id.norverio.android.feature.chat.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import id.norverio.android.R
import id.norverio.android.base.BaseActivity
import id.norverio.android.feature.chat.chatUser.DetailActivity
import id.norverio.android.feature.chat.contact.ContactActivity
import id.norverio.android.feature.dialog.QrDialog
import id.norverio.android.feature.scan.ScanCodeActivity
import id.norverio.android.models.staff.Staff
import id.norverio.android.rest.entity.RestException
import id.norverio.android.ui.EndlessRecyclerViewScrollListener
import id.norverio.android.ui.ext.toast
import id.norverio.android.utils.AppConstant
import kotlinx.android.synthetic.main.activity_list_chat.*

class ChatListActivity : BaseActivity<ChatListPresenter, ChatListContract.View>(), ChatListContract.View,
    QrDialog.Listener {

    // Request codes passed to startActivityForResult; onActivityResult treats CODE_OPEN_SCAN
    // specially and any other code as a possible reason to reload.
    private val CODE_OPEN_TRACK = 1002
    private val CODE_OPEN_SCAN = 1003

    private lateinit var scrollListener: EndlessRecyclerViewScrollListener
    private val handler = android.os.Handler()
    private var myRunnable: Runnable? = null
    // Set only by onPostPage and onContactPage and cleared by onResume, so an ordinary resume does
    // not post a second copy of the polling runnable.
    private var pollStoppedForPage = false
    override fun startingUpActivity(p0: Bundle?) {
        renderView()
        presenter?.onViewCreated()

    }

    override fun createLayout(): Int {
        return R.layout.activity_list_chat
    }

    override fun createPresenter(): ChatListPresenter {
        return ChatListPresenter(this, this)
    }

    // setData replaces the adapter's whole item list, and the search listener empties it before
    // each query.
    val adapter = ChatListAdapter()

    private fun renderView() {

        // reload the chat list every 5 seconds
        val r = object : Runnable {
            // The runnable reposts itself after each reload, so one post keeps it running every
            // 5000 ms until its callbacks are removed from handler.
            override fun run() {

                reloadData()
                handler.postDelayed(this, 5000)
            }
        }
        myRunnable = r
        // The first reload happens 5000 ms after setup, not at once.
        handler.postDelayed(r, 5000)
        setSupportActionBar(toolbarchat)
        supportActionBar?.let {
            supportActionBar?.setDisplayUseLogoEnabled(true)
            supportActionBar?.setHomeButtonEnabled(false)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setTitle(getString(R.string.lbl_app_chat))
            supportActionBar?.elevation = 0f
            supportActionBar?.setBackgroundDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.color.colorPrimaryDark
                )
            )
        }

//        setup refresh
        sw_refresh.setOnRefreshListener {
            // Resets the endless-scroll counters before reloading so they match the fresh list.
            scrollListener.resetState()
            reloadData()
        }

//        setup adapter
        val mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_list.layoutManager = mLayoutManager
        rv_list.adapter = adapter

        rv_list.layoutManager = mLayoutManager
        // Keeps up to 30 off-screen item views cached.
        rv_list.setItemViewCacheSize(30)
        rv_list.itemAnimator = DefaultItemAnimator()

        scrollListener = object : EndlessRecyclerViewScrollListener(mLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
            }

            override fun onFirstItemVisible(isVisible: Boolean) {
                // Pull-to-refresh is allowed only while the top item is visible and the list is
                // not empty. For example, it is disabled on an empty list or after the user
                // scrolls down.
                sw_refresh.isEnabled = isVisible && adapter.itemCount > 0
            }
        }
        rv_list.addOnScrollListener(scrollListener)
        adapter.setCallback(object : ChatListAdapter.ItemClickCallback {
            override fun onClick(data: Staff) {
                openChatPage(data)
            }
        })

        et_post_home.setOnClickListener {
            onPostPage()
        }
        btn_contact.setOnClickListener {
            onContactPage()
        }
    }

    override fun onResume() {
        super.onResume()
        // Posts the runnable again only after onPostPage or onContactPage stopped it.
        // removeCallbacks first ensures only one copy is queued, and the next reload comes 5000 ms
        // after the return.
        if (pollStoppedForPage) {
            pollStoppedForPage = false
            myRunnable?.let {
                handler.removeCallbacks(it)
                handler.postDelayed(it, 5000)
            }
        }
    }
    private fun setupToolbar() {
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.title = "${getString(R.string.lbl_chat_history)}"
            it.elevation = 0f
        }
    }

    override fun reloadData() {
        // The spinner stays on until setData, showErrorMessage or showSuccessMessage turns it off.
        sw_refresh.isRefreshing = true
        val presenter = presenter

        if (presenter != null) {
            presenter.loadData()
        }
    }

    // Called with the presenter's result. It replaces the whole list rather than appending to it.
    override fun setData(list: MutableList<Staff>) {
        hideLoadingDialog()
        sw_refresh?.isRefreshing = false
        adapter.clearAdapter()
        adapter.setItems(list)
    }

    override fun openUserPage(data: Staff) {
        val senderId = data.phone_number
        val name = data.full_name

        // The phone number goes under both "data" and "phone", and the result returns under
        // CODE_OPEN_TRACK.
        val intent = Intent(this, DetailActivity::class.java).apply {
            putExtra("data", senderId)
            putExtra("phone", senderId)
            putExtra("name", name)
            putExtra("img", data.img)
        }

        startActivityForResult(intent, CODE_OPEN_TRACK)
    }
    override fun openChatPage(data: Staff) {
        val senderId = data.phone_number
        val name = data.full_name

        val intent = Intent(this, DetailActivity::class.java).apply {
            putExtra("data", senderId)
            putExtra("phone", senderId)
            putExtra("name", name)
            putExtra("img", data.img)
        }

        // A RESULT_OK from this screen makes onActivityResult reload the list.
        startActivityForResult(intent, CODE_OPEN_TRACK)
    }
    override fun onPay(selected: Staff?, position: Int, value: String) {

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_page_chat, menu)

//        setup search view
        val searchItem = menu.findItem(R.id.action_search)
        // Assumes the menu item's action view is an androidx SearchView; any other type throws
        // ClassCastException.
        val searchView = searchItem.actionView as SearchView
        searchView.queryHint = "${getString(R.string.lbl_search)}"
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // Runs on every keystroke. It stops the polling loop, which onResume restarts only
            // when pollStoppedForPage is set, and it empties the list before asking the presenter
            // to search for newText.
            override fun onQueryTextChange(newText: String): Boolean {
                handler.removeCallbacksAndMessages(null)
                if (myRunnable != null) {
                    handler.removeCallbacks(myRunnable!!)
                }

                adapter.clearAdapter()
                sw_refresh.isRefreshing = true
                presenter?.search(newText)
                // Returning false leaves SearchView's default handling in place.
                return false
            }

        })

        // Returning true makes the inflated menu show.
        return true
    }


    override fun onBackPressed() {
        // Back goes through restartMainActivity instead of the default finish.
        restartMainActivity()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            android.R.id.home -> {
                restartMainActivity()
            }

            R.id.action_qr -> {
                presenter?.getDataUser()
            }

            R.id.action_scan -> {
                presenter?.onCheckScan()
            }

        }

        // The handled items still fall through to the superclass result.
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears every pending callback on handler so the runnable cannot touch views after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable!!)
        }

        presenter?.onDestroy()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A successful scan passes the scanned "data" string to searchByScan. A missing extra is
        // ignored.
        if (requestCode == CODE_OPEN_SCAN) {
            if (resultCode == Activity.RESULT_OK) {
                data?.getStringExtra("data")?.let {
                    presenter?.searchByScan(it)
                }
            }
        } else {
            // Any other request code with RESULT_OK reloads the list.
            if (resultCode == Activity.RESULT_OK) {
                reloadData()
            }
        }

    }

    override fun openQr(data: String, name: String) {
        val dialog = QrDialog.newInstance()
        dialog.setDataQr(data, name)
        // Shows the dialog under the fragment tag "PaymentDialog".
        dialog.show(supportFragmentManager, "PaymentDialog")
    }

    override fun openScanPage() {
        // The result comes back in onActivityResult under CODE_OPEN_SCAN.
        startActivityForResult(Intent(this, ScanCodeActivity::class.java), CODE_OPEN_SCAN)
    }

    override fun onPostPage() {
        // Stops the polling loop before leaving the screen. onResume restarts it on return.
        handler.removeCallbacksAndMessages(null)
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable!!)
        }
        pollStoppedForPage = true
        intent.putExtra("code", AppConstant.Code.CODE_OPEN_VIEW)
        startActivity(intent)
    }

    override fun onContactPage() {
        // Same as onPostPage: polling stops before the contact screen opens and onResume restarts
        // it on return.
        handler.removeCallbacksAndMessages(null)
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable!!)
        }
        pollStoppedForPage = true
        val intent = Intent(this, ContactActivity::class.java)
        intent.putExtra("code", AppConstant.Code.CODE_OPEN_VIEW)
        startActivity(intent)
    }

    override fun showErrorMessage(code: Int, msg: String) {
        hideLoadingDialog()
        sw_refresh?.isRefreshing = false
        // Session, maintenance and update codes lead to other screens. Every other code only shows
        // msg as a toast.
        if (code == RestException.CODE_USER_NOT_FOUND) {
            restartLoginActivity()
        } else if (code == RestException.CODE_MAINTENANCE) {
            openMaintenanceActivity()
        } else if (code == RestException.CODE_UPDATE_APP) {
            openUpdateActivity()
        } else {
            this.toast(this, msg)
        }
    }

    override fun showSuccessMessage(message: String?) {
        hideLoadingDialog()
        sw_refresh?.isRefreshing = false
        message?.let {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
        // Reloads after any success message, even when message is null.
        reloadData()
    }


}
