/*
 * Extends EasyRecyclerView to keep running totals of how far its list has scrolled, and reports
 * the vertical total to one optional listener. Every constructor registers the same scroll
 * listener. scrollTo uses those totals to move the list to an absolute offset.
 */
package com.app.baozi.views.easyrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollListenerRecyclerView extends EasyRecyclerView {
    public ScrollListenerRecyclerView(Context context) {
        super(context);
        addScrollListener();
    }

    public ScrollListenerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addScrollListener();
    }

    public ScrollListenerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addScrollListener();
    }

    /**
     * These hold the sum of every dx and dy seen since creation and serve as the current offset;
     * nothing resets them.
     */
    private int sx = 0;
    private int sy = 0;

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        // Scrolls by the gap between the target and the running total. For example, with sy at
        // 300, scrollTo(0, 500) asks for 200 more, and onScrolled then raises sy to 500 if the
        // list can move that far.
        getRecyclerView().scrollBy(x - sx, y - sy);
    }

    private void addScrollListener() {
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                sx += dx;
                sy += dy;
                super.onScrolled(recyclerView, dx, dy);
                if (mScrollListener != null) {
                    mScrollListener.ScrollChange(sy);
                }
            }
        });
    }

    private RecyclerScrollChangeListener mScrollListener = null;


    public interface RecyclerScrollChangeListener {
        void ScrollChange(int total);
    }


    public void setRecyclerScrollListener(RecyclerScrollChangeListener mScrollListener) {
        this.mScrollListener = mScrollListener;

    }
}
