/*
 * Gives every grid cell the same spacing, in pixels, on all four sides. Two neighbouring cells
 * therefore sit twice that apart, while the outer edges get it once.
 */
package id.norverio.android.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The same spacing around every cell of a grid.
 */
public class GridItemOffsetDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public GridItemOffsetDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
