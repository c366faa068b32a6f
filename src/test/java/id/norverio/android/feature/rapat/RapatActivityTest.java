/*
 * Opens the staff meeting list with an empty Intent, waits for the one meeting to load, and checks
 * that the add button is hidden. It then taps the first row and checks that MainRapatActivity is
 * started with that meeting in the "data" extra.
 */
package id.norverio.android.feature.rapat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import id.norverio.android.R;
import id.norverio.android.feature.buatRapat.main.MainRapatActivity;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.testing.StandIn;

/** The staff member's meeting list (meeting/list.php): a tap opens the meeting's page; no add button. */
@RunWith(RobolectricTestRunner.class)
public class RapatActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void listsMeetingsAndOpensTheTappedOne() {
        standIn.signIn();
        RapatActivity activity = Robolectric.buildActivity(RapatActivity.class, new Intent()).setup().get();
        // The list fills in after a request, so the test waits for its one item.
        StandIn.await(() -> activity.getAdapter().getItemCount() == 1);

        // The add button is found as the second child of the refresh layout's parent, so this
        // lookup depends on the layout's child order.
        View addButton = ((ViewGroup) activity.findViewById(R.id.sw_refresh).getParent()).getChildAt(1);
        assertEquals(View.GONE, addButton.getVisibility());
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Measuring and laying out the RecyclerView creates its view holders. Without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Rapat Evaluasi Bulanan", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        row.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainRapatActivity.class.getName(), page.getComponent().getClassName());
        // The meeting id travels as a string.
        assertEquals("1", ((Rapat) page.getSerializableExtra("data")).getId_meeting());
    }
}
