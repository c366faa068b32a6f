/*
 * Checks two behaviours reached from the main screen: the saved app language and paging on the KPI
 * tab. With no saved language the default locale stays as it was and no language is written. Once
 * Settings holds My_Lang, the next start sets the default locale to that value. The second test
 * adds 20 copies of a KPI row and expects the list to hold 20 items at first, then 23 after
 * scrolling to its end.
 */
package id.norverio.android.feature.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import id.norverio.android.R;
import id.norverio.android.feature.kinerja.main.MainKinerjaActivity;
import id.norverio.android.testing.StandIn;

/** The language the main screen applies at start (prefs "Settings" / "My_Lang"), and the KPI screen its tab opens. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityLanguageTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void aFirstStartKeepsTheDeviceLanguageAndASavedOneIsApplied() {
        standIn.signIn();
        // The default locale applies to the whole process, so it is saved here and restored at the
        // end to keep other tests in the device language.
        Locale device = Locale.getDefault();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(device, Locale.getDefault());
        // An empty My_Lang shows that the first start did not write a language of its own.
        assertNull(main.getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("My_Lang", null));

        // commit writes the preference synchronously, so it is stored before the next start reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("Settings", Context.MODE_PRIVATE)
                .edit().putString("My_Lang", "in").commit();
        // A fresh start is needed because the language is applied when the screen starts.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(new Locale("in"), Locale.getDefault());
        Locale.setDefault(device);
    }

    @Test
    public void theKpiTabsListAppendsTheNextPageAtItsEnd() {
        standIn.signIn();
        JsonObject row = standIn.server.db().find("kinerja", "id_kinerja", "1");
        for (int i = 0; i < 20; i++) {
            // deepCopy gives each insert its own object, so the added rows share no state.
            standIn.server.db().insert("kinerja", "id_kinerja", row.deepCopy());
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.navigation_kpi);
        // Selecting the KPI tab starts MainKinerjaActivity as a separate activity, which is then
        // built from that intent.
        MainKinerjaActivity kpi = Robolectric.buildActivity(MainKinerjaActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = kpi.findViewById(R.id.recyclerView);
        // A first load of exactly 20 items shows that the list loads in pages.
        StandIn.await(() -> list.getAdapter().getItemCount() == 20);

        // Exact measure specs give the list a 400-pixel-high window, so it holds fewer rows than
        // it has and scrolling can move.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        // Scrolling far beyond the content reaches the end, and the count then rises from 20 to
        // 23.
        list.scrollBy(0, 100_000);
        StandIn.await(() -> list.getAdapter().getItemCount() != 20);
        assertEquals(23, list.getAdapter().getItemCount());
    }
}
