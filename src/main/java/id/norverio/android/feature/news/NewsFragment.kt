/*
 * Shows a vertical, pull-to-refresh list of News items, with NewsPresenter doing the loading and
 * setData receiving the results. initAction stores the root view and wires the list, adapter,
 * listeners and buttons through renderView. It then clears the adapter and asks the presenter to
 * load. A swipe repeats that clear-and-load cycle, and setData stops the spinner and hands the
 * items to the adapter. Tapping a row opens ViewNewsActivity with the item as the "data" extra,
 * and some server error codes route to the login, maintenance or update screens.
 */
package id.norverio.android.feature.news

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import id.norverio.android.R
import id.norverio.android.base.BaseFragment
import id.norverio.android.feature.hotNews.list.NewsListActivity
import id.norverio.android.feature.hotNews.view.ViewNewsActivity
import id.norverio.android.feature.main.MainActivity
import id.norverio.android.models.news.News
import id.norverio.android.rest.entity.RestException
import id.norverio.android.ui.EndlessRecyclerViewScrollListener

class NewsFragment : BaseFragment<NewsPresenter, NewsContract.View>(),
    NewsContract.View {

    /**
     * Root view saved by initAction, and every findViewById below goes through it, so renderView,
     * reloadData and setData must only run after initAction has set it.
     */
    private lateinit var _view: View
    private lateinit var scrollListener: EndlessRecyclerViewScrollListener
    val adapter: NewsAdapter = NewsAdapter()
    var list2: ArrayList<News> = ArrayList()

    /**
     * renderView needs _view, so it comes first; the adapter is then emptied before loadNews so
     * old rows are gone before new results arrive.
     */
    override fun initAction(view: View) {
        _view = view
        renderView()
        adapter.clearAdapter()
        presenter?.loadNews()
    }

    override fun onClose() {
        startActivity(Intent(activity, MainActivity::class.java))
    }

    override fun onCreateLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layout = R.layout.activity_hot_news
        return inflater.inflate(layout, container, false)
    }

    /**
     * Lets the presenter release its own resources with the fragment; if no presenter exists the
     * call is skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    /**
     * The News object travels under the "data" key, so News must be a type that Intent.putExtra
     * accepts.
     */
    override fun openViewNewsPage(data: News) {
        val intent = Intent(activity, ViewNewsActivity::class.java)
        intent.putExtra("data",data)
        startActivity(intent)
    }

    /**
     * Turns the spinner on itself because this can run without a swipe; setData turns it off once
     * results arrive.
     */
    override fun reloadData() {
        _view.findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isRefreshing=true
        adapter.clearAdapter()
        presenter?.loadNews()
    }

    override fun renderView() {
        val layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.VERTICAL,
            false
        )
        _view.findViewById<RecyclerView>(R.id.rv_list).layoutManager = layoutManager
        _view.findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        adapter.setCallback(object : NewsAdapter.ItemClickCallback {
            override fun onClick(data: News) {
                openViewNewsPage(data)
            }
        })
        scrollListener = object : EndlessRecyclerViewScrollListener(
            layoutManager
        ) {
            // A refresh is allowed only while the first item is visible and the list has items, so
            // pulling down mid-list scrolls instead of reloading.
            override fun onFirstItemVisible(isVisible: Boolean) {
                view!!.findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isEnabled =
                    isVisible && adapter.itemCount > 0
            }

            override fun onLoadMore(
                page: Int,
                totalItemsCount: Int,
                view: androidx.recyclerview.widget.RecyclerView
            ) {

            }

        }
        _view.findViewById<RecyclerView>(R.id.rv_list).addOnScrollListener(scrollListener)
        // The endless-scroll listener's state is reset before reloading, so it tracks the
        // refreshed list from its start.
        _view.findViewById<SwipeRefreshLayout>(R.id.sw_refresh).setOnRefreshListener {
            scrollListener.resetState()
            reloadData()
        }
        _view.findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            onClose()
        }
        _view.findViewById<TextView>(R.id.btn_news).setOnClickListener {
            startActivity(Intent(activity, NewsListActivity::class.java))
        }
    }

    /**
     * Called with the loaded items; it hides the loading dialog and stops the refresh spinner
     * before passing the items on.
     */
    override fun setData(list: List<News>) {
        hideLoadingDialog()
        _view.findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isRefreshing = false

        adapter.setItems(list)

    }
    override fun showContentView() {
    }

    override fun showErrorView(err: String) {
    }

    /**
     * Only these three codes lead anywhere; any other code is not acted on here.
     */
    override fun showErrorMessage(code: Int, msg: String) {
        if (code == RestException.CODE_USER_NOT_FOUND) {
            restartLoginActivity()
        } else if (code == RestException.CODE_MAINTENANCE) {
            openMaintenanceActivity()
        } else if (code == RestException.CODE_UPDATE_APP) {
            openUpdateActivity()
        }
    }

    /**
     * The presenter gets the host activity as its Context, so it must be created while the
     * fragment is attached.
     */
    override fun createPresenter(): NewsPresenter {
        return NewsPresenter(
            activity as Context,
            this
        )
    }
    companion object {

        /**
         * @return A new instance of NewsFragment.
         */
        @JvmStatic
        fun newInstance(): NewsFragment {
            val fragment =
                NewsFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
