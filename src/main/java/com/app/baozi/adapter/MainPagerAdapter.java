package com.app.baozi.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of MainActivity, one per fragment in the given order. No page titles: MainActivity sets
 * custom tab views after setupWithViewPager. Every page is resumed with the activity, as the tabs
 * subscribe to their refresh events in onResume.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * The list is kept as given, not copied, so its order is the tab order and it must not change
     * once the pager is set up.
     */
    private final List<Fragment> fragments;

    public MainPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, hidden tabs would stay paused and miss their
        // refresh events.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // ViewPager asks only for positions below getCount, so the index stays inside the list.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
