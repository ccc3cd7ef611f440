/*
 * Settings screen that offers profile editing, account or phone binding, two switches stored in
 * preferences, account deactivation and logout. The user info passed in the extras is only
 * forwarded to the profile editor. Logout is a chain of two requests, a phone logout followed by a
 * server disconnect. Only after both succeed are the stored login data cleared, the VPN
 * disconnected, a REFRESH_MINE event posted and the screen closed.
 */
package com.app.baozi.views.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.baozi.R;
import com.app.baozi.eventbus.EventBus;
import com.app.baozi.http.HttpDataSource;
import com.app.baozi.http.NativeDisposableObserver;
import com.app.baozi.http.RxUtils;
import com.app.baozi.models.GetUserInfoBean;
import com.app.baozi.models.LoginBean;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.utils.PreferenceUtil;
import com.app.baozi.utils.UserUtils;
import com.app.baozi.views.BaseActivity;
import com.app.baozi.views.DialogListener;
import com.app.baozi.views.dialog.BottomDialogHelper;
import com.app.baozi.views.dialog.LogOffDialog;
import com.app.baozi.views.weight.OnOffView;

public class SetActivity extends BaseActivity {

    @BindView(R.id.ll_modify)
    LinearLayout ll_modify;

    @BindView(R.id.ll_bind_account)
    LinearLayout ll_bind_account;

    @BindView(R.id.on_off_rocket)
    OnOffView on_off_rocket;

    @BindView(R.id.on_off_bell)
    OnOffView on_off_bell;

    @BindView(R.id.ll_bind_phone)
    LinearLayout ll_bind_phone;

    @BindView(R.id.ll_bell)
    LinearLayout ll_bell;

    @BindView(R.id.tv_log_out)
    TextView tv_log_out;

    @BindView(R.id.ll_log_off)
    LinearLayout ll_log_off;

    /**
     * Taken from the "userInfo" extra. It stays null when the extra is absent and is then
     * forwarded as null.
     */
    GetUserInfoBean userInfo;

    @Override
    public int IGetContentViewResId() {
        return R.layout.activity_set;
    }

    @Override
    public void IFindViews() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("userInfo")) {
                userInfo = (GetUserInfoBean) bundle.getSerializable("userInfo");
            }
        }

        on_off_rocket.setCheckBoxCall(new OnOffView.CheckBoxCall() {
            @Override
            public void check(boolean checked) {
                // Stores the inverse of the checked state, so true in IS_ROCKET means the switch
                // is off. The startup check further down reads the value back the same way; the
                // bell switch follows the same rule.
                PreferenceUtil.putBoolean("IS_ROCKET", !checked);
            }
        });
        ll_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("userInfo", userInfo);
                AppUtils.jump(IGetContext(), PersonInfoActivity.class, bundle);
            }
        });
        ll_bind_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.jump(IGetContext(), BindAccountActivity.class);
            }
        });
        ll_bind_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.jump(IGetContext(), BindPhoneActivity.class);
            }
        });

        on_off_bell.setCheckBoxCall(new OnOffView.CheckBoxCall() {
            @Override
            public void check(boolean checked) {
                PreferenceUtil.putBoolean("IS_BELL", !checked);
            }
        });
        ll_log_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming the deactivate dialog only opens the feedback screen; no request is
                // sent here.
                new LogOffDialog(IGetContext(), new DialogListener() {
                    @Override
                    public void onConfirm() {

                        AppUtils.jump(IGetContext(), FeedBackActivity.class);
                    }
                }).show(getSupportFragmentManager(), null);
            }
        });
        tv_log_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positive choice starts logout; the neutral callback does nothing.
                new BottomDialogHelper(SetActivity.this)
                        .showLoginOutWindow(new BottomDialogHelper.onDialogClickLisener() {
                            @Override
                            public void onPositive() {

                                loginOut();
                            }

                            @Override
                            public void onNature() {

                            }
                        });
            }
        });

        LoginBean loginBean = PreferenceUtil.getObject("LOGIN_BEAN", null);
        // The binding rows are shown only when the stored login reports is_bind equal to 1. A
        // phone login shows the account row, and any other or missing login type shows the phone
        // row. In every other case neither row is made visible here.
        if (loginBean!=null){
            if (loginBean.getIs_bind()==1){

                String  loginType= PreferenceUtil.getString("LOGIN_TYPE","");
                if ("phone".equals(loginType)){
                    ll_bind_account.setVisibility(View.VISIBLE);
                }else {
                    ll_bind_phone.setVisibility(View.VISIBLE);
                }
            }

        }

        // Restores the switches. A stored true means the user turned the switch off, matching the
        // inverted value written by the callbacks. Nothing is changed when the value is false or
        // unset.
        if (PreferenceUtil.getBoolean("IS_ROCKET", false)) {
            on_off_rocket.setDefOff(true);
        }

        if (PreferenceUtil.getBoolean("IS_BELL", false)) {
            on_off_bell.setDefOff(true);
        }
    }

    @Override
    public void IInitData() {

    }
    /**
     * First step of logout. disConnectServer is called only from onResult, so local sign-out
     * depends on this request reaching that callback.
     */
    public void loginOut(){
        HttpDataSource.YuelunPhoneLoginout(UserUtils.getToken())
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())    // 异常处理
                .subscribe(new NativeDisposableObserver<String>() {
                    @Override
                    public void onResult(String result) {

                        disConnectServer();
                    }
                });
    }

    private void disConnectServer(){
        // Falls back to a fixed id when no server id is stored.
        String serverId = PreferenceUtil.getString("GLOBAL_ACC_SERVER_ID","285");
        HttpDataSource.YuelunDisConnectServer(UserUtils.getToken(),serverId)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())    // 异常处理
                .subscribe(new NativeDisposableObserver<String>() {
                    @Override
                    public void onResult(String result) {
                        // Local login state is cleared only here, after both requests have reached
                        // their result callbacks. REFRESH_MINE tells listeners to reload before
                        // the screen closes.
                        AppUtils.toastShort(IGetContext(),"退出成功");
                        PreferenceUtil.putObject("LOGIN_BEAN", null);
                        PreferenceUtil.putString("TOKEN", "");
                        PreferenceUtil.putString("USER_ID", "");
                        AppUtils.disconnectVpnServer(getApplication());
                        EventBus.getInstance().notifyDataUpdate("REFRESH_MINE", "");
                       finish();
                        
                    }
                });
    }
}
