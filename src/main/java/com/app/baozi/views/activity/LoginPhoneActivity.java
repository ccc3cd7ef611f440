/*
 * Phone-number login screen: the user requests an SMS code for the entered number, then submits
 * number and code. Both actions require the number to be exactly 11 characters, and login also
 * needs a non-empty code; otherwise a toast is shown and nothing is sent. A successful code
 * request starts a countdown on the get-code button. A successful login saves the session details
 * to preferences, posts a REFRESH_MINE event and closes the screen.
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
import com.app.baozi.views.CountDownTimerUtils;

/**
 * 手机号登录页面
 */
public class LoginPhoneActivity extends BaseActivity {
    @BindView(R.id.rl_close)
    RelativeLayout rl_close;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;

    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.tv_login)
    TextView tv_login;

    @Override
    public int IGetContentViewResId() {
        return R.layout.activity_login_phone;
    }

    @Override
    public void IInitData() {

    }

    @Override
    public void IFindViews() {

        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked, not the characters: "1381234567" (10 chars) is
                // rejected, while any 11 characters pass.
                if (StringUtils.isEmpty(et_phone.getText().toString()) || et_phone.getText().toString().length() != 11) {
                    AppUtils.toastShort(IGetContext(),"请输入正确的手机号");
                } else {
                    yueLunSendSmsCode();
                }
            }
        });
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(et_phone.getText().toString()) || et_phone.getText().toString().length() != 11) {
                    AppUtils.toastShort(IGetContext(),"请输入正确的手机号");
                } else {
                    // The number is checked first, so a bad number is reported even when the code
                    // is also empty.
                    if (StringUtils.isEmpty(et_code.getText().toString())) {
                        AppUtils.toastShort(IGetContext(),"请输入验证码");
                    } else {
                        yueLunLogin();
                    }
                }

            }
        });
        tv_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.jump(IGetContext(), LoginAccountActivity.class);
                finish();
            }
        });

    }
    /**
     * Submits login type "1" with the typed number and SMS code, plus platform "android" and the
     * app version name.
     */
    private void yueLunLogin() {
        HttpDataSource.yueLunLogin("1",et_phone.getText().toString(),et_code.getText().toString(), "android", AppUtils.getVersionName(IGetContext()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new NativeDisposableObserver<LoginBean>() {
                    @Override
                    public void onResult(LoginBean loginBean) {

                        AppUtils.toastShort(IGetContext(), "登录成功");
                        PreferenceUtil.putObject("LOGIN_BEAN", loginBean);
                        // The login type, token and user id are saved as separate keys alongside
                        // the full bean.
                        PreferenceUtil.putString("LOGIN_TYPE","phone");
                        PreferenceUtil.putString("TOKEN",loginBean.getSession_id());
                        PreferenceUtil.putString("USER_ID",loginBean.getUser_id());
                        // Stored as true only when the server value is exactly 1; any other value,
                        // such as 0 or 2, becomes false.
                        PreferenceUtil.putBoolean("CLOSE_VIDEO",loginBean.getClose_video()==1);
                        // Posted after the preferences are written, so a listener that refreshes
                        // on this event reads the new login.
                        EventBus.getInstance().notifyDataUpdate("REFRESH_MINE", "");

                        finish();
                    }
                });
    }
    private void yueLunSendSmsCode() {
        HttpDataSource.yueLunSendSmsCode(et_phone.getText().toString())
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new NativeDisposableObserver<String>() {
                    @Override
                    public void onResult(String result) {

                        AppUtils.toastShort(IGetContext(), "短信验证码发送成功");
                        // 60000 ms in 1000 ms steps gives 60 one-second ticks on tv_get_code; each
                        // successful send creates a new timer.
                        CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(tv_get_code, 60000, 1000);
                        countDownTimerUtils.start();
                    }
                });
    }
}
