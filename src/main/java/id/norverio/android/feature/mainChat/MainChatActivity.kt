/*
 * Chat home screen with two ViewPager tabs, individual chats and groups, under a toolbar with
 * search, scan, QR and home actions. Each change in the search text turns on the swipe-refresh
 * indicator and goes to presenter.search. The scan action goes through presenter.onCheckScan to
 * openScanPage, and a scanned string returned under "data" is sent to presenter.searchByScan. The
 * presenter answers with openUserPage (DetailActivity), openQr (QrDialog) or showErrorMessage.
 * Back and home both restart the main activity rather than simply finishing this one.
 */
package id.norverio.android.feature.mainChat

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import id.norverio.android.R
import id.norverio.android.base.BaseActivity
import id.norverio.android.feature.chat.chatUser.DetailActivity
import id.norverio.android.feature.dialog.QrDialog
import id.norverio.android.feature.homeChat.HomeChatFragment
import id.norverio.android.feature.homeGrup.HomeGrupFragment
import id.norverio.android.feature.menu.MenuFragment
import id.norverio.android.feature.scan.ScanCodeActivity
import id.norverio.android.models.TabModel
import id.norverio.android.models.staff.Staff
import id.norverio.android.rest.entity.RestException
import id.norverio.android.ui.ViewPagerAdapter
import id.norverio.android.ui.ext.toast

class MainChatActivity: BaseActivity<MainChatPresenter, MainChatContract.View>(),
    MainChatContract.View,
    MenuFragment.MenuClick,
    QrDialog.Listener {

    /**
     * Created once with the activity and reused as the tab pages, so each tab keeps a single
     * fragment instance.
     */
    private val homeChatFragment = HomeChatFragment.newInstance()
    private val homeGrupFragment = HomeGrupFragment.newInstance()

    private var mFragmentManager: FragmentManager? = null
    private var viewPagerAdapter: ViewPagerAdapter?= null
    private val CODE_OPEN_SCAN = 1003

    private var isPressTwice = false
    /**
     * Bound to the thread that constructs the activity; onBackPressed removes all its pending
     * callbacks and messages before leaving.
     */
    private var handler: Handler = Handler()
    private var myRunnable: Runnable? = null

    private fun renderView() {
        // The toolbar must be installed before supportActionBar is read, or the block below would
        // see null.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarc))
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayUseLogoEnabled(true)
            actionBar.setHomeButtonEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setTitle(getString(R.string.lbl_app_chat))
            actionBar.setElevation(0f)
            actionBar.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.colorPrimaryDark))
        }

        mFragmentManager = supportFragmentManager

        // Created before setupTab so setupViewPager can fill it before it is attached.
        viewPagerAdapter = ViewPagerAdapter(supportFragmentManager)
        setupTab()
    }
    private fun setupTab() {
        // Insertion order is tab order: index 0 is chat and index 1 is group.
        val madapter = ArrayList<TabModel>()
        madapter.add(TabModel().apply {
            fragment = homeChatFragment
            title = getString(R.string.lbl_chat)
        })
        madapter.add(TabModel().apply {
            fragment = homeGrupFragment
            title = getString(R.string.lbl_group)
        })

        setupViewPager(madapter)
    }
    private fun setupViewPager(adapter: List<TabModel>) {
        for(item in adapter) {
            viewPagerAdapter?.addFragment(item.fragment, item.title)
        }

        findViewById<ViewPager>(R.id.viewpager).adapter = viewPagerAdapter
        findViewById<TabLayout>(R.id.tabs).tabMode = TabLayout.MODE_FIXED
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(findViewById<ViewPager>(R.id.viewpager))
        // With two pages, a limit of 2 keeps both fragments alive when the user switches tabs.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 2
    }

    override fun createLayout(): Int {
        return R.layout.activity_main_chat
    }

    override fun createPresenter(): MainChatPresenter {
        return MainChatPresenter(this, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // DetailActivity is also started with CODE_OPEN_SCAN, so a RESULT_OK carrying a "data"
        // string from either screen goes to searchByScan.
        if (requestCode == CODE_OPEN_SCAN) {
            if (resultCode == RESULT_OK) {
                val value = data?.getStringExtra("data")
                if(value != null) {
                    getPresenter()?.searchByScan(value)
                }
            }
        }
    }

    override fun onBackPressed() {
        handler.removeCallbacksAndMessages(null)
        if (myRunnable != null)
            handler.removeCallbacks(myRunnable!!)


        // super is not called, so back never just pops this activity; it always goes through
        // restartMainActivity.
        restartMainActivity()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_page_chat, menu)

        val nusultionlaynMenuInfo = menu.findItem(R.id.action_search).getActionView()
        // The cast requires the action_search item in menu_page_chat to declare this SearchView
        // class as its action view.
        val searchByName = nusultionlaynMenuInfo as SearchView
        searchByName.queryHint = getString(R.string.lbl_search)
        searchByName.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(nusultionlaynMenuInfo: String): Boolean {
                // Submit is left to SearchView's default handling; searching already happens on
                // every text change.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Runs on every keystroke, including when the text is cleared to empty, so each
                // change starts a new search.
                findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isRefreshing = true
                getPresenter()?.search(newText)
                return false
            }
        })

        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        getPresenter()?.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up and the home action behave the same; all branches still return the superclass
            // result.
            android.R.id.home -> restartMainActivity()
            R.id.action_home -> restartMainActivity()
            R.id.action_scan -> getPresenter()?.onCheckScan()
            R.id.action_qr -> getPresenter()?.getDataUser()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun openUserPage(kr: Staff) {
        // The phone number is sent under both "data" and "phone"; a null phone_number gives null
        // extras.
        val id = kr.phone_number
        val name = kr.full_name

        val intent = Intent(this, DetailActivity::class.java)
        intent.putExtra("data", id)
        intent.putExtra("phone", id)
        intent.putExtra("name", name)
        intent.putExtra("img", kr.img)
        startActivityForResult(intent, CODE_OPEN_SCAN)
    }

    override fun showErrorMessage(code: Int, msg: String) {
        // Same code routing as in the other screens, but every other code shows msg as a toast.
        if(code == RestException.CODE_USER_NOT_FOUND) {
            restartLoginActivity()
        }  else if (code == RestException.CODE_MAINTENANCE) {
            openMaintenanceActivity()
        } else if(code == RestException.CODE_UPDATE_APP) {
            openUpdateActivity()
        }
        else {
            toast(this, msg)
        }
    }

    override fun openQr(data: String,name: String) {
        val QrDialog = QrDialog.newInstance()
        QrDialog.setDataQr(data,name)
        // Shown with the tag "PaymentDialog" through the activity's own fragment manager.
        QrDialog.show(supportFragmentManager, "PaymentDialog")
    }

    override fun openScanPage() {
        startActivityForResult(Intent(this, ScanCodeActivity::class.java),
            CODE_OPEN_SCAN)
    }

    override fun startingUpActivity(savedInstanceState: Bundle?) {
        renderView()

        // Called after renderView so the presenter's first callbacks find the tabs and toolbar
        // built.
        getPresenter()?.onViewCreated(intent)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun loadStore() {
    }

    override fun onPay(data: Staff?, nominal: Int, content: String) {
    }
}
