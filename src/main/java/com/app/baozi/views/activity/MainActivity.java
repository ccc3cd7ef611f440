/*
 * Home screen with three bottom tabs, each backed by a fragment in a pager with horizontal swiping
 * turned off. TITLES, ICONS and the fragments list are parallel: tab position i takes its label,
 * icon and page from index i, so all three must keep the same length and order. A broadcast
 * receiver for the action string from AppUtils is registered once in IInitData and unregistered in
 * onDestroy. Back must be pressed twice within two seconds to exit the app.
 */
package com.app.baozi.views.activity;

import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.app.baozi.R;
import com.app.baozi.adapter.MainPagerAdapter;
import com.app.baozi.base.BaseApplication;
import com.app.baozi.reciver.VpnStatusReceiver;
import com.app.baozi.utils.AppManager;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.views.BaseActivity;
import com.app.baozi.views.fragment.MainFragment;
import com.app.baozi.views.fragment.MineFragment;
import com.app.baozi.views.fragment.SpeedListFragment;
import com.app.baozi.views.weight.LoadImageView;
import com.app.baozi.views.weight.MainTabViewPager;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    MainTabViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    /**
     * Created in registerVpnReceiver; onDestroy passes it to unregisterReceiver.
     */
    VpnStatusReceiver vpnStatusReceiver;

    static final String[] TITLES = {"游戏库","加速", "我的"};
    ArrayList fragments;
    static final int[] ICONS = {R.drawable.bg_main_tab_one,
            R.drawable.bg_main_tab_two, R.drawable.bg_main_tab_three};

    @Override
    public int IGetContentViewResId() {
        return R.layout.activity_main;
    }

    @Override
    public void IInitData() {
        registerVpnReceiver();


    }

    @Override
    public void IFindViews() {
        viewPager.setScrollHorizontal(false);
        viewPager.setAnimation(false);
        // A limit of TITLES.length - 1, here 2, keeps every page other than the current one alive,
        // so all three fragments stay in memory while switching tabs.
        viewPager.setOffscreenPageLimit(TITLES.length - 1);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        fragments = new ArrayList<>();
        MainFragment mainFragment = new MainFragment();
        SpeedListFragment speedListFragment = new SpeedListFragment();
        MineFragment mineFragment = new MineFragment();
        fragments.add(mainFragment);
        fragments.add(speedListFragment);
        fragments.add(mineFragment);
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        // setupWithViewPager creates one tab per adapter page, so the loop below runs over the
        // three tabs and gives each one the custom icon-and-label view.
        tabLayout.setupWithViewPager(viewPager);
        //        设置图标
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom view exists because the loop above set one on every tab; the icon for
                // the tab's position is re-applied on both select and unselect.
                LoadImageView iv_tab = tab.getCustomView().findViewById(R.id.iv_tab);
                int index = tab.getPosition();
                iv_tab.setImageResource(ICONS[index]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LoadImageView iv_tab = tab.getCustomView().findViewById(R.id.iv_tab);
                int index = tab.getPosition();
                iv_tab.setImageResource(ICONS[index]);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Not called anywhere (private and unused). The app id depends on whether the APK is a debug build.
     */
    private void initShanyanSDK() {
        OneKeyLoginManager.getInstance().setDebug(true);
        // This id is kept for debug builds; release builds switch to the other one.
        String  appId = "DEBUG_APP_ID_PLACEHOLDER";
        if(!AppUtils.isApkInDebug(BaseApplication.getContext())){
             appId = "RELEASE_APP_ID_PLACEHOLDER";//接入闪验的应用的appID
        }
        // The init result is only logged with its code and message; nothing else reacts to it.
        OneKeyLoginManager.getInstance().init(MainActivity.this, appId, new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                //获取初始化结果
                Log.e("VVV","初始化： code=="+code+"   result=="+result);
            }
        });
    }

    private void registerVpnReceiver() {
        // The null check means repeated calls register at most one receiver.
        if (vpnStatusReceiver == null) {
            vpnStatusReceiver = new VpnStatusReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(AppUtils.getBroadCastIntentFilterStr());
            registerReceiver(vpnStatusReceiver, filter);
        }
    }

    public View getTabView(int position) {
        // Inflated with no parent, since TabLayout attaches it as the tab's custom view.
        View v = getLayoutInflater().inflate(R.layout.main_tab, null);
        LoadImageView img_tab_icon = v.findViewById(R.id.iv_tab);
        img_tab_icon.setImageResource(ICONS[position]);
        TextView txt_tab = v.findViewById(R.id.tv_tab);
        txt_tab.setText(TITLES[position]);
        return v;
    }

    /**
     * Starts at 0, so the first press is always more than 2000 ms later and shows the toast.
     */
    long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        // Example: a press at t=10000 stores 10000 and toasts; the next press at 11500 (1500 ms
        // later) exits, while one at 12500 toasts again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            AppUtils.toastShort(IGetContext(), "再按一次退出");
        } else {
            AppManager.getAppManager().AppExit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(vpnStatusReceiver);
    }
}
