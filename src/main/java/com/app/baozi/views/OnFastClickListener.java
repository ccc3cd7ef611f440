/*
 * Throttles clicks: onFastClick runs only if at least one second has passed since the last
 * accepted click on this listener instance.
 */
package com.app.baozi.views;

import android.view.View;

public abstract class OnFastClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starts at 0, so the first click always passes.
     */
    long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onFastClick(v);
        }
    }

    public abstract void onFastClick(View view);
}
