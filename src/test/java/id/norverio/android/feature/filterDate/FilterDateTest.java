/*
 * Drives the date-filter MainActivity through Robolectric. open builds it with a FilterDialogDate
 * in the "data" extra, and list settles the main looper and lays out rv_list so that its rows
 * exist as child views. Each test then clicks a row and reads the FilterDialogDate the activity
 * sets as its result. One test covers the weekly list; the other covers the monthly tab with year
 * paging.
 */
package id.norverio.android.feature.filterDate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import id.norverio.android.R;
import id.norverio.android.feature.filterDate.main.MainActivity;
import id.norverio.android.models.FilterDialogDate;

/** The date filter that the transaction history opens for a result. */
@RunWith(RobolectricTestRunner.class)
public class FilterDateTest {

    /**
     * Starts the activity with the given range as the current selection. setup() takes it through
     * create, start and resume before the test touches any view.
     */
    private static MainActivity open(String from, String to) {
        FilterDialogDate current = new FilterDialogDate();
        current.setDateFrom(from);
        current.setDateTo(to);
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("data", current)).setup().get();
    }

    private static RecyclerView list(MainActivity activity) {
        // The looper is idled first so that adapter updates posted during setup or after a click
        // are applied. Measure and layout follow at a fixed 1080 by 1920, because a RecyclerView
        // creates no child rows until it is laid out, and getChildAt would otherwise return null.
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void pickedWeekGoesBackToTheCaller() {
        MainActivity activity = open("2024-05-06", "2024-05-12");
        RecyclerView weeks = list(activity);
        // With the week 2024-05-06 to 2024-05-12 selected, the list holds five weeks. Row 0 is the
        // week before it, 2024-04-29 to 2024-05-05, as the assertions below check.
        assertEquals(5, weeks.getAdapter().getItemCount());

        weeks.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        FilterDialogDate result = shadowOf(activity).getResultIntent().getParcelableExtra("data");
        assertEquals("2024-04-29", result.getDateFrom());
        assertEquals("2024-05-05", result.getDateTo());
    }

    @Test
    public void monthlyTabPagesByYear() {
        MainActivity activity = open("2024-05-01", "2024-05-31");
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Tab index 1 switches the list to months: twelve rows for 2024, the year of the current
        // selection.
        tabs.getTabAt(1).select();
        RecyclerView months = list(activity);
        assertEquals(12, months.getAdapter().getItemCount());
        assertEquals("2024", ((TextView) activity.findViewById(R.id.tv_year)).getText().toString());

        // btn_next moves one year forward. list is called again so the rebuilt rows are laid out
        // before row 0, January 2025, is clicked.
        activity.findViewById(R.id.btn_next).performClick();
        months = list(activity);
        assertEquals("2025", ((TextView) activity.findViewById(R.id.tv_year)).getText().toString());
        months.getChildAt(0).performClick();
        FilterDialogDate result = shadowOf(activity).getResultIntent().getParcelableExtra("data");
        assertEquals("2025-01-01", result.getDateFrom());
        assertEquals("2025-01-31", result.getDateTo());
    }
}
