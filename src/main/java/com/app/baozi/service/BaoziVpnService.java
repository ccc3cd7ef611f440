/*
 * Runs a VpnService whose connection lifecycle is driven by start commands. A disconnect action
 * stops it, a download action stops it while keeping download state, and any other start,
 * including a null intent after a sticky restart, connects. A connection is a YueLunRunable from
 * the dispatcher, run on its own thread after a 500 ms delay. Atomic references hold the current
 * runnable and thread, so a new connection shuts down and interrupts the old one. Status changes
 * pass through a filter in setVpnStatusAndSendBroadCast and are broadcast with the game id.
 * Handler messages carry string resource ids, which serve both as message codes and as
 * notification text.
 */
package com.app.baozi.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.app.baozi.R;
import com.app.baozi.base.BaseApplication;
import com.app.baozi.dispatch.YueLunServerDispater;
import com.app.baozi.eums.VPNStatus;
import com.app.baozi.service.thread.PingRunable;
import com.app.baozi.service.thread.YueLunRunable;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.utils.PreferenceUtil;
import com.app.baozi.views.activity.MainActivity;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ServiceUtils;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class BaoziVpnService extends VpnService implements Handler.Callback {

    public static final String ACTION_CONNECT = "com.app.baozi.vpn.START";
    public static final String ACTION_DISCONNECT = "com.app.baozi.vpn.STOP";
    public static final String ACTION_DOWNLOAD = "com.app.baozi.vpn.DOWNLOAD";

    /**
     * Reset to false on every start command and set to true only for the download action. It is
     * passed to shutDown and stops disconnect and onDestroy from recording a stopped status.
     */
    public boolean isDownload;

    /**
     * Holds VPNStatus codes and starts at 0 until the first status is set.
     */
    public AtomicInteger vpnStatus = new AtomicInteger();

    private PendingIntent mConfigureIntent;
    private Handler mHandler;

    /**
     * 刷新网络信息线程
     */
    private PingRunable pingRunable;
    /**
     * Non-null while a ping thread is running, so initPingThread starts at most one.
     */
    private volatile Thread thread;

    /**
     * These resource ids are used as Handler message codes, so handleMessage can pass message.what
     * straight to getString.
     */
    private int connectingMsg = R.string.connecting;
    private int disconnectingMsg = R.string.disconnecting;

    /************************************* 越狱 *************************************/

    /**
     * 连接通道
     */
    public final AtomicReference<YueLunRunable> mRunableThread = new AtomicReference<>();

    public final AtomicReference<Thread> yueLunCurrentThread = new AtomicReference<>();

    /**
     * 通知结束
     */
    public boolean isDestoryed = false;

    @Override
    public void onCreate() {
        super.onCreate();
        if (mHandler == null) {
            // Created without an explicit looper, so it binds to the looper of the thread running
            // onCreate, and handleMessage runs there.
            mHandler = new Handler(this);
        }
        int intentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and later the PendingIntent is made immutable as well as updatable.
            intentFlag = intentFlag| PendingIntent.FLAG_IMMUTABLE;
        }
        // Opens MainActivity. startConnection hands it to every runnable.
        mConfigureIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), intentFlag);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        isDownload = false;
        if (intent != null && ACTION_DISCONNECT.equals(intent.getAction())) {
            // Set directly on the atomic rather than through setVpnStatusAndSendBroadCast, so no
            // broadcast is sent for STOP_WAIT.
            vpnStatus.set(VPNStatus.STOP_WAIT.getCode());
            disconnect();
            // NOT_STICKY keeps the system from restarting the service after an explicit stop.
            return Service.START_NOT_STICKY;
        }

        if (intent != null && ACTION_DOWNLOAD.equals(intent.getAction())) {
            isDownload = true;
            disconnect();
            return Service.START_NOT_STICKY;
        }

        // Sticky, so if the system kills the service it restarts it with a null intent, which
        // reconnects here.
        connect();
        return Service.START_STICKY;
    }


    public void startConnection(final YueLunRunable runable) {
        // The configure intent is attached before setConnection makes the runnable current.
        runable.setConfigureIntent(this.mConfigureIntent);
        setConnection(runable);
        // If the thread is interrupted during the sleep, only a stack trace is printed, and run()
        // still executes.
        Thread runableTh = new Thread(() -> {//延迟 500ms 后启动连接
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            runable.run();
        },"YueLunVpnThread");
        // Registered before start so that a later startConnection or interrupt reaches this
        // thread.
        setConnectionThread(runableTh);
        runableTh.start();
    }


    private void setConnection(YueLunRunable connection) {
        // getAndSet swaps atomically, so each replaced runnable is shut down once, with the
        // current download flag.
        final YueLunRunable oldConnection = mRunableThread.getAndSet(connection);
        if (oldConnection != null) {
            oldConnection.shutDown(isDownload);
        }
    }

    private void setConnectionThread(final Thread connectionThread) {
        final Thread oldThread = yueLunCurrentThread.getAndSet(connectionThread);
        if (oldThread != null) { //结束上一个线程
            oldThread.interrupt();
        }
    }


    public void connect() {
        // The ACC_ING broadcast goes out before the notification message and the connection
        // thread.
        setVpnStatusAndSendBroadCast(VPNStatus.ACC_ING.getCode());
        mHandler.sendEmptyMessage(connectingMsg);

        /** 通过 YueLun 服务加速 */
        startConnection(YueLunServerDispater.dispather().getYueLunServerRunable(this));


    }

    public synchronized void initPingThread() {
        if(thread == null){
            pingRunable = new PingRunable(this);
            thread = new Thread(pingRunable);
            // As a daemon thread it does not keep the process alive.
            thread.setDaemon(true);//设置为守护线程
            thread.start();
        }
    }

    /**
     * 等待 VPN 授权完成
     */
    public void waitUntilPreapred() {
        // prepare returns an Intent while user consent is still needed. This polls every 100 ms
        // and blocks the caller, and an interrupt does not end the loop.
        while (prepare(this) != null) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 关闭线程
     */
    public void disconnect() {

        LogUtils.i("disconnect");
        // Because handleMessage skips disconnectingMsg, this only toasts when IS_SELF_STOP is set
        // and does not change the notification.
        mHandler.sendEmptyMessage(disconnectingMsg);
        /******************************* 越狱加速 **********************************/
        YueLunRunable runable = this.mRunableThread.get();
        if (runable != null) {
            runable.shutDown(isDownload);
        } else {
            LogUtils.i("当前 YueLunConnectRunable 线程为空");
            // With no runnable to report the stop, STOP_SUCCESS is broadcast here, except for a
            // download stop.
            if (!isDownload) {
                setVpnStatusAndSendBroadCast(VPNStatus.STOP_SUCCESS.getCode());
            }
        }
        // During NETWORK_RETRY the runnable reference and the service are kept. In any other state
        // the reference is cleared, the foreground notification is removed and the service stops
        // itself.
        if (vpnStatus.get() != VPNStatus.NETWORK_RETRY.getCode()) {
            mRunableThread.set(null);
            stopForeground(true);
            ServiceUtils.stopService(BaoziVpnService.class);
        }
    }


    /**
     * Each listed code has its own fixed message. Any other code, for example -7, gives the
     * generic message with "[-7]" appended.
     */
    public void showToast (int errcode) {
        if (errcode == -21) {
            AppUtils.toastShort(BaseApplication.getContext(),"获取线路信息失败，请重试！如有疑问请联系客服");
        } else if (errcode == -61) {
            AppUtils.toastShort(BaseApplication.getContext(),"加速失败[-61]");
        } else if (errcode == -9) {
            AppUtils.toastShort(BaseApplication.getContext(),"登录信息缺失，请重新登录");
        } else if (errcode == -90) {
            AppUtils.toastShort(BaseApplication.getContext(),"获取游戏详情错误");
        } else if (errcode == -2) {
            AppUtils.toastShort(BaseApplication.getContext(),"获取游戏信息失败");
        } else if (errcode == -3) {
            AppUtils.toastShort(BaseApplication.getContext(),"连接异常");
        } else if (errcode == -1) {
            AppUtils.toastShort(BaseApplication.getContext(),"匹配节点失败");
        }  else if (errcode == -10) {
            AppUtils.toastShort(BaseApplication.getContext(),"缺失线路信息");
        } else if (errcode == -5) {
            AppUtils.toastShort(BaseApplication.getContext(),"节点不存在,请重试");
        } else if (errcode == -100) {
            AppUtils.toastShort(BaseApplication.getContext(),"智能加速失败");
        } else if (errcode == -89) {
            AppUtils.toastShort(BaseApplication.getContext(),"节点连接失败");

        }  else if (errcode == -102) {
            AppUtils.toastShort(BaseApplication.getContext(),"未成功创建加速服务");
        } else {
            AppUtils.toastShort(BaseApplication.getContext(),"加速失败["+errcode+"]");
        }
    }



    public void setVpnStatusAndSendBroadCast(Integer status) {
        LogUtils.i("pre status : "+VPNStatus.valueOf(vpnStatus.get())+ " change status:"+VPNStatus.valueOf(status));
        // Once in NETWORK_RETRY, only SUCCESS or FAIL can replace it. For example, a STOP_SUCCESS
        // request is dropped here.
        if (vpnStatus.get() == VPNStatus.NETWORK_RETRY.getCode() &&
                (status != VPNStatus.SUCCESS.getCode() && status != VPNStatus.FAIL.getCode())) {
            return;
        }

        /**
         * 如果不是加速状态下，主动断开节点为失败时不发送消息
         */
        if (PreferenceUtil.getBoolean("IS_SELF_STOP",false) && (status == VPNStatus.FAIL.getCode() && vpnStatus.get() != VPNStatus.ACC_ING.getCode())) {
            return;
        }

        // A repeat of the current status is dropped, so a broadcast is sent only on a change.
        if (vpnStatus.get() == status) return;
        vpnStatus.set(status);

        // Entering NETWORK_RETRY also shows a toast with the status.
        if (status == VPNStatus.NETWORK_RETRY.getCode()) {//面板作提示
            AppUtils.toastShort(BaseApplication.getContext(),VPNStatus.valueOf(status));
        }
        sendBroadCast(status);
    }
    public void sendBroadCast(Integer status) {
        // The game id is empty when no preference is stored. The extra keys "vpnstatus" and "id"
        // match those read by VpnStatusReceiver.
        String gameId = PreferenceUtil.getString("GLOBAL_ACC_GAME_ID","");
        LogUtils.i("VpnServer sendBroadCast vpnStatus:"+VPNStatus.valueOf(status) + " id:"+gameId);
        Intent intent = new Intent();
        intent.putExtra("vpnstatus",status);
        intent.putExtra("id",gameId);
        intent.setAction(AppUtils.getBroadCastIntentFilterStr());
        sendBroadcast(intent);
    }


    @Override
    public boolean handleMessage(Message message) {
        // Every message except disconnectingMsg rewrites the foreground notification with that
        // string.
        if (message.what != disconnectingMsg) {
            updateForegroundNotification(message.what);
        }

        if (PreferenceUtil.getBoolean("IS_SELF_STOP",false)) {
            AppUtils.toastShort(this,getResources().getString(message.what));
        }

        // Returning true marks the message as handled.
        return true;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i("service ondestory");
        // Matches the "VPS_STATUS" key that VpnStatusReceiver writes, so after a normal stop the
        // stored state reads STOP_SUCCESS.
        if(!isDownload){
            PreferenceUtil.putInt("VPS_STATUS",VPNStatus.STOP_SUCCESS.getCode());
        }
        isDestoryed=true;
    }

    /**
     * 释放资源
     */
    public void stopPingThread() {
        if(pingRunable != null){
            // Sets the stop flag before the interrupt. Nulling both fields then lets
            // initPingThread start a fresh thread.
            pingRunable.destory = true;
        }
        if (thread != null) {
            thread.interrupt();
        }
        thread = null;
        pingRunable = null;
    }



    private void updateForegroundNotification(final int message) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is only built on API 26 and later. On older versions this method does
        // nothing and the service is not put in the foreground here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = getString(R.string.notificationId);
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
            // Runs on every update. Creating a channel whose id already exists does not make a
            // second channel.
            mNotificationManager.createNotificationChannel(mChannel);
            Notification notification = new Notification.Builder(this,NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.mipmap.icon_logo)
                    .setContentText(getString(message))
                    .setContentIntent(mConfigureIntent).build();
            // Reusing the same id on each call replaces the existing notification instead of
            // adding a new one.
            startForeground(R.string.notificationId, notification);
        }

    }

}
