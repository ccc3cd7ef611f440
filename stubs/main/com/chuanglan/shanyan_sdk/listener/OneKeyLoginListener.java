/* Stand-in for the ShanYan one-tap sign-in SDK (com.chuanglan.shanyan_sdk), which no registry serves: sign-in result callback. */
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
