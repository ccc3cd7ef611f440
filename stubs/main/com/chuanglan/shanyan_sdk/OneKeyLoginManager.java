/* Stand-in for the ShanYan one-tap sign-in SDK (com.chuanglan.shanyan_sdk), which no registry
 * serves. The sign-in service is not rebuilt: init and openLoginAuth report at once that it is
 * not available, so callers fall back to their other login. */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.util.Log;

import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    /** Code for "service not available"; never a success code (1022 init, 1000 auth). */
    private static final int NOT_AVAILABLE = -1;
    private static final String MESSAGE = "一键登录服务在此版本中不可用";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private boolean debug;

    private OneKeyLoginManager() {}

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void init(Context context, String appId, InitListener listener) {
        if (debug) {
            Log.d("OneKeyLoginManager", "init " + appId + ": " + MESSAGE);
        }
        if (listener != null) {
            listener.getInitStatus(NOT_AVAILABLE, MESSAGE);
        }
    }

    /** Nothing to style: no auth page is ever shown. */
    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {}

    /** The auth page cannot open: reports that to openListener only; loginListener is never called. */
    public void openLoginAuth(boolean autoFinish, OpenLoginAuthListener openListener,
                              OneKeyLoginListener loginListener) {
        if (openListener != null) {
            openListener.getOpenLoginAuthStatus(NOT_AVAILABLE,
                    "{\"innerCode\":" + NOT_AVAILABLE + ",\"innerDesc\":\"" + MESSAGE + "\"}");
        }
    }

    /** No auth page is open, so there is nothing to close. */
    public void finishAuthActivity() {}

    /** No listener is kept past its call. */
    public void removeAllListener() {}
}
