package com.app.baozi.service.thread;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.VpnService;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.util.Pair;

import com.app.baozi.dispatch.YueLunServerDispater;
import com.app.baozi.eums.AccType;
import com.app.baozi.eums.VPNStatus;
import com.app.baozi.eums.YlVpnThreadStatus;
import com.app.baozi.models.AccMethodDto;
import com.app.baozi.models.AreaListDTO;
import com.app.baozi.models.GetVpnStatusVo;
import com.app.baozi.models.TunnelStateVo;
import com.app.baozi.models.YuelunGetGameInfoBean;
import com.app.baozi.service.BaoziVpnService;
import com.app.baozi.tcpip.CommonMethods;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.utils.CountDownLatch2;
import com.app.baozi.utils.PreferenceUtil;
import com.app.baozi.utils.ProxyConfig;
import com.app.baozi.utils.UserUtils;
import com.app.baozi.views.activity.MainActivity;
import com.baozi.ylsdk.CProxClient;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.MapUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.yuelun.ylproxy.YuelunProxyJni;

public class YueLunConnectRunable implements YueLunRunable {
    private BaoziVpnService baoziVpnService;
    private PendingIntent configureIntent;
    private YuelunGetGameInfoBean.GameInfoBean gameInfoBean;
    /**
     * Count of one, released by vpnStartThread just before the blocking native call so the monitor
     * does not poll before the proxy loop starts; reset when the tunnel drops.
     */
    private CountDownLatch2 countDownLatch;
    /**
     * The descriptor whose fd goes to the native proxy; it is closed in shutDown.
     */
    private ParcelFileDescriptor vpnInterface;
    /**
     * Filled by establishVPN; its ip and mask are passed to YuelunProxyJni.start.
     */
    private GetVpnStatusVo vpnStatusVo;
    /**
     * Moves from IDIL to START_LOOP when the start thread begins, and to FINISH_LOOP when the
     * native call returns or throws. shutDown calls stop and waits only when it reads START_LOOP.
     */
    private AtomicInteger yueVpnThreadStatus;
    private Thread tunnelMonitorThread;
    private Thread vpnStartThread;
    /**
     * Written from shutDown and reConnect and read by the monitor thread, hence volatile.
     */
    private volatile boolean stopThread = false;

    /**
     * Set by shutDown; when true, the NETWORK_RETRY and STOP_SUCCESS broadcasts are skipped.
     */
    private boolean isDownload;

    /**
     * Each instance gets its own latch and status, so a reconnect builds a new instance rather
     * than reusing this one.
     */
    public YueLunConnectRunable(BaoziVpnService baoziVpnService) {
        countDownLatch = new CountDownLatch2(1);
        yueVpnThreadStatus = new AtomicInteger(YlVpnThreadStatus.IDIL.getCode());
        this.baoziVpnService = baoziVpnService;
    }

    @Override
    public void setConfigureIntent(PendingIntent configureIntent) {
        this.configureIntent = configureIntent;
    }

    @Override
    public void run() {
        try {

            LogUtils.i("current thread:" + Thread.currentThread().getName());
            //等待vpn建立成功
            baoziVpnService.waitUntilPreapred();

            // With no saved game there is nothing to accelerate, so the attempt fails at once.
            gameInfoBean = PreferenceUtil.getObject("GLOBAL_ACC_GAME", null);
            if (gameInfoBean == null) {
                baoziVpnService.setVpnStatusAndSendBroadCast(VPNStatus.FAIL.getCode());
                return;
            }
            //随机端口
            final int port = AppUtils.getNum(1025, 65535);
            AreaListDTO areaListDTO = PreferenceUtil.getObject("SELECTED_AREA", null);
            AccMethodDto accMethodDto = PreferenceUtil.getObject("SELECTED_ACC_METHOD", null);
            String gameId = PreferenceUtil.getString("GLOBAL_ACC_GAME_ID", "");
            // The area falls back to the first listed area and the method to AUTO. A negative
            // result counts as failure and goes to the toast branch.
            int tunnelStatus = YueLunServerDispater.
                    dispather().YuelunCreateTunnel(MapUtils.newHashMap(
                    Pair.create("strsessioid", UserUtils.getToken()),
                    Pair.create("strgameid", gameId),
                    Pair.create("strareaid", areaListDTO == null ? getDefaultArea(gameInfoBean.getArea_list()) : areaListDTO.getArea_id()),
                    Pair.create("localport", port),
                    Pair.create("ntype", accMethodDto == null ? AccType.AUTO.getCode() : accMethodDto.getId())));
            ArrayList<String> processList = gameInfoBean.getProcess_list();
            ArrayList<String> ipList = gameInfoBean.getIp_list();
            // An empty process list fails the attempt even though the tunnel was already
            // requested.
            if (ObjectUtils.isEmpty(processList)) {
                baoziVpnService.setVpnStatusAndSendBroadCast(VPNStatus.FAIL.getCode());
                return;
            }
            ParcelFileDescriptor vpnParcelFileDescriptor = null;
            if (tunnelStatus >= 0) {
                LogUtils.i("tun success");
                // A missing or non-numeric ip_switch leaves 0 (Integer.parseInt throws
                // NumberFormatException on null as well), so "1" gives 1 and "abc" gives 0.
                int ipSwitch = 0;
                try {
                    ipSwitch = Integer.parseInt(gameInfoBean.getIp_switch());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                CProxClient.YuelunSetCollectIPFlag(ipSwitch);
                vpnParcelFileDescriptor = establishVPN(processList, ipList, gameInfoBean.getDns());
                // establishVPN returns null when the native client gives no address, or when the
                // builder cannot establish the interface.
                if(vpnParcelFileDescriptor == null){
                    baoziVpnService.setVpnStatusAndSendBroadCast(VPNStatus.FAIL.getCode());
                    return;
                }
                //创建连接
                vpnInterface = vpnParcelFileDescriptor;

                final String socksServerAddress = String.format(Locale.ROOT, "%s:%d", "127.0.0.1", port);
                // Threads are built only when absent; shutDown nulls both fields after
                // interrupting them.
                if(tunnelMonitorThread == null){
                    tunnelMonitorThread = new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            try {
                                // Blocks until vpnStartThread counts down, just before it enters
                                // the native loop.
                                countDownLatch.await();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            //进行检查是否断线
                            while (!stopThread) {

                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    return;
                                }

                                // Of the statuses polled, SUCCESS checks tunnel health; ACC_ING or
                                // NETWORK_RETRY means the proxy has just started and should be
                                // promoted.
                                int status = baoziVpnService.vpnStatus.get();
                                if (status == VPNStatus.SUCCESS.getCode()) {
                                    String tunnelState = CProxClient.YuelunGetTunnelState();
                                    // An empty or unparsable tunnel state ends this thread without
                                    // a reconnect.
                                    if (ObjectUtils.isEmpty(tunnelState)) {
                                        return;
                                    }
                                    TunnelStateVo tunnelStateVo = null;
                                    try {
                                        tunnelStateVo = new Gson().fromJson(tunnelState, TunnelStateVo.class);
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                    if (ObjectUtils.isEmpty(tunnelStateVo)) {
                                        return;
                                    }
                                    //如果不是加速中，就直接返回。
                                    if (tunnelStateVo.isBacc()) {
                                    } else {
                                        LogUtils.i("隧道断开  开始重连");

                                        // During a download-triggered shutdown the retry status is
                                        // not broadcast, so the status stays at SUCCESS.
                                        if(!isDownload){
                                            baoziVpnService.setVpnStatusAndSendBroadCast(VPNStatus.NETWORK_RETRY.getCode());
                                        }

                                        countDownLatch.reset();

                                        // Reconnects only when the user did not stop it and the
                                        // status really is NETWORK_RETRY. With isDownload true the
                                        // status stayed SUCCESS, so this check fails and nothing
                                        // reconnects.
                                        if (!PreferenceUtil.getBoolean("IS_SELF_STOP", false)
                                                && baoziVpnService.vpnStatus.get() == VPNStatus.NETWORK_RETRY.getCode()) {
                                            LogUtils.i("不是自己去停止加速的，重新建立连接");
                                            reConnect();
                                        }else{
                                            LogUtils.i("不重连");
                                        }
                                        // This monitor ends here; any reconnect brings its own
                                        // instance and monitor.
                                        return;
                                    }

                                } else if (status == VPNStatus.ACC_ING.getCode() || status == VPNStatus.NETWORK_RETRY.getCode()) {
                                    // The first poll after the proxy starts lands here, clears
                                    // IS_SELF_STOP and starts the ping thread; polls after that
                                    // take the SUCCESS branch.
                                    baoziVpnService.setVpnStatusAndSendBroadCast(VPNStatus.SUCCESS.getCode());
                                    PreferenceUtil.putBoolean("IS_SELF_STOP",false);
                                    baoziVpnService.initPingThread();

                                }
                            }
                        }
                    };
                }
                tunnelMonitorThread.start();

                if(vpnStartThread == null){
                    vpnStartThread = new Thread(){
                        @Override
                        public void run() {
                            super.run();

                            // Counted down before the native call because that call blocks until
                            // the proxy stops.
                            countDownLatch.countDown();

                            yueVpnThreadStatus.set(YlVpnThreadStatus.START_LOOP.getCode());
                            // Without the virtual address from establishVPN, the proxy cannot be
                            // configured.
                            if (vpnStatusVo == null) {
                                baoziVpnService.setVpnStatusAndSendBroadCast(VPNStatus.FAIL.getCode());
                                return;
                            }

                            try {
                                LogUtils.i("YuelunProxyJni start call");
                                int ip_mode = 1;
                                int allow_mode = 0;
                                // Blocks for the whole life of the proxy, reading packets from the
                                // VPN descriptor.
                                int nRec = YuelunProxyJni.start(vpnInterface.getFd(), ProxyConfig.Instance.getMTU(), vpnStatusVo.getIp(), vpnStatusVo.getMask(), null, socksServerAddress, socksServerAddress, null, 0, ip_mode, allow_mode);
                                if (nRec == -1) {//-1 是只vpn错误
                                    baoziVpnService.setVpnStatusAndSendBroadCast(VPNStatus.FAIL.getCode());
                                }
                                // Set here or, if start throws, in the catch; shutDown spins until
                                // it sees this value.
                                yueVpnThreadStatus.set(YlVpnThreadStatus.FINISH_LOOP.getCode());
                                LogUtils.i("YuelunProxyJni start rec:" + nRec);
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils.i("vpn start vpn exception");
                                yueVpnThreadStatus.set(YlVpnThreadStatus.FINISH_LOOP.getCode());
                            }
                        }
                    };
                }
                vpnStartThread.start();
            } else {
                LogUtils.i("Tunnel start rec:"+tunnelStatus);
                baoziVpnService.showToast(tunnelStatus);
                baoziVpnService.setVpnStatusAndSendBroadCast(VPNStatus.FAIL.getCode());
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("exception");
            baoziVpnService.setVpnStatusAndSendBroadCast(VPNStatus.FAIL.getCode());
        }
    }

    public PendingIntent getConfigureIntent() {
        return configureIntent;
    }

    /**
     * 如果没有传入地区，就去列表中取第一个
     */
    private String getDefaultArea(ArrayList<AreaListDTO> area_list) {
        if (ObjectUtils.isEmpty(area_list)) {
            return "";
        }
        return area_list.get(0).getArea_id();
    }

    @Override
    public void shutDown(boolean isDownload) {
        this.isDownload = isDownload;
        LogUtils.i("shutDown");
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // The local proxy is always stopped. The packet loop is stopped only when the
                // start thread has entered it.
                CProxClient.YuelunStopLocalProxy();
                if (yueVpnThreadStatus.get() == YlVpnThreadStatus.START_LOOP.getCode()) {
                    try {
                        YuelunProxyJni.stop();
                        LogUtils.i("YuelunProxyJni stop success");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtils.i("yueVpnThreadStatus statusStr==>"+yueVpnThreadStatus.get());
                    // Loops without pausing until the start thread records FINISH_LOOP, so
                    // onPostExecute runs only after the native call has returned.
                    while (yueVpnThreadStatus.get() != YlVpnThreadStatus.FINISH_LOOP.getCode()) {
                        LogUtils.i("thread finish looping ");
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Lets a monitor thread that is still polling leave its loop on its next check.
                stopThread = true;
                LogUtils.i("yueVpnThreadStatus main");
                try {
                    try {
                        if (vpnInterface != null) {
                            // Done after the wait, so when the loop was running its descriptor is
                            // no longer in use.
                            vpnInterface.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (vpnStartThread != null) {
                        vpnStartThread.interrupt();
                        vpnStartThread = null;
                    }

                    if (tunnelMonitorThread != null) {
                        tunnelMonitorThread.interrupt();
                        tunnelMonitorThread = null;
                    }

                } finally {
                    // Runs even if closing or interrupting throws, so pinging always stops; the
                    // stop broadcast is skipped for downloads.
                    baoziVpnService.stopPingThread();
                    if(!isDownload){
                        baoziVpnService.setVpnStatusAndSendBroadCast(VPNStatus.STOP_SUCCESS.getCode());
                    }
                }
            }
        }.execute();
    }

    /**
     * 重新建立一条隧道
     */
    private void reConnect() {
        // Checks the network asynchronously. When it is available, the service gets a new
        // instance; when it is not, the check repeats until the network returns or the service is
        // destroyed.
        NetworkUtils.isAvailableAsync(isAvailable -> {
            if (isAvailable) {
                LogUtils.i(Thread.currentThread().getName() + "==> 网络切换  重新开始连接");
                stopThread = false;
                baoziVpnService.startConnection(new YueLunConnectRunable(baoziVpnService));
            }else{
                if(baoziVpnService.isDestoryed){
                    return;
                }
                LogUtils.i("reConnect");
                reConnect();
            }
        });
    }


    private ParcelFileDescriptor  establishVPN(ArrayList<String> processList, ArrayList<String> ipList, String dns) throws Exception {
        String ipStr = CProxClient.YuelunGetVirtualVpn();
        if (ObjectUtils.isEmpty(ipStr)) {
            return null;
        }
        vpnStatusVo = new Gson().fromJson(ipStr, GetVpnStatusVo.class);
        if (vpnStatusVo == null) {
            return null;
        }

        VpnService.Builder builder = baoziVpnService.new Builder();
        builder.setMtu(ProxyConfig.Instance.getMTU());
        LogUtils.i("setMtu: %d\n", ProxyConfig.Instance.getMTU());

        builder.addAddress(vpnStatusVo.getIp(), 32);

        if (ipList.size() > 1) {//ip模式
            LogUtils.i("开始ip加速:" + ipList.size());
            for (int i = 0; i < ipList.size(); i++) {
                String s = ipList.get(i);
                String[] split = s.split("/");
                int mask = CommonMethods.ipStringToInt(split[1]);
                int prefixLength = CommonMethods.findNumberOf1(mask);

                builder.addRoute(split[0], prefixLength);
            }

        } else {
            builder.addRoute("0.0.0.0", 0);
            LogUtils.i("addDefaultRoute: 0.0.0.0/0\n");

            for (String s : processList) {
                // This app's own package is excluded so its traffic does not loop through its own
                // VPN: alone it is disallowed; beside other apps the allowed list already leaves it
                // out, and a builder takes no mix of allowed and disallowed apps.
                if (s.compareToIgnoreCase("com.app.baozi") == 0) {
                    if (processList.size() == 1) {
                        builder.addDisallowedApplication(s);
                    }
                } else {
                    builder.addAllowedApplication(s);
                }
            }
        }

        // Uses the DNS server given by the game info.
        builder.addDnsServer(dns);
        Intent intent = new Intent(baoziVpnService.getApplicationContext(), MainActivity.class);
        // Tapping the VPN's system entry opens MainActivity; the flag makes the PendingIntent
        // immutable.
        PendingIntent pendingIntent = PendingIntent.getActivity(baoziVpnService.getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        builder.setConfigureIntent(pendingIntent);

        // The system shows the session token as the VPN session name.
        builder.setSession(UserUtils.getToken());

        //创建连接
        return builder.establish();
    }
}
