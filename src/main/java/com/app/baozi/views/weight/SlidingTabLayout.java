/*
 * Builds one equal-width TextView tab for each page of the pager's adapter and keeps their style
 * in step with the pager. Tapping a tab calls setCurrentItem on the stored pager. A page change
 * listener restyles every child, so only the selected index is white and bold. setViewPager must
 * come after the pager has its adapter, because the tab count and titles are read once, at that
 * call.
 */
package com.app.baozi.views.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of text tabs, one per page of a ViewPager; a tap selects its page and the current page's
 * tab is shown white and bold.
 */
public class SlidingTabLayout extends LinearLayout {
    private static final int COLOR_UNSELECTED = Color.parseColor("#8A99A9");

    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds the tabs from the pager's adapter, so the adapter must be set first.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Old tabs are removed, so calling this again rebuilds the row instead of adding to it.
        // The pager still gains one more page listener on each call.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gives an empty row.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Width 0 with weight 1 shares the row equally among the tabs.
            addView(createTab(adapter.getPageTitle(i), i),
                    new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }
        });
        // The page already showing gets no selection event, so it is styled here directly.
        updateTabs(pager.getCurrentItem());
    }

    private TextView createTab(CharSequence title, final int position) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        tab.setPadding(padding, padding, padding, padding);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager field is read at tap time, so the tab drives whichever pager was set
                // last.
                viewPager.setCurrentItem(position);
            }
        });
        return tab;
    }

    private void updateTabs(int selected) {
        for (int i = 0; i < getChildCount(); i++) {
            // Child i is tab i because tabs are added in page order; it is compared with the
            // selected page index.
            TextView tab = (TextView) getChildAt(i);
            boolean isSelected = i == selected;
            tab.setTextColor(isSelected ? Color.WHITE : COLOR_UNSELECTED);
            tab.setTypeface(Typeface.DEFAULT, isSelected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
