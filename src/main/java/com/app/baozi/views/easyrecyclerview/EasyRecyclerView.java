/*
 * Builds its own RecyclerView inside a FrameLayout, so a layout can place one view while callers
 * set the adapter, layout manager, decorations and scroll listeners through it. getRecyclerView
 * hands out the inner list for anything else. Each constructor calls initView, so the inner list
 * exists before any setter can run.
 */
package com.app.baozi.views.easyrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A FrameLayout holding one RecyclerView that fills it; list calls are passed on to the inner list.
 */
public class EasyRecyclerView extends FrameLayout {
    private RecyclerView mRecyclerView;

    public EasyRecyclerView(Context context) {
        super(context);
        initView();
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        mRecyclerView = new RecyclerView(getContext());
        // Only the inner list gets the over-scroll setting; the frame keeps its own.
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        // The list fills the frame. It still needs a layout manager from the caller before any
        // rows are laid out.
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecyclerView.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.addOnScrollListener(listener);
    }
}
