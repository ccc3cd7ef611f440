/*
 * Runs a heartbeat loop until destory is set. Each round reads the session token and the stored
 * game and server ids, sleeps pingDurating seconds, then sends them through
 * CProxClient.YuelunCheckV2 and parses the JSON reply into CheckHearResonse. An empty,
 * error-coded, unparsable or non-"ok" reply just starts the next round. A reply typed close, kick
 * or error shows its message and disconnects the VPN. A reply typed logout disconnects it too, and
 * also clears the stored login and posts REFRESH_MINE.
 */
package com.app.baozi.service.thread;

import android.content.Context;

import com.app.baozi.base.BaseApplication;
import com.app.baozi.eums.ErrorType;
import com.app.baozi.eventbus.EventBus;
import com.app.baozi.models.CheckHearResonse;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.utils.PreferenceUtil;
import com.app.baozi.utils.UserUtils;
import com.baozi.ylsdk.CProxClient;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;

public class PingRunable implements Runnable {

    /**
     * Set from another thread to end the loop, hence volatile.
     */
    public volatile boolean destory = false;
    /**
     * Counted in seconds and multiplied by 1000 at the sleep, so 300 gives 300000 ms, one
     * heartbeat every five minutes.
     */
    int pingDurating = 300;
    /**
     * Used only to disconnect the VPN; the toast takes the application context instead.
     */
    Context context;

    public PingRunable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {

        // The flag is checked only here, so a round that is already sleeping still sends its
        // heartbeat after destory is set.
        while (!destory) {

            // Token and ids are read before the wait, so the request carries the values from five
            // minutes earlier.
            String session_id = UserUtils.getToken();
            String gameId = PreferenceUtil.getString("GLOBAL_ACC_GAME_ID","");
            String serverId = PreferenceUtil.getString("GLOBAL_ACC_SERVER_ID","");

            LogUtils.i("start success sessionId:" + session_id + " gameid: " + gameId + " server_id:" + serverId + " duration:" +pingDurating);
            try {
                Thread.sleep(pingDurating * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupt skips this heartbeat and goes back to the destory check; without
                // destory set, it only restarts the wait.
                continue;
            }

            // With no token the call is skipped but the loop keeps running, so a later login is
            // picked up on the next round.
            if (ObjectUtils.isEmpty(session_id)) {
                continue;
            }

            String heartbeatJson = CProxClient.YuelunCheckV2(session_id, gameId, serverId);
            if (ObjectUtils.isEmpty(heartbeatJson)) {
                continue;
            }

            // The native client returns these error codes in place of JSON, so they are matched
            // before parsing.
            if (ErrorType.DECRYPT_ERROR.getCode().equals(heartbeatJson)) {
                LogUtils.i("ping decrypt_error");
                continue;
            }

            if (ErrorType.CURL_ERROR.getCode().equals(heartbeatJson)) {
                LogUtils.i("ping curl_error");
                continue;
            }

            CheckHearResonse checkHearResonse;
            try {
                checkHearResonse = new Gson().fromJson(heartbeatJson, CheckHearResonse.class);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            if (ObjectUtils.isEmpty(checkHearResonse)) {
                continue;
            }

            if (!"ok".equals(checkHearResonse.getStatus())) {
                continue;
            }
            LogUtils.i("ping success");
            CheckHearResonse.DataBeanX dataBeanX = checkHearResonse.getData();
            if (ObjectUtils.isEmpty(dataBeanX)) {
                continue;
            }


            String operation = dataBeanX.getType();
            if (ObjectUtils.isEmpty(operation)) {
                continue;
            }

            if (operation.equals("close") || operation.equals("kick") || operation.equals("error")) {
                // Set before disconnecting so that the tunnel monitor in YueLunConnectRunable,
                // which reads this flag when the tunnel drops, does not reconnect.
                PreferenceUtil.putBoolean("IS_SELF_STOP", true);
                LogUtils.i("ping type close ");

                AppUtils.toastShort(BaseApplication.getContext(), dataBeanX.getMsg());
                AppUtils.disconnectVpnServer(context);
            } else if (operation.equals("logout")) {
                PreferenceUtil.putBoolean("IS_SELF_STOP", true);
                LogUtils.i("logout");

                // Logout also clears the saved login bean, token and user id, and then asks
                // listeners to refresh.
                PreferenceUtil.putObject("LOGIN_BEAN", null);
                PreferenceUtil.putString("TOKEN", "");
                PreferenceUtil.putString("USER_ID", "");
                AppUtils.disconnectVpnServer(context);
                EventBus.getInstance().notifyDataUpdate("REFRESH_MINE", "");

            }


        }
    }
}
