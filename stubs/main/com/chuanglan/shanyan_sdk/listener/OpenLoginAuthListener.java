/* Stand-in for the ShanYan one-tap sign-in SDK (com.chuanglan.shanyan_sdk), which no registry serves: auth page opening callback. */
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
