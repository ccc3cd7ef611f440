/* Stand-in for the ShanYan one-tap sign-in SDK (com.chuanglan.shanyan_sdk), which no registry
 * serves: auth page look. The stand-in never shows an auth page, so the builder keeps nothing. */
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

/**
 * Only the builder's call chain is kept: unlike the ShanYan SDK, the built config holds none of
 * the styling, so passing it to setAuthThemeConfig changes nothing.
 */
public class ShanYanUIConfig {

    private ShanYanUIConfig() {}

    public static class Builder {
        /**
         * The listener is dropped, so its onClick never runs, whereas the ShanYan SDK calls it
         * when that custom view on the auth page is clicked.
         */
        public Builder addCustomView(View view, boolean a, boolean b, ShanYanCustomInterface listener) { return this; }
        public Builder setAppPrivacyColor(int base, int link) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAuthBGImgPath(Drawable d) { return this; }
        public Builder setCheckBoxHidden(boolean hidden) { return this; }
        public Builder setCheckBoxMargin(int l, int t, int r, int b) { return this; }
        public Builder setCheckBoxWH(int w, int h) { return this; }
        public Builder setCheckedImgPath(Drawable d) { return this; }
        public Builder setLogBtnHeight(int h) { return this; }
        public Builder setLogBtnImgPath(Drawable d) { return this; }
        public Builder setLogBtnOffsetY(int y) { return this; }
        public Builder setLogBtnTextColor(int color) { return this; }
        public Builder setLogBtnWidth(int w) { return this; }
        public Builder setLogoImgPath(Drawable d) { return this; }
        public Builder setNavText(String text) { return this; }
        public Builder setNumFieldOffsetY(int y) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setNumberSize(int size) { return this; }
        public Builder setPrivacyOffsetBottomY(int y) { return this; }
        public Builder setPrivacyState(boolean checked) { return this; }
        public Builder setPrivacyText(String a, String b, String c, String d, String e) { return this; }
        public Builder setPrivacyTextSize(int size) { return this; }
        public Builder setSloganOffsetY(int y) { return this; }
        public Builder setUncheckedImgPath(Drawable d) { return this; }
        public Builder setcheckBoxOffsetXY(int x, int y) { return this; }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig();
        }
    }
}
