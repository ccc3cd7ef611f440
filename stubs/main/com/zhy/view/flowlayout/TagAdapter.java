/* Stand-in for the FlowLayout library (com.zhy.view.flowlayout), which no registry serves:
 * supplies one tag view per list item to a TagFlowLayout. */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    private TagFlowLayout layout;

    /** The list is kept, not copied: callers mutate it and then call notifyDataChanged(). */
    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? Collections.<T>emptyList() : datas;
    }

    /**
     * No onSelected or unSelected callbacks here, unlike the library's TagAdapter.
     */
    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** Makes the attached TagFlowLayout rebuild its tags from the list. */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.rebuildTags();
        }
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }

    TagFlowLayout attached() {
        return layout;
    }
}
