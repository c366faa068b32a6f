/*
 * Shows a news list with pull-to-refresh and a search box that filters the loaded news by title.
 * startingUpActivity wires the views first and then calls the presenter's onViewCreated.
 * reloadData turns the refresh spinner on, empties the adapter and calls loadNews. The spinner
 * stays on until setData, setNews, showErrorMessage or showSuccessMessage turns it off. setNews
 * keeps the full list in list2, which the search filter and setList read, while setData only shows
 * a list. A RESULT_OK coming back from any launched screen reloads the list.
 */
package id.norverio.android.feature.hotNews.list

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import id.norverio.android.R
import id.norverio.android.base.BaseActivity
import id.norverio.android.feature.hotNews.view.ViewNewsActivity
import id.norverio.android.models.news.News
import id.norverio.android.rest.entity.RestException
import id.norverio.android.ui.EndlessRecyclerViewScrollListener
import id.norverio.android.ui.ext.toast

class NewsListActivity : BaseActivity<NewsListPresenter, NewsListContract.View>(),
    NewsListContract.View {
    /**
     * Shared by the swipe listener, the scroll listener, the search filter and every View
     * callback; it is attached to rv_list in renderView.
     */
    val adapter = NewsListAdapter()
    /**
     * Assigned in renderView; the refresh listener reads it only when a swipe happens, after
     * renderView has already set it.
     */
    private lateinit var scrollListener: EndlessRecyclerViewScrollListener

    /**
     * The list and adapter are wired before the presenter hears the view exists, so whatever it
     * delivers lands in a ready list.
     */
    override fun startingUpActivity(savedInstanceState: Bundle?) {
        renderView()
        presenter?.onViewCreated()
    }

    private fun renderView() {
        findViewById<SwipeRefreshLayout>(R.id.sw_refresh)
            .setOnRefreshListener {
                scrollListener.resetState()
                reloadData()
            }

        val mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = mLayoutManager
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        scrollListener = object : EndlessRecyclerViewScrollListener(mLayoutManager) {
            // Pull-to-refresh works only at the top of a non-empty list; an empty adapter keeps it
            // disabled even when the first position is visible.
            override fun onFirstItemVisible(isFirstItemVisible: Boolean) {
                findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isEnabled =
                    isFirstItemVisible && adapter.itemCount > 0
            }

            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {

            }
        }
        findViewById<RecyclerView>(R.id.rv_list).addOnScrollListener(scrollListener)

        // Tapping a row opens its detail page.
        adapter.setCallback(object : NewsListAdapter.ItemClickCallback {
            override fun onClick(data: News) {
                openViewNewsPage(data)
            }
        })
    }

    private fun setupToolbar() {
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.title = getString(R.string.tab_news)
            it.elevation = 0f
        }
    }

    /**
     * onActivityResult never compares the request code, so only the result code decides whether to
     * reload.
     */
    private val CODE_OPEN_EDIT = 102

    /**
     * The News goes under the key "data", the same key ViewNewsPresenter reads with
     * getSerializableExtra.
     */
    override fun openViewNewsPage(data: News) {
        val intent = Intent(this, ViewNewsActivity::class.java)
        intent.putExtra("data", data)
        startActivityForResult(intent, CODE_OPEN_EDIT)
    }

    override fun reloadData() {
        findViewById<SwipeRefreshLayout>(R.id.sw_refresh)
            .isRefreshing = true
        adapter.clearAdapter()
        presenter?.loadNews()
    }

    /**
     * list2 is left alone here, so a filtered result never replaces the stored full list.
     */
    override fun setData(list: List<News>) {
        hideLoadingDialog()
        findViewById<SwipeRefreshLayout>(R.id.sw_refresh)
            .isRefreshing = false
        adapter.setItems(list)
    }

    /**
     * The delivered list becomes list2, the source that later search filtering reads from.
     */
    override fun setNews(newsList: List<News>) {
        hideLoadingDialog()
        findViewById<SwipeRefreshLayout>(R.id.sw_refresh)
            .isRefreshing = false
        list2 = newsList as ArrayList<News>
        adapter.setItems(newsList)
    }

    /**
     * Three error codes send the user to other screens, and every other code shows errMsg as a
     * toast; a null message shows nothing.
     */
    override fun showErrorMessage(errId: Int, errMsg: String?) {
        hideLoadingDialog()
        findViewById<SwipeRefreshLayout>(R.id.sw_refresh)
            .isRefreshing = false
        when (errId) {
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
                errMsg?.let { this.toast(this, it) }
            }
        }
    }

    /**
     * After the toast the list is fetched again, so it shows the state after the successful
     * action.
     */
    override fun showSuccessMessage(msg: String?) {
        hideLoadingDialog()
        findViewById<SwipeRefreshLayout>(R.id.sw_refresh)
            .isRefreshing = false
        msg?.let {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
        reloadData()
    }

    fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * The toolbar is set up again on every resume, not only once at creation.
     */
    override fun onResume() {
        super.onResume()
        setupToolbar()
    }

    override fun createPresenter(): NewsListPresenter {
        return NewsListPresenter(this, this)
    }

    override fun createLayout(): Int {
        return R.layout.activity_list_category
    }

    /**
     * Home closes this screen, and the item is still passed on to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add_search, menu)
        var search: SearchView = menu.findItem(R.id.action_search).actionView as SearchView
        search.queryHint = getString(R.string.lbl_search_category)
        search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Every keystroke empties the list and shows the news loaded last whose title
                // holds the text; setData turns the spinner off. Returning false leaves the query
                // to SearchView's default handling.
                adapter.clearAdapter()
                findViewById<SwipeRefreshLayout>(R.id.sw_refresh)
                    .isRefreshing = true
                // Matching ignores case: with titles "Flood alert" and "Market", typing "FLOOD"
                // leaves only the first. Empty text matches every title, which brings back the
                // whole of list2. A null title counts as "", so it matches only empty text.
                setData(list2.filter { it.title.orEmpty().contains(newText, true) })
                return false
            }
        })

        return true
    }

    /**
     * The presenter is shut down after the superclass teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            reloadData()
        }
    }

    /**
     * Empty until setNews runs, so searching before the first load shows an empty list.
     */
    var list2 = ArrayList<News>()
    /**
     * Redraws the adapter from the stored full list, dropping any filter that was applied.
     */
    fun setList() {
        adapter.clearAdapter()
        adapter.setItems(list2 as List<News>)
        adapter.notifyDataSetChanged()
    }
}
