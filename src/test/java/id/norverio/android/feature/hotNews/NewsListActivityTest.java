/*
 * Tests the news list and detail screens after sign-in. The stored items are listed, and a row
 * click starts ViewNewsActivity; the test then builds that activity from the started intent. The
 * search view filters by title, and a key the server rejects finishes the list and starts
 * LoginActivity.
 */
package id.norverio.android.feature.hotNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import id.norverio.android.R;
import id.norverio.android.feature.hotNews.list.NewsListActivity;
import id.norverio.android.feature.hotNews.view.ViewNewsActivity;
import id.norverio.android.testing.Screens;
import id.norverio.android.testing.StandIn;

@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void storedNewsAreListedAndATapShowsTheItem() {
        standIn.signIn();
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // Waiting on the child count rather than the adapter count ensures rows are laid out
        // before getChildAt is used.
        StandIn.await(() -> rows.getChildCount() == 2);
        assertEquals("Rapat bulanan", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // Row 1 is the second item. Its title and detail must appear on the detail screen built
        // from the started intent.
        rows.getChildAt(1).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(ViewNewsActivity.class.getName(), opened.getComponent().getClassName());

        ViewNewsActivity view = Robolectric.buildActivity(ViewNewsActivity.class, opened).setup().get();
        assertEquals("Jadwal libur", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Kantor libur pada tanggal merah.",
                ((TextView) view.findViewById(R.id.tv_detail)).getText().toString());
    }

    @Test
    public void searchShowsTheNewsWhoseTitleHoldsTheText() {
        standIn.signIn();
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        // Uses the activity's getAdapter accessor. The menu is then inflated into a bare
        // MenuBuilder to reach the search view.
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        androidx.appcompat.view.menu.MenuBuilder menu = new androidx.appcompat.view.menu.MenuBuilder(list);
        list.onCreateOptionsMenu(menu);
        SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();

        search.setQuery("libur", false);

        // Checked without await, so the filtering must happen on the main thread within setQuery
        // and must not start a refresh.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Jadwal libur", Screens.text(Screens.row(Screens.list(list, R.id.rv_list), 0), R.id.tv_title));
        assertFalse(((SwipeRefreshLayout) list.findViewById(R.id.sw_refresh)).isRefreshing());
    }

    @Test
    public void unknownKeySendsBackToLogin() {
        standIn.signIn();
        // Changing the stored key after sign-in means the key the app signed in with no longer
        // matches the server's record.
        standIn.server.db().find("staff", "email", "staff@norverio.test").addProperty("key", "expired");
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        StandIn.await(list::isFinishing);

        assertEquals("id.norverio.android.feature.login.LoginActivity",
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
