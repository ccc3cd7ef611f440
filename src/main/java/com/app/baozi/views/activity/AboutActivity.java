/*
 * Shows an about screen: a close control that finishes the activity, two rows that each open
 * WebActivity with a title and address packed in a Bundle, and a version label. All wiring happens
 * in IFindViews, which works on the fields bound to the layout named by IGetContentViewResId;
 * IInitData has nothing to do.
 */
package com.app.baozi.views.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.baozi.R;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.views.BaseActivity;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.rl_close)
    RelativeLayout rl_close;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.ll_person)
    LinearLayout ll_person;
    @BindView(R.id.ll_private)
    LinearLayout ll_private;

    @Override
    public int IGetContentViewResId() {
        return R.layout.activity_about;
    }

    @Override
    public void IFindViews() {
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ll_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户服务协议");
                bundle.putString("url", "https://www.service.example/index/protocolMobile");
                AppUtils.jump(IGetContext(), WebActivity.class, bundle);
            }
        });
        ll_private.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://www.service.example/index/termMobileApp");
                bundle.putString("title", "隐私协议");
                // The privacy row also passes initAd as false, a key the service-agreement row
                // does not set at all.
                bundle.putBoolean("initAd", false);
                AppUtils.jump(IGetContext(), WebActivity.class, bundle);
            }
        });
        // The label is "v" followed by AppUtils.getVersionName, so a version name of 1.2.0 shows
        // as v1.2.0.
        tv_version.setText("v" + AppUtils.getVersionName(IGetContext()));
    }

    @Override
    public void IInitData() {

    }

}
