/*
 * Gives each item offsets so that neighbours are a fixed gap apart and the outer edges get no gap.
 * In a grid, the cross-axis gap is split across spans, and every row after the first gets the full
 * gap before it. Linear lists put the gap before every item but the first.
 */
package com.app.baozi.views.easyrecyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts space px between items, not at the outer edges. In a vertical grid the column gap is split
 * so every column keeps the same width, e.g. 2 columns and 30px: the left cell gets 0/15 px
 * left/right, the right cell 15/0.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            int spanCount = grid.getSpanCount();
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int start = lp.getSpanIndex();
            int end = start + lp.getSpanSize();
            // The row comes from the span size lookup, so a row of wide items still counts as one
            // group.
            boolean notFirstRow = grid.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) > 0;
            // Example with 3 spans and 30px: span 0 gets 0/20, span 1 gets 10/10 and span 2 gets
            // 20/0. Every cell gives up 20px in total, so the columns stay equal.
            int before = start * space / spanCount;
            int after = space - end * space / spanCount;
            if (grid.getOrientation() == RecyclerView.VERTICAL) {
                outRect.set(before, notFirstRow ? space : 0, after, 0);
            } else {
                // A horizontal grid uses the same split on top and bottom and puts the row gap on
                // the left.
                outRect.set(notFirstRow ? space : 0, before, 0, after);
            }
        } else if (position > 0) {
            if (manager instanceof LinearLayoutManager
                    && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) {
                // A horizontal linear list puts the gap left of each item after the first. Any
                // other manager, vertical or not linear, puts it on top.
                outRect.set(space, 0, 0, 0);
            } else {
                outRect.set(0, space, 0, 0);
            }
        }
    }
}
