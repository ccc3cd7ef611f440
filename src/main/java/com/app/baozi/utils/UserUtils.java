/*
 * Stores and reads the login state through the TOKEN and USER_ID preferences, and runs a one-key
 * phone login. openLoginActivity sets up the SDK and sends emulators and devices without a ready
 * SIM straight to LoginActivity. Otherwise it applies the auth page theme from getCConfig, shows
 * the shared waiting dialog and opens the auth page. An auth result with code 1000 goes to
 * loginWithFlashToken, which trades the SDK token with the server, saves the response and posts a
 * REFRESH_MINE event. Other outcomes go through toThirdLogin, which opens LoginActivity and closes
 * the auth page.
 */
package com.app.baozi.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.baozi.R;
import com.app.baozi.base.BaseApplication;
import com.app.baozi.eventbus.EventBus;
import com.app.baozi.http.HttpDataSource;
import com.app.baozi.http.NativeDisposableObserver;
import com.app.baozi.http.RxUtils;
import com.app.baozi.models.FlashLoginResponse;
import com.app.baozi.models.LoginBean;
import com.app.baozi.views.BaseActivity;
import com.app.baozi.views.activity.LoginActivity;
import com.app.baozi.views.dialog.CustomDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

public class UserUtils {
    /**
     * Created on show with the context passed and dropped on dismiss, so a later login builds it
     * again for its own activity.
     */
    public static CustomDialog dialog;


    /**
     * Returns an empty string until loginWithFlashToken has stored the server session id under
     * TOKEN.
     */
    public static String getToken(){
        return PreferenceUtil.getString("TOKEN","");
    }

    public static String getUserId(){
        return PreferenceUtil.getString("USER_ID","");
    }

    /**
     * Login state depends only on USER_ID being non-empty; TOKEN is not checked.
     */
    public static boolean isLogin(){
        return !StringUtils.isEmpty(getUserId());
    }

    /**
     * Debug logging is turned on in every build, and the init status is only logged, so nothing
     * here stops the login flow when init reports a failure.
     */
    private static void initShanyanSDK(final BaseActivity activity) {
        //开启调试日志
        OneKeyLoginManager.getInstance().setDebug(true);
        // The debug build selects a separate app id; it must match the one chosen in
        // loginWithFlashToken or the server exchange uses mismatched credentials.
        String appId;
        if (AppUtils.isApkInDebug(BaseApplication.getContext())){
            appId = "YOUR_SHANYAN_APP_ID_DEBUG";
        }else {
            appId = "YOUR_SHANYAN_APP_ID";
        }
        OneKeyLoginManager.getInstance().init(activity, appId, new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                Log.e("VVV","初始化： code=="+code+"   result=="+result);
            }
        });
    }

    /**
     * Entry point for login; the activity is used as the SDK init context, the dialog context and
     * the context for the fallback screen.
     */
    public static void openLoginActivity(final BaseActivity activity) {
        initShanyanSDK(activity);
        //模拟器和未插卡的手机直接走其他登录方式
        if (com.blankj.utilcode.util.DeviceUtils.isEmulator() || !PhoneUtils.isSimCardReady()) {
            // The one-key flow is never started here, so no dialog is shown and no auth theme is
            // set.
            toThirdLogin(activity);
            return;
        }

        //自定义授权页面样式等配置
        OneKeyLoginManager.getInstance().setAuthThemeConfig(getCConfig(activity), null);
        // Shown before openLoginAuth so the user sees progress until the first callback dismisses
        // it.
        showCustomDialog(activity);

        //调用获取登录token的接口，开启授权页面
        OneKeyLoginManager.getInstance().openLoginAuth(true, (code, result) -> {
            // The first callback reports whether the auth page opened; any code other than 1000
            // falls back to the other login screen.
            if (code != 1000) {
                try {
                    //跳其他方式登录
                    toThirdLogin(activity);

                } catch (Exception e) {
                    e.printStackTrace();
                    //跳其他方式登录
                    toThirdLogin(activity);
                }finally {
                    dismissCustomDialog();
                }
            }
            // Runs on every outcome of the first callback, including success, so the dialog never
            // outlives the opening of the auth page.
            dismissCustomDialog();
        }, (code, result) -> {
            // The second callback carries the user's authorization result; its result string is
            // the SDK's JSON payload.
            try {
                if (code == 1000) {
                    // Passes the raw JSON on; the timestamp argument is not read by
                    // loginWithFlashToken.
                    loginWithFlashToken(code, result, System.currentTimeMillis());
                } else {
                    // 跳转其它登录方式
                    toThirdLogin(activity);

                    // A non-JSON result throws here; the catch does not call toThirdLogin again.
                    JSONObject json = new JSONObject(result);
                    // 授权失败错误信息
                    String desc = json.optString("innerDesc");

                    AppUtils.toastShort(activity,desc);

                }
            } catch (Exception e) {
                e.printStackTrace();
                //一键登录失败后跳转其他登录方式
                if (code == 1000) {
                    toThirdLogin(activity);
                }
            }finally {
                // Dismisses again in case the first callback has not run; dismissCustomDialog does
                // nothing once the dialog is null.
                dismissCustomDialog();
            }

        });
    }


    //授权成功后用token完成登录
    private static void loginWithFlashToken(int code, String result, long time) {

        // An empty result ends the login here without opening LoginActivity or showing a message.
        if (ObjectUtils.isEmpty(result)){
            return;
        }

        try {
            // Only the token field of the parsed response is used below.
            FlashLoginResponse response = new Gson().fromJson(result,FlashLoginResponse.class);
            if (ObjectUtils.isEmpty(response) || ObjectUtils.isEmpty(response.getToken())){
                return;
            }
            String appId;
            String appKey;
            // Uses the same debug check as initShanyanSDK so the id and key match the id the SDK
            // was started with.
            if (AppUtils.isApkInDebug(BaseApplication.getContext())){
                appId = "YOUR_SHANYAN_APP_ID_DEBUG";
                appKey = "YOUR_SHANYAN_APP_KEY_DEBUG";
            }else {
                appId = "YOUR_SHANYAN_APP_ID";
                appKey = "YOUR_SHANYAN_APP_KEY";
            }
            // The server request is made inside the IP callback, so it waits until the address
            // lookup finishes; true asks for an IPv4 address.
            NetworkUtils.getIPAddressAsync(true, ipAddress -> {

                    // Errors are mapped by RxUtils.exceptionTransformer, and since only onResult
                    // is overridden, failures are handled by NativeDisposableObserver.
                    HttpDataSource.getInstance().YuelunFlashlogin(appId, appKey, response.getToken(), "", ipAddress)
                            .compose(RxUtils.exceptionTransformer())
                            .subscribe(new NativeDisposableObserver<LoginBean>() {
                                @Override
                                public void onResult(LoginBean bean) {
                                    AppUtils.toastShort(BaseApplication.getContext(),"登录成功");
                                    // The session id becomes TOKEN and the user id becomes
                                    // USER_ID, which is what isLogin checks.
                                    PreferenceUtil.putObject("LOGIN_BEAN",bean);
                                    PreferenceUtil.putString("LOGIN_TYPE","phone");
                                    PreferenceUtil.putString("TOKEN",bean.getSession_id());
                                    PreferenceUtil.putString("USER_ID",bean.getUser_id());
                                    // Posted after every preference write so subscribers reading
                                    // the login state see the new values.
                                    EventBus.getInstance().notifyDataUpdate("REFRESH_MINE","");
                                    // Closes the auth page and clears its listeners only after the
                                    // login data is stored.
                                    OneKeyLoginManager.getInstance().finishAuthActivity();
                                    OneKeyLoginManager.getInstance().removeAllListener();
                                }
                            });
            });

        }catch (JsonSyntaxException e){
            // Only malformed JSON is caught here; other exceptions reach the catch in
            // openLoginActivity.
            e.printStackTrace();
        }
    }


    /**
     * 获取授权页的配置信息
     *
     * @param context 上下文
     * @return ShanYanUIConfig
     */

    public static ShanYanUIConfig getCConfig(Context context) {

        // Builds a new config on each call; offsets and button sizes are passed as plain numbers,
        // while the checkbox size is converted with dp2px.
        Drawable loginBtnBgRec = context.getResources().getDrawable(R.mipmap.icon_login_confirm);


        Drawable iconLogo = context.getResources().getDrawable(R.mipmap.icon_logo);
        // Added below as a custom view on the auth page, centered horizontally with a 350dp top
        // margin.
        TextView textView = new TextView(context);
        textView.setText("其他方式登录");
        textView.setTextColor(Color.parseColor("#4BC0C9"));//自定义颜色
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);//单位sp

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, SizeUtils.dp2px(350), 0, 0);//4个参数按顺序分别是左上右下
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setLayoutParams(params);



        //ui配置
        ShanYanUIConfig uiConfig = new ShanYanUIConfig.Builder()

                //授权页背景
                .setAuthBGImgPath(context.getResources().getDrawable(R.drawable.bg_shanyan))
                //授权页导航栏标题
                .setNavText("")
                //授权页Logo图片
                .setLogoImgPath(iconLogo)
                // 授权页号码栏上边距
                .setNumFieldOffsetY(150)
                // 授权页号码栏大小
                .setNumberSize(27)
                //授权页号码栏文字颜色
                .setNumberColor(context.getResources().getColor(R.color.color_white))
                // 授权页slogan上边距
                .setSloganOffsetY(190)
                // 授权页登录按钮上边距
                .setLogBtnOffsetY(250)
                // 授权页登录按钮背景图
                .setLogBtnImgPath(loginBtnBgRec)
                // 授权页登录按钮宽度
                .setLogBtnWidth(280)
                // 授权页登录按钮高度
                .setLogBtnHeight(55)
                // 授权页登录按钮字体颜色
                .setLogBtnTextColor(context.getResources().getColor(R.color.color_111828))

                .addCustomView(textView,false, false, new ShanYanCustomInterface()
                {
                    @Override
                    public void onClick(Context context, View view)
                    {
                        // The click context may not be an Activity, so NEW_TASK is needed to start
                        // LoginActivity; the auth page is then closed the same way toThirdLogin
                        // does it.
                        Intent intent=new Intent(context, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//非Activity的context启动需要新的栈
                                       context.startActivity(intent);
                        OneKeyLoginManager.getInstance().finishAuthActivity();
                        OneKeyLoginManager.getInstance().removeAllListener();
                    }
                })

                //勾选框是否隐藏
                .setCheckBoxHidden(false)
                //勾选框位置偏移
                .setcheckBoxOffsetXY(0, 7)

                //设置checkBox点击区域，用于增大CheckBox的点击响应区域
                .setCheckBoxMargin(0, 0, 0, 0)

                //勾选框宽高
                .setCheckBoxWH(SizeUtils.dp2px(8),SizeUtils.dp2px(8))

                //勾选框选中图片
                .setCheckedImgPath(context.getResources().getDrawable(R.mipmap.icon_checked))

                //勾选框未选中图片
                .setUncheckedImgPath(context.getResources().getDrawable(R.mipmap.icon_check))

                //隐私协议栏底边距
                .setPrivacyOffsetBottomY(20)

                .setPrivacyState(false)
                //基础文字颜色和协议文字颜色
                .setAppPrivacyColor(Color.parseColor("#8A99A9"), Color.parseColor("#387CD5"))
                .setAppPrivacyOne("用户隐私协议", "https://www.app.example/index/termMobileApp")

                //隐私协议区的前后文字及协议之间的连词
                .setPrivacyText("同意", "和", "", "", "并授权获取本机号码")
                //协议文字大小
                .setPrivacyTextSize(15)
                .build();

        return uiConfig;
    }


    /**
     * Opens the other login screen first, then closes the auth page and clears the listeners
     * registered by openLoginAuth.
     */
    private static void toThirdLogin(Context context) {
        AppUtils.jump(context, LoginActivity.class);
        OneKeyLoginManager.getInstance().finishAuthActivity();
        OneKeyLoginManager.getInstance().removeAllListener();
    }


    /**
     * Creates the dialog if none is open; see the note on the dialog field about its context.
     */
    public static void showCustomDialog(Context context){
        // An already created dialog is reused, so a second call shows the same instance rather
        // than stacking a new one.
        if (dialog == null){
            dialog = new CustomDialog(context,R.style.CustomDialog);
        }
        dialog.show();
    }

    /**
     * Setting the field to null makes the next showCustomDialog build a fresh dialog; later calls
     * do nothing until then.
     */
    public static void dismissCustomDialog(){
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }


}
