/* Stand-in for the SwipeBackHelper library (com.jude.swipbackhelper), which no registry serves:
 * per-activity swipe-back settings. Only the state is kept; no screen enables swipe-back, so
 * there is no gesture handling. */
package com.jude.swipbackhelper;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackPage {
    private boolean swipeBackEnable;
    private boolean swipeRelateEnable;
    private final List<SwipeListener> listeners = new ArrayList<>();

    SwipeBackPage() {}

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        return this;
    }

    public SwipeBackPage setSwipeRelateEnable(boolean enable) {
        swipeRelateEnable = enable;
        return this;
    }

    public SwipeBackPage addListener(SwipeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }
}
