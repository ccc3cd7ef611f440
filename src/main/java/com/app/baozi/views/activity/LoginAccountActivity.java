/*
 * Account-and-password login screen. IFindViews wires the close and login buttons, and the login
 * button checks both fields in turn. yueLunLogin then sends them to the backend together with the
 * app's version name. A successful answer is saved to preferences, a REFRESH_MINE event is sent
 * and the screen closes; onResult is the only callback overridden, so failures get
 * NativeDisposableObserver's own handling.
 */
package com.app.baozi.views.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.baozi.R;
import com.app.baozi.eventbus.EventBus;
import com.app.baozi.http.HttpDataSource;
import com.app.baozi.http.NativeDisposableObserver;
import com.app.baozi.http.RxUtils;
import com.app.baozi.models.LoginBean;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.utils.PreferenceUtil;
import com.app.baozi.utils.StringUtils;
import com.app.baozi.views.BaseActivity;

/**
 * 账号密码登录页面
 */
public class LoginAccountActivity extends BaseActivity {
    @BindView(R.id.rl_close)
    RelativeLayout rl_close;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tv_login)
    TextView tv_login;

    @Override
    public int IGetContentViewResId() {
        return R.layout.activity_login_account;
    }

    /**
     * Nothing to load: the screen is driven by user input.
     */
    @Override
    public void IInitData() {

    }

    @Override
    public void IFindViews() {
        // Closing discards the input without logging in.
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same checks as BindAccountActivity: each empty field shows its own prompt.
                if (StringUtils.isEmpty(et_account.getText().toString())) {
                    AppUtils.toastShort(IGetContext(), "请输入账号");
                    return;
                }
                if (StringUtils.isEmpty(et_password.getText().toString())) {
                    AppUtils.toastShort(IGetContext(), "请输入密码");
                    return;
                }
                // Reached only when both fields are non-empty; whitespace-only input passes, since
                // StringUtils.isEmpty counts spaces as text.
                yueLunLogin();
            }
        });
    }

    /**
     * Called only after the field checks; the text is read again from the fields when the request
     * is built.
     */
    private void yueLunLogin() {
        // Login type "2" is the account plus password path.
        HttpDataSource.yueLunLogin("2", et_account.getText().toString(), et_password.getText().toString(), "android", AppUtils.getVersionName(IGetContext()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new NativeDisposableObserver<LoginBean>() {
                    @Override
                    public void onResult(LoginBean loginBean) {

                        AppUtils.toastShort(IGetContext(), "登录成功");
                        // Stored as LoginPhoneActivity does; the type "account" makes SetActivity
                        // offer binding a phone.
                        PreferenceUtil.putObject("LOGIN_BEAN", loginBean);
                        PreferenceUtil.putString("LOGIN_TYPE", "account");
                        // The session id and user id are also kept as plain strings beside the
                        // serialized bean.
                        PreferenceUtil.putString("TOKEN", loginBean.getSession_id());
                        PreferenceUtil.putString("USER_ID", loginBean.getUser_id());
                        // Stored as a boolean: only a close_video value of exactly 1 counts as
                        // true.
                        PreferenceUtil.putBoolean("CLOSE_VIDEO", loginBean.getClose_video() == 1);
                        // Sent after the preference writes, which apply updates in memory at once,
                        // so listeners that refresh on REFRESH_MINE read the new login.
                        EventBus.getInstance().notifyDataUpdate("REFRESH_MINE", "");

                        // The screen closes only on success; on failure it stays open with the
                        // input kept.
                        finish();
                    }
                });
    }
}
