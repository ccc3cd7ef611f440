/*
 * Hands out a new base dispatcher on every call and caches nothing.
 */
package com.app.baozi.dispatch;

/**
 * YueLun服务分发器
 */
public final class YueLunServerDispater {

    public static IYueLunServerDispatcher dispather() {
        return new IYueLunBaseServerDispatcherImpl();
    }
}
