package com.app.baozi;

public final class BuildConfig {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.app.baozi";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 6;
    public static final String VERSION_NAME = "1.0.1.6";
    public static final Boolean IS_APP_PAY = false;
    public static final String TTAD_APPID = "YOUR_TTAD_APP_ID";//穿山甲聚合SDK APP ID
    public static final String TTAD_OPEN_INCENTIVE_AD_ID = "YOUR_TTAD_INCENTIVE_AD_ID";//穿山甲激励视频 广告位ID
    public static final String TTAD_OPEN_SCREESN_AD_ID = "YOUR_TTAD_SPLASH_AD_ID";//穿山甲开屏 广告位ID

}
