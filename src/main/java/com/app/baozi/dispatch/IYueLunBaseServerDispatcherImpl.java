/*
 * Base dispatcher. Each runnable request wraps the given service in a fresh YueLunConnectRunable,
 * and tunnel creation unpacks a string-keyed map into one direct CProxClient call.
 */
package com.app.baozi.dispatch;

import com.app.baozi.service.BaoziVpnService;
import com.app.baozi.service.thread.YueLunConnectRunable;
import com.app.baozi.service.thread.YueLunRunable;
import com.baozi.ylsdk.CProxClient;

import java.util.HashMap;

/**
 * Yuelun基础服务分发
 */
public class IYueLunBaseServerDispatcherImpl implements IYueLunServerDispatcher {

    @Override
    public YueLunRunable getYueLunServerRunable(BaoziVpnService baoziVpnService) {
        return new YueLunConnectRunable(baoziVpnService);
    }

    @Override
    public int YuelunCreateTunnel(HashMap<String, Object> map) {
        // Values are cast to String or Integer, so a value of another type throws
        // ClassCastException. The last SDK argument is always 0.
        return CProxClient.YuelunCreateTunnel((String)map.get("strsessioid"), (String)map.get("strgameid"), (String)map.get("strareaid"),
                (String) map.get("striswifi"), (Integer) map.get("localport"), (Integer) map.get("ntype"), 0);
    }
}
