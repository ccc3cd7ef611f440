/*
 * Entry screen for choosing how to sign in: a one-tap login that submits the number shown in
 * tv_phone, or a jump to the phone-code or account login screens. Every route except closing is
 * gated on the agreement checkbox, and a toast asks the user to agree first when it is unticked.
 * iniClick turns the agreement sentence into two tappable titles that open WebActivity with a
 * title and page address. On a successful one-tap login the returned LoginBean is saved to
 * preferences and the screen finishes.
 */
package com.app.baozi.views.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.app.baozi.R;
import com.app.baozi.http.HttpDataSource;
import com.app.baozi.http.NativeDisposableObserver;
import com.app.baozi.http.RxUtils;
import com.app.baozi.models.LoginBean;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.utils.PreferenceUtil;
import com.app.baozi.views.BaseActivity;

/**
 * 登录选择页面
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.rl_close)
    RelativeLayout rl_close;
    @BindView(R.id.ll_local)
    LinearLayout ll_local;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_local)
    TextView tv_local;
    @BindView(R.id.tv_other)
    TextView tv_other;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.cb_check)
    CheckBox cb_check;
    @BindView(R.id.tv_rule)
    TextView tv_rule;

    @Override
    public int IGetContentViewResId() {
        return R.layout.activity_login;
    }

    @Override
    public void IInitData() {

    }

    @Override
    public void IFindViews() {

        // Unticked whenever the views are set up, so consent must be given afresh on each visit.
        cb_check.setChecked(false);
        iniClick();
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox is read at tap time, so ticking it any time after the screen opens
                // is enough.
                if (cb_check.isChecked()) {
                    yueLunLogin();
                } else {
                    AppUtils.toastShort(IGetContext(), "请您先阅读并同意《用户服务协议》、《隐私协议》");
                }
            }
        });
        tv_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb_check.isChecked()) {
                    // finish() after the jump takes this chooser off the back stack, so back from
                    // the next login screen does not return here.
                    AppUtils.jump(IGetContext(), LoginPhoneActivity.class);
                    finish();
                } else {
                    AppUtils.toastShort(IGetContext(), "请您先阅读并同意《用户服务协议》、《隐私协议》");
                }

            }
        });
        tv_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb_check.isChecked()) {
                    AppUtils.jump(IGetContext(), LoginAccountActivity.class);
                    finish();
                } else {
                    AppUtils.toastShort(IGetContext(), "请您先阅读并同意《用户服务协议》、《隐私协议》");
                }

            }
        });

    }

    /**
     * Submits login type "6" with the text currently shown in tv_phone, an empty code, platform
     * "android" and the app version name; the schedulers and exception transformers are applied
     * before subscribing, and only the success result is handled here.
     */
    private void  yueLunLogin() {
        HttpDataSource.yueLunLogin("6",tv_phone.getText().toString(),"", "android", AppUtils.getVersionName(IGetContext()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new NativeDisposableObserver<LoginBean>() {

                    @Override
                    public void onResult(LoginBean loginBean) {

                        AppUtils.toastShort(IGetContext(), "登录成功");
                        // Only the whole bean is stored, under "LOGIN_BEAN", before the screen
                        // closes.
                        PreferenceUtil.putObject("LOGIN_BEAN",loginBean);
                        finish();
                    }


                });
    }

    /**
     * Makes the two agreement titles in tv_rule open their pages.
     */
    private void iniClick() {
        //设置文字
        final SpannableString spannableString = new SpannableString("您已阅读并同意《用户服务协议》、《隐私协议》");
        // Offsets are character indices into the sentence above, end exclusive: 《 is at 7 and the
        // first title's closing 》 at 14, so [7,15) spans 《用户服务协议》; 、 is 15, and [16,22) spans
        // 《隐私协议》 up to the string length of 22. Changing the wording means recomputing these
        // numbers.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户服务协议");
                bundle.putString("url", "https://www.app-vendor.example/index/protocolMobile");
                AppUtils.jump(IGetContext(), WebActivity.class, bundle);
            }
        }, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour span uses the same range as the click span, so exactly the tappable text is
        // highlighted.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6298FF")), 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://www.app-vendor.example/index/termMobileApp");
                bundle.putString("title", "隐私协议");
                AppUtils.jump(IGetContext(), WebActivity.class, bundle);
            }
        }, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6298FF")), 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_rule.setText(spannableString);
        tv_rule.setClickable(true);
        // ClickableSpan only receives taps when the TextView has LinkMovementMethod; without it
        // the titles are coloured but do nothing.
        tv_rule.setMovementMethod(LinkMovementMethod.getInstance());

    }
}
