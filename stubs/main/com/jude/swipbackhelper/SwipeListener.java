/* Stand-in for the SwipeBackHelper library (com.jude.swipbackhelper), which no registry serves: swipe-back callbacks. */
package com.jude.swipbackhelper;

public interface SwipeListener {
    void onScroll(float percent, int px);

    void onEdgeTouch();

    void onScrollToClose();
}
