/*
 * Shows the consent screen shown before first use. IFindViews builds the body text with two
 * clickable, colored ranges, and each range opens WebActivity with a title and url. It also wires
 * the two buttons: declining calls AppManager's AppExit, while agreeing stores true under
 * "IS_FIRST", jumps to GuideActivity and finishes this screen. IInitData is empty, so all setup
 * happens in IFindViews.
 */
package com.app.baozi.views.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.app.baozi.R;
import com.app.baozi.utils.AppManager;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.utils.PreferenceUtil;
import com.app.baozi.views.BaseActivity;

public class PermissionActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_not_agree)
    TextView tv_not_agree;
    @BindView(R.id.tv_agree)
    TextView tv_agree;

    @Override
    public int IGetContentViewResId() {
        return R.layout.activity_permission;
    }

    @Override
    public void IFindViews() {
        iniClick();
        tv_not_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().AppExit();
            }
        });

        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is written before leaving. finish() removes this screen, so
                // pressing back from GuideActivity does not return to it.
                PreferenceUtil.putBoolean("IS_FIRST", true);
                AppUtils.jump(IGetContext(), GuideActivity.class);
                finish();
            }
        });

    }

    @Override
    public void IInitData() {

    }

    private void iniClick() {
        // The span offsets below are character indices into this exact string, with the end
        // exclusive. Any edit to the text needs new offsets, or the links land on the wrong
        // characters, and an index past the length makes setSpan throw.
        String originalText = "包子保障你的网络安全意味着保护你的信息并尊重你的隐私。因此，我们打造的《隐私协议》每款产品都注重保护你的信《服务协议》方式处理你的个人信息。";
        SpannableString s = new SpannableString(originalText);
        // The click span and the color span after it share the range 53 to 59, so the highlighted
        // characters are exactly the ones that react to taps.
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "服务协议");
                bundle.putBoolean("initAd", false);
                bundle.putString("url", "https://www.app-site.example/index/protocolMobile");
                AppUtils.jump(IGetContext(), WebActivity.class, bundle);
            }
        }, 53, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#6298FF")), 53, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // This second link uses the range 35 to 41, again matched by its own color span, and opens
        // WebActivity with a different title and url.
        s.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://www.app-site.example/index/termMobileApp");
                bundle.putString("title", "隐私协议");
                bundle.putBoolean("initAd", false);
                AppUtils.jump(IGetContext(), WebActivity.class, bundle);
            }
        }, 35, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        s.setSpan(new ForegroundColorSpan(Color.parseColor("#6298FF")), 35, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_content.setText(s);
        tv_content.setClickable(true);
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the colored
        // ranges would draw but not respond.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
