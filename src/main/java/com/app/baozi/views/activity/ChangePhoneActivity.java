/*
 * Changes the current user's phone number by SMS code, with the same send-code and confirm checks
 * as BindPhoneActivity. Confirm calls YuelunModifUserInfo, which sends the token, the new number
 * and the code. Its success only broadcasts REFRESH_MINE, shows a toast and closes the screen,
 * leaving the saved login data untouched.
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
import com.app.baozi.models.GetUserInfoBean;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.utils.StringUtils;
import com.app.baozi.utils.UserUtils;
import com.app.baozi.views.BaseActivity;
import com.app.baozi.views.CountDownTimerUtils;

public class ChangePhoneActivity extends BaseActivity {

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
        return R.layout.activity_change_phone;
    }

    @Override
    public void IFindViews() {
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number must be exactly 11 characters; anything else, empty included, shows
                // the same toast and sends nothing.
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
                if (StringUtils.isEmpty(et_phone.getText().toString()) || et_phone.getText().toString().length() != 11) {
                    AppUtils.toastShort(IGetContext(), "请输入正确的手机号");
                } else {
                    // The code is checked only once the number has passed, and only for being
                    // non-empty.
                    if(StringUtils.isEmpty(et_code.getText().toString())){
                        AppUtils.toastShort(IGetContext(), "请输入验证码");
                        return;
                    }
                    YuelunModifUserInfo();
                }
            }
        });
    }

    private void YuelunModifUserInfo() {
        // The last two arguments go out as empty strings; only phone and code carry values from
        // this screen.
        HttpDataSource.YuelunModifUserInfo(UserUtils.getToken(),
                et_phone.getText().toString(),
                        et_code.getText().toString(),
                        "",
                        "")
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new NativeDisposableObserver<GetUserInfoBean>() {

                    @Override
                    public void onResult(GetUserInfoBean result) {
                        // Unlike the bind screens, the GetUserInfoBean result is not stored, so
                        // TOKEN and USER_ID keep their earlier values.
                        EventBus.getInstance().notifyDataUpdate("REFRESH_MINE","");
                        AppUtils.toastShort(IGetContext(), "修改成功");
                        finish();
                    }

                });
    }

    private void yueLunSendSmsCode() {
        // The code request carries just the typed number, read again at send time.
        HttpDataSource.yueLunSendSmsCode(et_phone.getText().toString())
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new NativeDisposableObserver<String>() {

                    @Override
                    public void onResult(String result) {
                        AppUtils.toastShort(IGetContext(), "短信验证码发送成功");
                        // The countdown starts only after the send request succeeds, given
                        // tv_get_code with 60000 and 1000; every successful send creates and
                        // starts a new one.
                        CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(tv_get_code, 60000, 1000);
                        countDownTimerUtils.start();
                    }
                });
    }

    @Override
    public void IInitData() {

    }

}
