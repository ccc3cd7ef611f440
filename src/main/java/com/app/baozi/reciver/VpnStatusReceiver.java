/*
 * Takes VPN status broadcasts and, on a cached background thread, stores the status and a game id
 * plus status record in preferences. The values go back through a map to onSuccess, which builds a
 * new AccTimeGameVo and publishes it on the EventBus under "REFRESH_VPN_STATUS".
 */
package com.app.baozi.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.baozi.eums.VPNStatus;
import com.app.baozi.eventbus.EventBus;
import com.app.baozi.models.AccTimeGameVo;
import com.app.baozi.utils.PreferenceUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;

import java.util.HashMap;

public class VpnStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        ThreadUtils.executeByCached(new ThreadUtils.Task<HashMap<String,Object>>() {
            @Override
            public HashMap<String,Object> doInBackground() throws Throwable {
                HashMap<String,Object> result = new HashMap<>();
                String id = intent.getStringExtra("id");
                // If the broadcast has no "vpnstatus" extra, the status defaults to ACC_ING.
                int status = intent.getIntExtra("vpnstatus", VPNStatus.ACC_ING.getCode());
                LogUtils.i("receive vpn statusStr ===> id:"+id +" status:"+VPNStatus.valueOf(status));
                /************************* 保存游戏状态 *********************************/
                PreferenceUtil.putInt("VPS_STATUS",status);
                AccTimeGameVo accTimeGameVo = new AccTimeGameVo();
                accTimeGameVo.setId(id);
                accTimeGameVo.setStatus(status);
                PreferenceUtil.putObject("ACC_TIME_GAME",accTimeGameVo);
                // The map carries the id and status from doInBackground to onSuccess, using the
                // same keys as the intent extras.
                result.put("id",id);
                result.put("vpnstatus",status);
                return result;
            }

            @Override
            public void onSuccess(HashMap<String,Object>  result) {
                String id = (String) result.get("id");
                // The status was autoboxed to Integer when put in the map, so this cast unboxes
                // it.
                int status = (int) result.get("vpnstatus");
                AccTimeGameVo accTimeGameVo = new AccTimeGameVo();
                accTimeGameVo.setId(id);
                accTimeGameVo.setStatus(status);
                EventBus.getInstance().notifyDataUpdate("REFRESH_VPN_STATUS", accTimeGameVo);
            }

            // Cancel and failure are ignored, so if the preference writes throw, no refresh event
            // is published.
            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(Throwable t) {

            }
        });
    }
}
