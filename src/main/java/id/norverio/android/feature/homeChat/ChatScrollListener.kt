/*
 * Ties the chat list's scrolling to its pull-to-refresh control: the base endless-scroll listener
 * reports whether the first row is visible, and this listener then enables or disables the
 * fragment's refresh layout.
 */
package id.norverio.android.feature.homeChat

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import id.norverio.android.R
import id.norverio.android.ui.EndlessRecyclerViewScrollListener

class ChatScrollListener(val layoutManager: LinearLayoutManager, val fragment: HomeChatFragment) : EndlessRecyclerViewScrollListener(layoutManager) {
    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
    }

    override fun onFirstItemVisible(firstVisible: Boolean) {
        // With an empty adapter, refresh stays disabled even at the top.
        fragment._view.findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isEnabled =
            firstVisible && fragment.adapter.itemCount > 0
    }
}
