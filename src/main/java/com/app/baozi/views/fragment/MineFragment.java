/*
 * Shows the signed-in user's profile and membership state and sends taps on its rows to other
 * screens, dialogs or a permission flow. IInitData calls initData. With no token it shows the
 * login panel. Otherwise it fetches user info, fills the name, avatar and membership text, stores
 * a video flag and may show a one-time welcome dialog. The fetched bean is kept in getUserInfoBean
 * and passed to the settings screen. The customer-service row checks camera and storage, explains,
 * requests, then offers app settings. Each outcome ends in openChatPage. The fragment also reloads
 * when "REFRESH_MINE" is published on the event bus with a non-null value.
 */
package com.app.baozi.views.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.app.baozi.R;
import com.app.baozi.eums.PackageType;
import com.app.baozi.eventbus.EventBus;
import com.app.baozi.http.HttpDataSource;
import com.app.baozi.http.NativeDisposableObserver;
import com.app.baozi.http.RxUtils;
import com.app.baozi.models.GetUserInfoBean;
import com.app.baozi.models.LoginBean;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.utils.PreferenceUtil;
import com.app.baozi.utils.StringUtils;
import com.app.baozi.utils.TimeUtils;
import com.app.baozi.utils.UserUtils;
import com.app.baozi.views.BaseActivity;
import com.app.baozi.views.activity.AboutActivity;
import com.app.baozi.views.activity.FeedBackActivity;
import com.app.baozi.views.activity.NoticeListActivity;
import com.app.baozi.views.activity.SetActivity;
import com.app.baozi.views.activity.WebActivity;
import com.app.baozi.views.dialog.ExchangeDialog;
import com.app.baozi.views.weight.LoadImageView;
import com.blankj.utilcode.util.SizeUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class MineFragment extends  BaseFragment implements EventBus.SubscriberChangeListener{
    @BindView(R.id.rl_set)
    RelativeLayout rl_set;
    @BindView(R.id.iv_avatar)
    LoadImageView iv_avatar;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_vip_open)
    TextView tv_vip_open;
    @BindView(R.id.tv_vip_time)
    TextView tv_vip_time;
    @BindView(R.id.tv_vip_desc)
    TextView tv_vip_desc;
    @BindView(R.id.ll_login)
    LinearLayout ll_login;
    @BindView(R.id.ll_vip)
    LinearLayout ll_vip;
    @BindView(R.id.btn_conatiner)
    LinearLayout btnContainer;
    @BindView(R.id.ll_qq)
    LinearLayout ll_qq;
    @BindView(R.id.ll_service)
    LinearLayout ll_service;
    @BindView(R.id.ll_speed)
    LinearLayout ll_speed;
    @BindView(R.id.ll_exchange)
    LinearLayout ll_exchange;
    @BindView(R.id.ll_notice)
    LinearLayout ll_notice;
    @BindView(R.id.ll_suggest)
    LinearLayout ll_suggest;
    @BindView(R.id.ll_about)
    LinearLayout ll_about;
    @Override
    public int IGetContentViewResId() {
        return R.layout.fragment_mine;
    }

    /**
     * Holds null until initData gets its first result, and it stays null while logged out. The
     * settings click sends whatever is here, so SetActivity can receive null.
     */
    GetUserInfoBean getUserInfoBean;
    @Override
    public void IFindViews(View rootView) {
        rl_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // SetActivity reads this bean under the "userInfo" key, so the key must match on
                // both sides.
                bundle.putSerializable("userInfo",getUserInfoBean);
                AppUtils.jump(IGetContext(), SetActivity.class,bundle);
            }
        });
        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("userInfo",getUserInfoBean);
            }
        });

        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the host activity to be a BaseActivity; any other host throws
                // ClassCastException here and in the other login calls.
                UserUtils.openLoginActivity((BaseActivity) IGetActivity());
            }
        });
        tv_vip_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming this notice goes through StartChargeActivity, so a logged-out user is
                // sent to login rather than to purchase.
                ShowChargeDialog();
            }
        });
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ll_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //客服页上传图片需要相机和存储权限
                boolean cameraGranted = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                boolean storageGranted = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                // Both permissions must already be granted to go straight to chat; if either is
                // missing, the explanation dialog starts the request flow.
                if (cameraGranted && storageGranted) {
                    starChatActivity();
                } else {
                    ShowCameraDialog();
                }


            }
        });
        ll_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exchange needs a session; logged-out users get the login screen and no dialog is
                // created.
                if(!UserUtils.isLogin()){
                    UserUtils.openLoginActivity((BaseActivity) IGetActivity());
                }else{
                    ExchangeDialog exchangeDialog = new ExchangeDialog((FragmentActivity) IGetActivity());
                    exchangeDialog.show(getChildFragmentManager(),null);
                }
            }
        });
        ll_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The speed row reuses the same purchase notice and login check as the membership
                // button.
                ShowChargeDialog();
            }
        });
        ll_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.jump(IGetContext(), NoticeListActivity.class);
            }
        });
        ll_suggest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.jump(IGetContext(),FeedBackActivity.class);
            }
        });
        ll_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.jump(IGetContext(),AboutActivity.class);
            }
        });
    }

    //与客服建立连接
    private void openChatPage(){
        // The chat URL comes from the CHATLINK preference and falls back to "" when the key has
        // never been written. It is passed on without a check.
        String link = PreferenceUtil.getString("CHATLINK", "");
        Bundle bundle = new Bundle();
        bundle.putString("title","客服");
        bundle.putString("url",link);
        AppUtils.jump(IGetContext(), WebActivity.class,bundle);
    }

    /**
     * First step of the permission flow. "Allow" starts the system request, while "Cancel" shows a
     * toast and still opens chat, so declining never blocks the service page.
     */
    private void ShowCameraDialog() {
        View dialogView =  getLayoutInflater().inflate(R.layout.dialog_system_tip, null);
        final Dialog dialog = new Dialog(IGetContext(), R.style.dialog);
        dialog.setContentView(dialogView);
        TextView tv_title =  dialogView.findViewById(R.id.tv_title);
        TextView tv_tip = dialogView.findViewById(R.id.tv_tip);
        tv_title.setText("提示");
        tv_tip.setText("我们需要相机，存储权限来上传截屏等图片和加速日志。点击'允许'以继续");
        tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        TextView btn_cancel = dialogView.findViewById(R.id.tv_cancel);
        TextView btn_sure = dialogView.findViewById(R.id.tv_confirm);
        btn_cancel.setText("取消");
        btn_sure.setText("允许");
        // The action runs before dismiss, but both happen in the same click, so the dialog closes
        // whichever branch runs.
        btn_cancel.setOnClickListener(v -> {
            Toast.makeText(getActivity(), "提示：部分权限未开启，会影响相关功能使用", Toast.LENGTH_SHORT).show();
            starChatActivity();
            dialog.dismiss();
        });
        btn_sure.setOnClickListener(v -> {
            startCameraPermissionRequest();
            dialog.dismiss();
        });
        // The dialog is given its content view first, so getWindow is non-null here. The window
        // gets the shared animation and a 16 dp inset on each side, then takes full width with
        // height that wraps its content. Every dialog below repeats this setup.
        Window win = dialog.getWindow();
        win.setWindowAnimations(R.style.main_menu_animStyle);
        // dp2px scales by screen density; for example, 16 dp becomes 48 px at density 3.0.
        int margin = SizeUtils.dp2px(16);
        win.getDecorView().setPadding(margin, margin, margin, margin);
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Reached only when the system request is refused. "Confirm" opens this app's settings page,
     * and "Cancel" again falls back to chat with a warning toast.
     */
    private void ShowCameraSetDialog() {
        View dialogView =  getLayoutInflater().inflate(R.layout.dialog_system_tip, null);
        final Dialog dialog = new Dialog(IGetContext(), R.style.dialog);
        dialog.setContentView(dialogView);
        TextView tv_title =  dialogView.findViewById(R.id.tv_title);
        TextView tv_tip = dialogView.findViewById(R.id.tv_tip);
        tv_title.setText("提示");
        tv_tip.setText("当前相机或存储权限已被禁用，我们需要开启相关权限上传截屏等图片和其他文件。是否跳转设置允许该权限");
        tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        TextView btn_cancel = dialogView.findViewById(R.id.tv_cancel);
        TextView btn_sure = dialogView.findViewById(R.id.tv_confirm);
        btn_cancel.setText("取消");
        btn_sure.setText("确定");
        btn_cancel.setOnClickListener(v -> {
            Toast.makeText(getActivity(), "提示：部分权限未开启，会影响相关功能使用", Toast.LENGTH_SHORT).show();
            starChatActivity();
            dialog.dismiss();
        });
        btn_sure.setOnClickListener(v -> {
            startAppSettings();
            dialog.dismiss();
        });
        Window win = dialog.getWindow();
        win.setWindowAnimations(R.style.main_menu_animStyle);
        int margin = SizeUtils.dp2px(16);
        win.getDecorView().setPadding(margin, margin, margin, margin);
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
    //与客服建立连接
    private void starChatActivity() {
        openChatPage();
    }
    /**
     * RxPermissions.request emits one Boolean that is true only when every listed permission is
     * granted. If either is refused, a toast is shown and the settings dialog follows.
     */
    private void startCameraPermissionRequest() {
        RxPermissions rxPermission = new RxPermissions(getActivity());
        rxPermission
                .request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe(granted -> {
                    if (granted) {
                        starChatActivity();
                    } else {
                        Toast.makeText(getActivity(), "需要相机，存储权限才能使用此功能的上传", Toast.LENGTH_SHORT).show();
                        ShowCameraSetDialog();
                    }
                });
    }
    private void startAppSettings() {
        // The "package:" URI with this activity's package name opens this app's details page.
        // Nothing re-checks the permissions on return; the user must tap the service row again.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(intent);
    }
    /**
     * Blocks purchase for logged-out users by opening login instead of AppUtils.toChargeActivity.
     */
    private void StartChargeActivity(){
        if(!UserUtils.isLogin()){
            UserUtils.openLoginActivity((BaseActivity) IGetActivity());
        }else{
            AppUtils.toChargeActivity();
        }
    }
    /**
     * Purchase notice shared by the membership button and the speed row. "Cancel" only dismisses;
     * "Confirm" runs StartChargeActivity and then dismisses.
     */
    private void ShowChargeDialog(){
        View dialogView =  getLayoutInflater().inflate(R.layout.dialog_system_tip, null);
        final Dialog dialog = new Dialog(IGetContext(), R.style.dialog);
        dialog.setContentView(dialogView);
        TextView tv_tip = dialogView.findViewById(R.id.tv_tip);
        TextView tv_title =  dialogView.findViewById(R.id.tv_title);
        tv_title.setText("购买须知");
        tv_tip.setText("仅支持加速境内、境外法律法规允许访问的内容，无翻墙功能，是否确认充值");
        tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        TextView btn_cancel = dialogView.findViewById(R.id.tv_cancel);
        TextView btn_sure = dialogView.findViewById(R.id.tv_confirm);
        btn_cancel.setText("取消");
        btn_sure.setText("确定");
        btn_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        btn_sure.setOnClickListener(v -> {
            StartChargeActivity();
            dialog.dismiss();
        });
        Window win = dialog.getWindow();
        win.setWindowAnimations(R.style.main_menu_animStyle);
        int margin = SizeUtils.dp2px(16);
        win.getDecorView().setPadding(margin, margin, margin, margin);
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
    /**
     * One-time welcome dialog taken from the stored LoginBean. It returns silently when no bean is
     * stored or the bean has no new-user label.
     */
    private void  ShowNewDialog(){
        LoginBean loginBean = PreferenceUtil.getObject("LOGIN_BEAN",null);
        if(loginBean == null)return;
        if(loginBean.getNew_user_label() == null) return;
        View dialogView =  getLayoutInflater().inflate(R.layout.dialog_fuli, null);
        final Dialog dialog = new Dialog(IGetContext(), R.style.dialog);
        dialog.setContentView(dialogView);
        TextView tv_tip = dialogView.findViewById(R.id.tv_tip);
        TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);
        tv_tip.setText(loginBean.getNew_user_label().getContent());
        tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        tv_confirm.setText("确定");
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        tv_title.setText(loginBean.getNew_user_label().getTitle());
        // The label is cleared and saved before the dialog is shown. Later calls, such as the one
        // after each refresh, therefore return early, so a given label is shown at most once.
        loginBean.setNew_user_label(null);
        PreferenceUtil.putObject("LOGIN_BEAN",loginBean);
        tv_confirm.setOnClickListener(v -> {
            dialog.dismiss();
        });
        Window win = dialog.getWindow();
        win.setWindowAnimations(R.style.main_menu_animStyle);
        int margin = SizeUtils.dp2px(16);
        win.getDecorView().setPadding(margin, margin, margin, margin);
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
    /**
     * Asks for SMS and phone-state permissions before login. Cancel, grant and refusal all end at
     * the login screen; the permissions only affect what login can do.
     */
    private void ShowPhoneSetDialog() {
        View dialogView =  getLayoutInflater().inflate(R.layout.dialog_system_tip, null);
        final Dialog dialog = new Dialog(IGetContext(), R.style.dialog);
        dialog.setContentView(dialogView);
        TextView tv_title =  dialogView.findViewById(R.id.tv_title);
        TextView tv_tip = dialogView.findViewById(R.id.tv_tip);
        tv_title.setText("提示");
        tv_tip.setText("需要获取手机号权限,实现一键登录，若需要使用该功能,请开启");
        tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        TextView btn_cancel = dialogView.findViewById(R.id.tv_cancel);
        TextView btn_sure = dialogView.findViewById(R.id.tv_confirm);
        btn_cancel.setText("取消");
        btn_sure.setText("确定");
        btn_cancel.setOnClickListener(v -> {
            UserUtils.openLoginActivity((BaseActivity) IGetActivity());
            dialog.dismiss();
        });
        btn_sure.setOnClickListener(v -> {
            // The dialog is dismissed right after the request is subscribed, without waiting for
            // the result; login opens when the result arrives.
            RxPermissions rxPermission = new RxPermissions(getActivity());
            rxPermission
                    .request(
                            Manifest.permission.READ_SMS,
                            Manifest.permission.READ_PHONE_NUMBERS,
                            Manifest.permission.READ_PHONE_STATE // 读取手机状态权限
                    )
                    .subscribe(granted -> {
                        if (granted) {
                            UserUtils.openLoginActivity((BaseActivity) IGetActivity());
                        } else {
                            UserUtils.openLoginActivity((BaseActivity) IGetActivity());
                        }
                    });
            dialog.dismiss();
        });
        Window win = dialog.getWindow();
        win.setWindowAnimations(R.style.main_menu_animStyle);
        int margin = SizeUtils.dp2px(16);
        win.getDecorView().setPadding(margin, margin, margin, margin);
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
    /**
     * Agreement dialog whose text has two tappable, coloured ranges that open the agreement pages
     * in WebActivity. "Agree" opens login and "Disagree" only dismisses.
     */
    private void ShowAgreeDialog(){
        View dialogView =  getLayoutInflater().inflate(R.layout.dialog_system_tip, null);
        final Dialog dialog = new Dialog(IGetContext(), R.style.dialog);
        dialog.setContentView(dialogView);
        TextView tv_tip = dialogView.findViewById(R.id.tv_tip);
        String text = "如需登录，请先阅读并同意《用户服务协议》、《隐私协议》未注册的手机号将自动完成注册 ";
        SpannableString spannableString = new SpannableString(text);
        // Span offsets index into text. Index 12 is 《 and end 20 is exclusive, so the span covers
        // the 8 characters of 《用户服务协议》 up to its closing 》. Index 20 is the "、" between the
        // titles. Any edit to text must move these offsets.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 处理点击事件
                Bundle bundle = new Bundle();
                bundle.putString("title","用户服务协议");
                bundle.putString("url","https://www.service.example/index/protocolMobile");
                AppUtils.jump(IGetContext(), WebActivity.class,bundle);

            }
        }, 12, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour span uses the same 12 to 20 range so the tappable part looks like a link.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6298FF")), 12, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 处理点击事件
                Bundle bundle = new Bundle();
                bundle.putString("url","https://www.service.example/index/termMobileApp");
                bundle.putString("title","隐私协议");
                // Of the two pages, only the privacy page passes initAd=false to WebActivity.
                bundle.putBoolean("initAd",false);
                AppUtils.jump(IGetContext(),WebActivity.class,bundle);
            }
        }, 21, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6298FF")), 21, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tip.setText(spannableString);
        // ClickableSpan receives taps only when the TextView has LinkMovementMethod; without it
        // the coloured text is inert.
        tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);
        tv_cancel.setText("不同意");
        tv_confirm.setText("同意");
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        tv_title.setText("用户协议及隐私保护");
        tv_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        tv_confirm.setOnClickListener(v -> {
            UserUtils.openLoginActivity((BaseActivity) IGetActivity());
            dialog.dismiss();
        });
        Window win = dialog.getWindow();
        win.setWindowAnimations(R.style.main_menu_animStyle);
        int margin = SizeUtils.dp2px(16);
        win.getDecorView().setPadding(margin, margin, margin, margin);
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
    @Override
    public void IInitData() {
        initData();
    }

    /**
     * Runs from IInitData and again on each refresh event. An empty token switches to the login
     * panel and makes no request. A token switches to the membership panel before the request
     * returns, so old values stay visible until onResult.
     */
    private void initData(){
        String userToken = UserUtils.getToken();
        if(StringUtils.isEmpty(userToken)){
            ll_vip.setVisibility(View.GONE);
            ll_login.setVisibility(View.VISIBLE);
        }else{
            ll_vip.setVisibility(View.VISIBLE);
            ll_login.setVisibility(View.GONE);
            HttpDataSource.YuelunGetUserInfo(userToken)
                    .compose(RxUtils.schedulersTransformer()) //线程调度
                    .compose(RxUtils.exceptionTransformer())
                    .subscribe(new NativeDisposableObserver<GetUserInfoBean>() {
                        @Override
                        public void onResult(GetUserInfoBean getUserInfoBean) {
                            // The parameter shadows the field, so MineFragment.this is needed to
                            // store the result for the settings click.
                            MineFragment.this. getUserInfoBean = getUserInfoBean;
                            tv_name.setText(getUserInfoBean.getNickname());
                            // An empty head_url falls back to the bundled logo instead of loading
                            // a remote image.
                            if(StringUtils.isEmpty(getUserInfoBean.getHead_url())){
                                iv_avatar.loadLocal(R.mipmap.icon_mine_logo);
                            }else{
                                iv_avatar.load(getUserInfoBean.getHead_url());
                            }
                            // An empty package_typeStr is treated as having no membership: the
                            // button reads as "open" and the time line shows expired. A non-empty
                            // value switches the button to "renew".
                            if(StringUtils.isEmpty(getUserInfoBean.getPackage_typeStr())){
                                tv_vip_open.setText("开通");
                                tv_vip_time.setText("会员：已过期");
                                tv_vip_desc.setText("加速免广告，开屏免广告");
                            }else{
                                tv_vip_open.setText("续费");
                                tv_vip_desc.setText("加速免广告，开屏免广告");
                                // This branch expects package_type to be non-null whenever
                                // package_typeStr is non-empty; TIME packages show remaining time
                                // based on the millisecond end value.
                                if(getUserInfoBean.getPackage_type().equals(PackageType.TIME.getCode())){
                                    tv_vip_time.setText("剩余:"+ TimeUtils.millis2FitTimeSpan(getUserInfoBean.getPackage_end_time_mill(),3));
                                }else{
                                    String endTime = getUserInfoBean.getPackage_end_time();
                                    // Requires an end time of at least 3 characters; for example,
                                    // a 19-character value keeps its first 16 before "到期" is
                                    // appended.
                                    String truncatedString = endTime.substring(0, endTime.length() - 3); // 去掉最后三个字符
                                    tv_vip_time.setText( truncatedString+"到期");
                                }

                            }
                         // CLOSE_VIDEO is true only when close_video parses to exactly 1, and any
                         // other number gives false. A non-numeric value throws
                         // NumberFormatException here.
                         PreferenceUtil.putBoolean("CLOSE_VIDEO", Integer.parseInt(getUserInfoBean.getClose_video()) == 1);
                            // Runs after every successful load, but the label is cleared inside
                            // ShowNewDialog, so it shows at most once.
                            ShowNewDialog();
                        }
                    });
        }
    }

    @Override
    public void onSubscriberDataChanged(Object key, Object value) {
        if("REFRESH_MINE" == key){
            if(value != null){
                initData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes on every resume but unsubscribes only in onDestroy, so refreshes are
        // delivered even while the fragment is paused or stopped.
        EventBus.getInstance().subscribe("REFRESH_MINE",this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unSubscribe("REFRESH_MINE",this);
    }
}
