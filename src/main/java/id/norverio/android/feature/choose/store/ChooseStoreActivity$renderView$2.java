/*
 * Scroll listener that the store screen attaches to its list; it keeps the screen's layout manager
 * and the screen itself so that it can reach the refresh view and the adapter. When the first
 * row's visibility changes, it turns pull-to-refresh on or off, and it does nothing when more
 * pages are requested.
 */
package id.norverio.android.feature.choose.store;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.norverio.android.R;
import id.norverio.android.ui.EndlessRecyclerViewScrollListener;

public final class ChooseStoreActivity$renderView$2 extends EndlessRecyclerViewScrollListener {
    public final LinearLayoutManager $layoutManager;
    public final ChooseStoreActivity this$0;

    /**
     * The layout manager goes both to the base listener and into a field, and the activity
     * reference lets callbacks reach the screen's views and adapter.
     */
    public ChooseStoreActivity$renderView$2(LinearLayoutManager layoutManager, ChooseStoreActivity activity) {
        super(layoutManager);
        this.$layoutManager = layoutManager;
        this.this$0 = activity;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
    }

    // Pull-to-refresh is only allowed at the top of a non-empty list.
    @Override
    public void onFirstItemVisible(boolean isVisible) {
        ((SwipeRefreshLayout) this$0.findViewById(R.id.sw_refresh)).setEnabled(isVisible && this$0.getAdapter().getItemCount() > 0);
    }
}
