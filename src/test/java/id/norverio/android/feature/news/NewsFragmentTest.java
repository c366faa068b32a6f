/*
 * Checks the news tab of the main screen. It switches the bottom bar to news and waits for the
 * list to fill with the store's two items. Clicking a row opens the news viewer with that item as
 * a Serializable "data" extra, and the header button opens the full news list. Both tests build a
 * fresh main screen after signing in.
 */
package id.norverio.android.feature.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import id.norverio.android.R;
import id.norverio.android.feature.hotNews.list.NewsListActivity;
import id.norverio.android.feature.hotNews.view.ViewNewsActivity;
import id.norverio.android.feature.main.MainActivity;
import id.norverio.android.testing.StandIn;

/** The news tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void theNewsTabListsTheStoresNewsAndOpensOne() {
        standIn.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.navigation_news);
        // The list view exists only once the news tab's view is attached, so it is searched for
        // only after this wait.
        StandIn.await(() -> main.findViewById(R.id.rv_list) != null);
        RecyclerView rows = main.findViewById(R.id.rv_list);
        StandIn.await(() -> rows.getChildCount() == 2);
        // Row order matters: row 0 is "Rapat bulanan" and row 1 is "Jadwal libur".
        assertEquals("Jadwal libur", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());

        rows.getChildAt(0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewNewsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Rapat bulanan", ((id.norverio.android.models.news.News) opened.getSerializableExtra("data")).getTitle());
    }

    @Test
    public void theNewsHeaderOpensTheNewsList() {
        standIn.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.navigation_news);
        StandIn.await(() -> main.findViewById(R.id.btn_news) != null);
        // Empties the queue of started intents, so the next read returns only the intent the news
        // button starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // Screens the start itself opened are not this test's subject.
        }

        main.findViewById(R.id.btn_news).performClick();
        assertEquals(NewsListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
