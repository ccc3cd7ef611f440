/*
 * Binds a phone number to the current user by SMS code. The send-code button checks the number and
 * requests a code, starting a countdown on tv_get_code once that succeeds; the confirm button
 * checks number and code and calls YuelunBindUser. A successful bind stores the returned login
 * data, broadcasts REFRESH_MINE and closes the screen, as BindAccountActivity does.
 */
package com.app.baozi.views.activity;

import android.view.View;
import android.widget.EditText;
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
import com.app.baozi.utils.UserUtils;
import com.app.baozi.views.BaseActivity;
import com.app.baozi.views.CountDownTimerUtils;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @Override
    public int IGetContentViewResId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void IFindViews() {
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A number passes only if it is exactly 11 characters long; 10 or 12 characters
                // show the toast, and no other check on the characters is made here.
                if (StringUtils.isEmpty(et_phone.getText().toString()) || et_phone.getText().toString().length() != 11) {
                    AppUtils.toastShort(IGetContext(), "请输入正确的手机号");
                } else {
                    yueLunSendSmsCode();
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm repeats the phone check before looking at the code, so a bad number is
                // reported even when a code has been typed.
                if (StringUtils.isEmpty(et_phone.getText().toString()) || et_phone.getText().toString().length() != 11) {
                    AppUtils.toastShort(IGetContext(), "请输入正确的手机号");
                } else {
                    if(StringUtils.isEmpty(et_code.getText().toString())){
                        AppUtils.toastShort(IGetContext(), "请输入验证码");
                        return;
                    }
                    YuelunBindUser();
                }
            }
        });
    }

    private void YuelunBindUser() {
        // Uses bind type "2" and sends phone and code in the slots where the account form sends
        // account and password, each pair twice.
        HttpDataSource.YuelunBindUser(UserUtils.getToken(),
                "2",
                UserUtils.getUserId(),
                et_phone.getText().toString(),
                et_code.getText().toString(),
                        et_phone.getText().toString(),
                        et_code.getText().toString())
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new NativeDisposableObserver<LoginBean>() {

                    @Override
                    public void onResult(LoginBean result) {
                        // Same persistence order as the account bind: saved bean, TOKEN, USER_ID,
                        // then the REFRESH_MINE broadcast.
                        PreferenceUtil.putObject("LOGIN_BEAN",result);
                        PreferenceUtil.putString("TOKEN", result.getSession_id());
                        PreferenceUtil.putString("USER_ID", result.getUser_id());
                        EventBus.getInstance().notifyDataUpdate("REFRESH_MINE","");
                        AppUtils.toastShort(IGetContext(), "绑定成功");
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
                        // The countdown is created and started only in onResult, given tv_get_code
                        // with 60000 and 1000, so a failed send request leaves the button as it
                        // was.
                        CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(tv_get_code, 60000, 1000);
                        countDownTimerUtils.start();
                    }
                });
    }

    @Override
    public void IInitData() {

    }

}
