/*
 * Static helpers used across the app: package and version lookups, installed-app checks, activity
 * navigation, toasts, keyboard hiding, a VPN stop request and a WeChat payment call. Most of them
 * go through the platform PackageManager, Intent and service APIs. The shared Random and
 * main-thread Handler are the only state. Helpers without a Context argument use
 * BaseApplication.getContext() or the top activity.
 */
package com.app.baozi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.app.baozi.base.BaseApplication;
import com.app.baozi.models.WeChatPayVo;
import com.app.baozi.service.BaoziVpnService;
import com.app.baozi.views.activity.ChargeActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class AppUtils {
    /**
     * One instance shared by every getNum call.
     */
    private static final Random random = new Random();
    /**
     * Lets toastShort hand work to the main thread when called from a background thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Action of the VPN status broadcast sent by BaoziVpnService and received by
     * VpnStatusReceiver.
     */
    public static String getBroadCastIntentFilterStr() {
        return "com.app.baozi.vpn.STATUS";
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Looks up this app's own package with no flags and returns null on NameNotFoundException,
     * which getVersionName and getVersionCode turn into "" and 0.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null or empty names return false without asking the PackageManager; otherwise presence
     * depends on whether getPackageInfo throws.
     */
    public static boolean checkAppInstalled(String pkgName) {
        if (StringUtils.isEmpty(pkgName)) {
            return false;
        }
        try {
            BaseApplication.getContext().getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when any of the game's package names is installed.
     */
    public static boolean isAppInstall(ArrayList<String> processNames) {
        if (processNames == null) {
            return false;
        }
        // Stops at the first installed name; null entries are rejected by checkAppInstalled's
        // empty check.
        for (String name : processNames) {
            if (checkAppInstalled(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isApkInDebug(Context context) {
        // Reads the debuggable flag of the installed build, not a compile-time constant.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Random int from min to max, both included.
     */
    public static int getNum(int min, int max) {
        // max must be at least min, or nextInt gets a non-positive bound and throws; e.g.
        // getNum(3, 5) adds 0..2 to 3.
        return min + random.nextInt(max - min + 1);
    }

    /**
     * Copies an asset to context.getCacheDir()/fileName.
     */
    public static void copyAssetAndWrite(Context context, String fileName) {
        ResourceUtils.copyFileFromAssets(fileName, new File(context.getCacheDir(), fileName).getAbsolutePath());
    }

    /**
     * Stops the acceleration: a deliberate stop, sent to the VPN service only when it runs.
     */
    public static void disconnectVpnServer(Context context) {
        // The flag is stored even when the service is not running, so the stop counts as
        // user-initiated for whoever reads IS_SELF_STOP.
        PreferenceUtil.putBoolean("IS_SELF_STOP", true);
        if (ServiceUtils.isServiceRunning(BaoziVpnService.class)) {
            Intent intent = new Intent(context, BaoziVpnService.class);
            intent.setAction(BaoziVpnService.ACTION_DISCONNECT);
            // startService with ACTION_DISCONNECT sends the stop request to the running service
            // rather than stopping it directly.
            context.startService(intent);
        }
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Falls back to the decor view so a window token exists even when nothing has focus.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void jump(Context context, Class<?> cls) {
        jump(context, cls, null);
    }

    public static void jump(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting from the application or a service needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void toChargeActivity() {
        Activity top = ActivityUtils.getTopActivity();
        // The top activity is preferred so the charge screen opens in the current task; the
        // fallback is the application context, which jump starts as a new task.
        jump(top != null ? top : BaseApplication.getContext(), ChargeActivity.class);
    }

    /**
     * Short toast, always shown on the main thread (callers include background threads).
     */
    public static void toastShort(Context context, String msg) {
        if (StringUtils.isEmpty(msg)) return;
        // The application context is used so the toast does not hold on to an activity that may be
        // destroyed before it shows.
        final Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(() -> Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Sends the server's pay order to WeChat, as ChargeMobileFragment.wechatPay does.
     */
    public static void wechatPay(WeChatPayVo.AppResponseBean response, Activity activity) {
        final String APP_ID = "YOUR_WECHAT_APP_ID";
        // Each PayReq field is taken unchanged from the server response, sign included.
        PayReq request = new PayReq();
        request.appId = response.getAppid();
        request.partnerId = response.getPartnerid();
        request.prepayId = response.getPrepayid();
        request.packageValue = response.getPackageX();
        request.nonceStr = response.getNoncestr();
        request.timeStamp = response.getTimestamp();
        request.sign = response.getSign();
        // sendReq hands the order to the WeChat app; its boolean result is not checked, so this
        // method reports nothing back.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);
        api.sendReq(request);
    }
}
