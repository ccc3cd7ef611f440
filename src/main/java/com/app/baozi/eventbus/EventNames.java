/*
 * String keys for event-bus messages. Each value equals its constant's name, so a key written by
 * hand must match that name exactly to pair a sender with a receiver.
 */
package com.app.baozi.eventbus;

/**
 * 消息响应名称
 */
public class EventNames {

    /**
     * 刷新我的弹窗
     */
    public static final String REFRESH_MINE = "REFRESH_MINE";

    /**
     * 刷新加速弹窗
     */
    public static final String REFRESH_SPEED_LIST = "REFRESH_SPEED_LIST";

    public static final String REFRESH_VPN_STATUS = "REFRESH_VPN_STATUS";

    /**
     * 在移动网络下首次数据提示成功
     */
    public static final String SELECT_COUPON_MOBILE = "SELECT_COUPON_MOBILE";

    /**
     * 不限数据提示成功
     */
    public static final String SELECT_COUPON_ALL = "SELECT_COUPON_ALL";

}
