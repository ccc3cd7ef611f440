package com.app.baozi.views.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swipe paging can be turned off and whose page changes can be made instant.
 */
public class MainTabViewPager extends ViewPager {
    private boolean scrollHorizontal = true;
    private boolean animation = true;

    public MainTabViewPager(Context context) {
        super(context);
    }

    public MainTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * False stops paging by swipe; pages then change only through setCurrentItem.
     */
    public void setScrollHorizontal(boolean scrollHorizontal) {
        this.scrollHorizontal = scrollHorizontal;
    }

    /**
     * False makes setCurrentItem(int) jump to the page without the slide.
     */
    public void setAnimation(boolean animation) {
        this.animation = animation;
    }

    @Override
    public void setCurrentItem(int item) {
        // Only this overload uses the flag; setCurrentItem(int, boolean) keeps the caller's
        // choice.
        super.setCurrentItem(item, animation);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here and in onTouchEvent stops swipes, while the pages' own children
        // still get their touches.
        return scrollHorizontal && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollHorizontal && super.onTouchEvent(ev);
    }
}
