/*
 * Binds an account-and-password login to the current user: the confirm button checks that both
 * fields are filled, then YuelunBindUser sends them with the stored token and user id. On success
 * the returned LoginBean replaces the saved login data, a REFRESH_MINE update is broadcast and the
 * screen closes.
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

public class BindAccountActivity extends BaseActivity {
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    @Override
    public int IGetContentViewResId() {
        return R.layout.activity_bind_account;
    }

    @Override
    public void IFindViews() {
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each empty field stops the click with its own toast, so no request goes out
                // until both fields have text.
                if (StringUtils.isEmpty(et_account.getText().toString())) {
                    AppUtils.toastShort(IGetContext(), "请输入账号");
                    return;
                }
                if (StringUtils.isEmpty(et_password.getText().toString())) {
                    AppUtils.toastShort(IGetContext(), "请输入密码");
                    return;
                }
                YuelunBindUser();
            }
        });
    }

    private void YuelunBindUser() {
        // Passes bind type "1" (BindPhoneActivity sends "2"), then the account and password twice,
        // all read from the fields at the moment of the click.
        HttpDataSource.YuelunBindUser(UserUtils.getToken(),
                        "1",
                        UserUtils.getUserId(),
                        et_account.getText().toString(),
                        et_password.getText().toString(),
                        et_account.getText().toString(),
                        et_password.getText().toString())
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new NativeDisposableObserver<LoginBean>() {

                    @Override
                    public void onResult(LoginBean result) {
                        // The bean, TOKEN and USER_ID are all written before REFRESH_MINE is sent,
                        // so a listener that reloads from these preferences would already see the
                        // bound account's session.
                        PreferenceUtil.putObject("LOGIN_BEAN",result);
                        PreferenceUtil.putString("TOKEN", result.getSession_id());
                        PreferenceUtil.putString("USER_ID", result.getUser_id());
                        EventBus.getInstance().notifyDataUpdate("REFRESH_MINE","");
                        AppUtils.toastShort(IGetContext(), "绑定成功");
                        finish();
                    }

                });
    }

    @Override
    public void IInitData() {

    }
}
