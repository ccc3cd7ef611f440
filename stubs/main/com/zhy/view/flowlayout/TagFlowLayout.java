/* Stand-in for the FlowLayout library (com.zhy.view.flowlayout), which no registry serves: a
 * FlowLayout of clickable tags from a TagAdapter, with optional selection (setSelected on the tag
 * view) of up to maxSelectCount tags. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;
    // 0 or less: taps select nothing.
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new LinkedHashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter adapter) {
        if (this.adapter != null && this.adapter.attached() == this) {
            this.adapter.attach(null);
        }
        this.adapter = adapter;
        selected.clear();
        if (adapter != null) {
            adapter.attach(this);
        }
        rebuildTags();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /** Lowering the limit drops the oldest selections beyond it. */
    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
        Iterator<Integer> it = selected.iterator();
        int keep = Math.max(count, 0);
        while (selected.size() > keep && it.hasNext()) {
            setTagSelected(it.next(), false);
            it.remove();
        }
    }

    /** Replaces every child with a fresh view from the adapter; selection is kept by position. */
    @SuppressWarnings("unchecked")
    void rebuildTags() {
        removeAllViews();
        if (adapter == null) {
            selected.clear();
            return;
        }
        int count = adapter.getCount();
        Iterator<Integer> it = selected.iterator();
        while (it.hasNext()) {
            if (it.next() >= count) {
                it.remove();
            }
        }
        for (int i = 0; i < count; i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setSelected(selected.contains(i));
            tag.setOnClickListener(v -> onTagTapped(tag, position));
            addView(tag);
        }
    }

    private void onTagTapped(View tag, int position) {
        if (maxSelectCount > 0) {
            if (selected.remove(position)) {
                tag.setSelected(false);
            } else if (maxSelectCount == 1) {
                // Single choice: the new tap moves the selection.
                for (Integer old : selected) {
                    setTagSelected(old, false);
                }
                selected.clear();
                selected.add(position);
                tag.setSelected(true);
            } else if (selected.size() < maxSelectCount) {
                selected.add(position);
                tag.setSelected(true);
            }
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(tag, position, this);
        }
    }

    private void setTagSelected(int position, boolean value) {
        if (position < getChildCount()) {
            getChildAt(position).setSelected(value);
        }
    }
}
