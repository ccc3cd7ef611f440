/* Stand-in for the ShanYan one-tap sign-in SDK (com.chuanglan.shanyan_sdk), which no registry serves: init result callback. */
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
