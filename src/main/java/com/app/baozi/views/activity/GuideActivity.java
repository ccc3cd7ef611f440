package com.app.baozi.views.activity;

import com.app.baozi.R;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.utils.PreferenceUtil;
import com.app.baozi.views.BaseActivity;

/**
 * First-run guide, reached from PermissionActivity: records that the guide was shown
 * ("IS_GUIDE", read by WelcomeActivity) and goes on to the splash screen.
 */
public class GuideActivity extends BaseActivity {

    @Override
    public int IGetContentViewResId() {
        return R.layout.activity_guide;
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
        // Written before the jump, so the flag is kept even if this screen dies right after.
        PreferenceUtil.putBoolean("IS_GUIDE", true);
        AppUtils.jump(IGetContext(), SplashActivity.class);
        // Finished so back from the splash screen does not return to the guide.
        finish();
    }
}
