/*
 * Builds a charge screen with a tab strip over a pager of fragments, with horizontal scrolling
 * turned off on the pager. IFindViews fills the fragment list first and then attaches the adapter,
 * which reads that same list for its count and pages. The adapter reads tab titles from the tabs
 * array by position.
 */
package com.app.baozi.views.activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.app.baozi.R;
import com.app.baozi.views.BaseActivity;
import com.app.baozi.views.fragment.BaseFragment;
import com.app.baozi.views.fragment.ChargeMobileFragment;
import com.app.baozi.views.weight.MainTabViewPager;
import com.app.baozi.views.weight.SlidingTabLayout;

import java.util.ArrayList;

public class ChargeActivity extends BaseActivity {

    /**
     * Titles are indexed by page position, and getPageTitle falls back to a placeholder for any
     * position past the end.
     */
    String[] tabs = {"移动端VIP","全平台VIP"};

    /**
     * Shared with the inner adapter, which reads it for both getCount and getItem, so pages appear
     * in the order they are added.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    MainTabViewPager viewPager;

    PagerAdapter adapter;

    @Override
    public void IFindViews() {
        ChargeMobileFragment chargeMobileFragment = new ChargeMobileFragment();
        fragments.add(chargeMobileFragment);

        FragmentManager manager = getSupportFragmentManager();
        adapter = new PagerAdapter(manager);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        viewPager.setScrollHorizontal(false);
        // Every callback is empty, so page changes trigger nothing in this activity.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void IInitData() {

    }

    @Override
    public int IGetContentViewResId() {
        return R.layout.activity_charge;
    }

    @Override
    public void IRequest() {

    }

    /**
     * An inner class, not static, so it can read the activity's fragments list and tabs array
     * directly.
     */
    class PagerAdapter extends FragmentStatePagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseFragment getItem(int position) {
            // Returns the instance already held in the list rather than creating a new fragment
            // per call.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // With two titles, tabs.length - 1 is 1: positions 0 and 1 get their titles, and
            // position 2 or higher gets the placeholder.
            if((tabs.length - 1) >= position) {
                return tabs[position];
            }
            return "未定义";
        }
    }
}
