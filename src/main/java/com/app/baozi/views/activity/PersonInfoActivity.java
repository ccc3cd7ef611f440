/*
 * Shows the user's nickname, avatar and phone from a GetUserInfoBean passed in the launch extras.
 * Tapping the name row opens SetNickNameActivity and tapping the phone row opens
 * ChangePhoneActivity. While subscribed to "REFRESH_MINE", a non-null payload triggers a new
 * user-info request, whose result replaces userInfo and the name and phone texts. IInitData only
 * fills the views if IFindViews has already read userInfo from the extras.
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
import com.app.baozi.utils.AppUtils;
import com.app.baozi.utils.StringUtils;
import com.app.baozi.utils.UserUtils;
import com.app.baozi.views.BaseActivity;
import com.app.baozi.views.weight.LoadImageView;

public class PersonInfoActivity extends BaseActivity implements EventBus.SubscriberChangeListener {

    @BindView(R.id.ll_avatar)
    LinearLayout ll_avatar;
    @BindView(R.id.iv_avatar)
    LoadImageView iv_avatar;
    @BindView(R.id.ll_name)
    LinearLayout ll_name;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    /**
     * Null until set from the "userInfo" extra or by a refresh. While it is null, taps on the name
     * and phone rows do nothing and IInitData leaves the views as laid out.
     */
    GetUserInfoBean userInfo;

    @Override
    public int IGetContentViewResId() {
        return R.layout.activity_persion_info;
    }

    @Override
    public void IFindViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("userInfo")) {
            userInfo = (GetUserInfoBean) bundle.getSerializable("userInfo");
        }
        ll_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo != null) {
                    Bundle bundle = new Bundle();
                    // SetNickNameActivity receives the current nickname under "name", read from
                    // userInfo at tap time, so it reflects any refresh.
                    bundle.putString("name", userInfo.getNickname());
                    AppUtils.jump(IGetContext(), SetNickNameActivity.class, bundle);
                }
            }
        });
        ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo != null) {
                    AppUtils.jump(IGetContext(), ChangePhoneActivity.class);
                }
            }
        });
    }

    @Override
    public void IInitData() {
        if (userInfo != null) {
            tv_name.setText(userInfo.getNickname());
            // An empty head_url falls back to the bundled logo instead of a remote load.
            if (StringUtils.isEmpty(userInfo.getHead_url())) {
                iv_avatar.loadLocal(R.mipmap.icon_mine_logo);
            } else {
                iv_avatar.load(userInfo.getHead_url());
            }
            tv_phone.setText(userInfo.getTel());
        }

    }

    private void refreshData() {
        // Only name and phone are shown again; the avatar keeps its old image.
        HttpDataSource.YuelunGetUserInfo(UserUtils.getToken())
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer()) // 网络错误的异常转换
                .subscribe(new NativeDisposableObserver<GetUserInfoBean>() {
                    @Override
                    public void onResult(GetUserInfoBean result) {
                        // Replacing userInfo here means later taps on the name row pass the
                        // refreshed nickname.
                        userInfo = result;
                        tv_name.setText(result.getNickname());
                        tv_phone.setText(result.getTel());
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events arrive through onSubscriberDataChanged below; the removal is in onDestroy.
        EventBus.getInstance().subscribe("REFRESH_MINE", this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unSubscribe("REFRESH_MINE", this);
    }

    @Override
    public void onSubscriberDataChanged(Object eventCode, Object data) {
        // Only REFRESH_MINE with a non-null payload refetches. The payload's contents are never
        // read, because the data always comes from a new request.
        if ("REFRESH_MINE" == eventCode) {
            if (data != null) {
                refreshData();
            }
        }
    }
}
