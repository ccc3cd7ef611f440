/*
 * Static helpers for the ad SDK layer. They convert dp to pixels, read the screen width, and map
 * slot type codes. They also turn a mediation Bridge into a MediationViewBinder and detect the
 * dynamic-adapter flag in a slot's extras. The rest reads the Kuaishou ad SDK version and compares
 * it with a minimum. isSdkVersionAtLeast depends on getSdkVersion, which returns "0.0" when the
 * SDK cannot answer, so the comparison never sees an exception from that call.
 */
package com.app.baozi.ad;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.mediation.ad.MApiIMediationViewBinderReversal;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsAdSDK;

import java.util.Map;

public class AdUtils {

    /**
     * A null context gives 0 rather than throwing, so callers get a zero size instead of a crash.
     */
    public static float dpToPx(Context context, float dp) {
        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel when the caller truncates to int. For example,
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28.0.
        return dp * scale + 0.5f;
    }

    /**
     * 映射聚合广告类型
     *
     * @param type 广告类型
     * @return 映射后的类型，未知类型返回 -1
     */
    public static int mapSlotType(int type) {
        // Code 1 maps to 4 and 2 maps to 3. Every other code, including 0 and negatives, gives -1.
        switch (type) {
            case 1:
                return 4;
            case 2:
                return 3;
            default:
                return -1;
        }
    }

    public static int getScreenWidth(Context context) {
        // Reads through the application context, so the result does not depend on an activity's
        // resources. A null context throws.
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * @param bridge 获取到的模版渲染需要使用的bridge
     * @return 模版渲染需要使用的binder
     */
    public static MediationViewBinder buildViewBinder(Bridge bridge) {
        // The reversal object reads the template's view ids out of the bridge, and each one is
        // copied into the builder so the binder matches the template layout.
        final MApiIMediationViewBinderReversal mediationViewBinderReversal = new MApiIMediationViewBinderReversal(bridge);
        return new MediationViewBinder.Builder(mediationViewBinderReversal.getLayoutId())
                .callToActionId(mediationViewBinderReversal.getCallToActionId())
                .addExtras(mediationViewBinderReversal.getExtras())
                .descriptionTextId(mediationViewBinderReversal.getDecriptionTextId())
                .groupImage1Id(mediationViewBinderReversal.getGroupImage1Id())
                .groupImage2Id(mediationViewBinderReversal.getGroupImage2Id())
                .groupImage3Id(mediationViewBinderReversal.getGroupImage3Id())
                .iconImageId(mediationViewBinderReversal.getIconImageId())
                .mainImageId(mediationViewBinderReversal.getMainImageId())
                .mediaViewIdId(mediationViewBinderReversal.getMediaViewId())
                .logoLayoutId(mediationViewBinderReversal.getLogoLayoutId())
                .shakeViewContainerId(mediationViewBinderReversal.getShakeViewContainerId())
                .titleId(mediationViewBinderReversal.getTitleId())
                .sourceId(mediationViewBinderReversal.getSourceId())
                .build();
    }

    public static String getSdkVersion() {
        try {
            // Throwable is caught, not just Exception, so linkage errors raised when the SDK class
            // is absent also fall back to "0.0".
            return KsAdSDK.getSDKVersion();
        } catch (Throwable tr) {
            return "0.0";
        }
    }

    /**
     * @param valueSet 参数
     * @return 是否是可以动态接入
     */
    public static boolean isDynamicAdapter(MediationAdSlotValueSet valueSet) {
        Map extraObject = valueSet.getExtraObject();
        boolean isDynamicAdapter = false;
        if (extraObject != null) {
            // The value counts only when it is an Integer equal to 1. A Long 1 or the string "1"
            // leaves the result false.
            Object dynamicAdapterType = valueSet.getExtraObject().get("dynamic_adapter_type");
            if (dynamicAdapterType instanceof Integer && ((Integer) dynamicAdapterType).intValue() == 1) {
                isDynamicAdapter = true;
            }
        }
        return isDynamicAdapter;
    }

    public static boolean isSdkVersionAtLeast(String minSdkVersion) {
        String sdkVersion = AdUtils.getSdkVersion();
        // Compares versions part by part as numbers, so "10.0" is above "9.0" and a missing part
        // counts as 0; either side empty gives false.
        if (TextUtils.isEmpty(sdkVersion) || TextUtils.isEmpty(minSdkVersion)) {
            return false;
        }
        // Each part must be a plain integer, because a part such as "1-beta" makes
        // Integer.parseInt throw NumberFormatException out of this method.
        String[] have = sdkVersion.split("\\."), want = minSdkVersion.split("\\.");
        for (int i = 0; i < Math.max(have.length, want.length); i++) {
            int h = i < have.length ? Integer.parseInt(have[i]) : 0;
            int w = i < want.length ? Integer.parseInt(want[i]) : 0;
            // The first differing part decides. For example, "3.3.49" against "3.3.5" compares 49
            // with 5 and returns true, and equal versions fall through to true.
            if (h != w) {
                return h > w;
            }
        }
        return true;
    }
}
