/*
 * Contract for getting a service runnable for a VPN service and for creating a tunnel from a
 * string-keyed parameter map.
 */
package com.app.baozi.dispatch;

import com.app.baozi.service.BaoziVpnService;
import com.app.baozi.service.thread.YueLunRunable;

import java.util.HashMap;

/**
 * 获取YueLun服务代理接口
 */
public interface IYueLunServerDispatcher {

    YueLunRunable getYueLunServerRunable(BaoziVpnService ylVpnService);

    int YuelunCreateTunnel(HashMap<String, Object> param);

}
