/*
 * Covers picker behaviour beyond picking, each test on its own picker after signIn(): a revoked
 * key sends it to LoginActivity, search narrows only from four characters, a pull to refresh
 * reloads without duplicating rows, and an unknown staff number shows the server's message while
 * the picker stays open. Lists, rows and texts are read through Screens.
 */
package id.norverio.android.feature.choose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import id.norverio.android.R;
import id.norverio.android.feature.choose.alokasi.ChooseAlokasiActivity;
import id.norverio.android.feature.choose.categoryexpense.ChooseCategoryExpenseActivity;
import id.norverio.android.feature.choose.diagnosa.ChooseDiagnosaActivity;
import id.norverio.android.feature.choose.keluargaPegawai.ChoosePegawaiActivity;
import id.norverio.android.testing.Screens;
import id.norverio.android.testing.StandIn;

/** What the pickers do besides picking: search, pull to refresh, and the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class ChooseRulesTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void keyTheServerNoLongerKnowsSendsPickerBackToLogin() {
        standIn.signIn();
        for (com.google.gson.JsonObject staff : standIn.server.db().table("staff")) {
            // Every staff row's key is replaced, so the server no longer knows the key of the
            // signed-in session.
            staff.addProperty("key", "revoked");
        }
        ChooseAlokasiActivity activity = Robolectric.buildActivity(ChooseAlokasiActivity.class).setup().get();

        // The picker finishes itself and LoginActivity is the next started screen.
        StandIn.await(activity::isFinishing);
        assertEquals("id.norverio.android.feature.login.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchFromFourCharactersNarrowsTheList() {
        standIn.signIn();
        ChooseCategoryExpenseActivity activity = Robolectric.buildActivity(ChooseCategoryExpenseActivity.class).setup().get();
        StandIn.await(() -> Screens.list(activity, R.id.rv_list).getAdapter().getItemCount() == 2);
        // The action bar's menu, built as the window builds it.
        androidx.appcompat.view.menu.MenuBuilder menu = new androidx.appcompat.view.menu.MenuBuilder(activity);
        // Filled by the screen's own onCreateOptionsMenu, so the SearchView carries whatever
        // listener the screen sets there.
        activity.onCreateOptionsMenu(menu);
        SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();

        // Three characters: "Tra" leaves both rows, checked at once.
        search.setQuery("Tra", false);
        assertEquals(2, Screens.list(activity, R.id.rv_list).getAdapter().getItemCount());

        search.setQuery("Tran", false);
        // Four characters filter to the one match; awaited in case the narrowed list arrives
        // later.
        StandIn.await(() -> Screens.list(activity, R.id.rv_list).getAdapter().getItemCount() == 1);
        assertEquals("Transportasi", Screens.text(Screens.row(Screens.list(activity, R.id.rv_list), 0), R.id.tv_name));
    }

    @Test
    public void pullToRefreshLoadsTheListAgainOnce() throws Exception {
        standIn.signIn();
        ChooseDiagnosaActivity activity = Robolectric.buildActivity(ChooseDiagnosaActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.sw_refresh);
        // The refresh listener is private with no getter, so it is read by reflection to fire a
        // refresh as a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);

        // The spinner is turned on first, as a swipe does, so its turning off marks the end of the
        // reload.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();

        StandIn.await(() -> !refresh.isRefreshing());
        // Still two rows: the reload replaces the list, where appending would give four.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void familyOfUnknownStaffShowsServersMessage() {
        standIn.signIn();
        // A number that no staff row has.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoosePegawaiActivity.class)
                .putExtra("phone_number", "080000000000");
        ChoosePegawaiActivity activity = Robolectric.buildActivity(ChoosePegawaiActivity.class, intent).setup().get();

        // The toast carries the server's message and is awaited because the answer arrives after
        // setup.
        StandIn.await(() -> "Pegawai tidak ditemukan".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The picker stays open with no rows.
        assertNull(Screens.row(Screens.list(activity, R.id.rv_list), 0));
    }
}
