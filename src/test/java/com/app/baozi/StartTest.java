/*
 * Launches the app through AppHost under Robolectric and checks that it reaches MainActivity with
 * three tabs, their titles, and an added fragment of the expected class behind each.
 */
package com.app.baozi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.baozi.views.activity.MainActivity;
import com.app.baozi.views.fragment.MainFragment;
import com.app.baozi.views.fragment.MineFragment;
import com.app.baozi.views.fragment.SpeedListFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesMainActivityWithItsThreeTabs() {
        // The cast throws ClassCastException if launching ends on any other activity.
        MainActivity main = (MainActivity) AppHost.launch();

        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        String[] titles = {"游戏库", "加速", "我的"};
        for (int i = 0; i < 3; i++) {
            // Each tab needs a custom view that holds R.id.tv_tab, or this line throws a
            // NullPointerException.
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab);
            assertEquals(titles[i], title.getText().toString());
        }
        // Fragments are checked by position, so the list must hold at least three in tab order, or
        // an IndexOutOfBoundsException ends the test.
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        assertTrue(fragments.get(0) instanceof MainFragment);
        assertTrue(fragments.get(1) instanceof SpeedListFragment);
        assertTrue(fragments.get(2) instanceof MineFragment);
        for (Fragment fragment : fragments) {
            assertTrue(fragment.isAdded());
        }
    }
}
