/*
 * A full-screen entry screen with no back button that sets up the communication library and then
 * moves straight on to SplashActivity.
 */
package com.app.baozi.views.activity;

import com.app.baozi.R;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.utils.PreferenceUtil;
import com.app.baozi.views.BaseActivity;
import com.baozi.ylsdk.CProxClient;
import com.blankj.utilcode.util.LogUtils;

public class WelcomeActivity extends BaseActivity {

    @Override
    public int IGetContentViewResId() {
        return R.layout.activity_welcome;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean isShowBackButton() {
        return false;
    }


    @Override
    public void IFindViews() {
    }


    @Override
    public void IInitData() {
        initData();
    }

    /**
     * Calls CProxClient.CurlInit before leaving. It then opens SplashActivity and finishes this
     * screen, so pressing back from the splash does not return here.
     */
    private void initData() {
        //初始化通信库
        CProxClient.CurlInit();
        //获取是否是第一次安装并打开app
        boolean isFirstOpen = PreferenceUtil.getBoolean("IS_FIRST", false);
        //获取是否是第一次打开闪屏页界面
        boolean isFirstShowStart = PreferenceUtil.getBoolean("IS_GUIDE", false);
        LogUtils.i("ttad init success");
        AppUtils.jump(IGetContext(), SplashActivity.class);
        finish();
    }
}
