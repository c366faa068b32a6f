package id.norverio.android.feature;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** For the tests of the health, prescription, inventory and management screens: a laid-out list row. */
public final class HealthInventoryScreens {
    private HealthInventoryScreens() {
    }

    /** Lays the list out on a phone-sized area so the row at position exists and can be tapped. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
