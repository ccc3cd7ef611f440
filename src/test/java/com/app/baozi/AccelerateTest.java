/*
 * Robolectric tests that drive game acceleration through the real screens. Each test logs in,
 * opens a game's detail screen, accepts the notice and answers the VPN consent. The test then
 * hosts BaoziVpnService itself, so the tunnel, status broadcasts, kicking and stopping can be
 * checked. ShadowVpnBuilder stands in for the VPN builder and keeps the last tunnel it
 * established. The controller field holds the hand-built service between host() passes. until()
 * alternates looper time with host(), and tearDown disconnects any service still held.
 */
package com.app.baozi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.baozi.eums.VPNStatus;
import com.app.baozi.models.SwtichAllGameResponse;
import com.app.baozi.models.YuelunGetGameInfoBean;
import com.app.baozi.service.BaoziVpnService;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.utils.PreferenceUtil;
import com.app.baozi.views.activity.GameDetailActivity;
import com.app.baozi.views.activity.MainActivity;
import com.app.baozi.views.easyrecyclerview.EasyRecyclerView;
import com.baozi.ylsdk.CProxClient;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** Accelerating a game: detail screen, VPN consent, the service and its tunnel, status, stop. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowVpnBuilder.class)
public class AccelerateTest {

    /** Games with one area and one mode that start without an install. */
    private static final String QINGYUN = "青云剑歌";
    /**
     * A second one-area game, used to try accelerating two games at once.
     */
    private static final String TIANKONG = "天空之城OL";

    /**
     * Non-null exactly while host() holds a created service that has not been destroyed; tests and
     * tearDown check it to see whether a service is running.
     */
    private ServiceController<BaoziVpnService> controller;
    /**
     * Rises with every onStartCommand the test delivers, as the system would number start
     * requests.
     */
    private int startId;

    @Test
    public void acceleratesAGameFromTheHomeListToSuccessAndTheSpeedList() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch();
        AppHost.loginByPhone("13900000601");
        GameDetailActivity detail = openGame(main, QINGYUN);
        AppHost.screenshot(detail, "accelerate_detail");
        // the notice shown before the first acceleration
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Waits for the VPN request, answers it, then delivers the service's start commands.
        consent(detail);

        TextView result = detail.findViewById(R.id.tv_result);
        // until keeps host() running, so the service keeps getting its commands while the screen
        // animates toward success.
        until("加速成功", () -> result.isShown() && "加速成功".equals(result.getText().toString()));
        ShadowVpnBuilder vpn = ShadowVpnBuilder.established;
        // The tunnel has one /32 address in 10.8.0.x, a default route that catches all traffic,
        // only the game's package as allowed app and one DNS server.
        assertTrue(vpn.addresses.get(0).matches("10\\.8\\.0\\.\\d+/32"));
        assertEquals(Collections.singletonList("0.0.0.0/0"), vpn.routes);
        assertEquals(Collections.singletonList("com.example.qingyun"), vpn.allowedApps);
        assertEquals(Collections.singletonList("114.114.114.114"), vpn.dnsServers);
        // The session handed to the tunnel is the stored login token.
        assertEquals(PreferenceUtil.getString("TOKEN", ""), vpn.session);
        // The screen has stored this game as the one being accelerated.
        assertEquals("102", speeding().getId());
        // Waits until a delay value replaces 0 and the stop button shows its running label.
        until("delay and running time", () -> !"0".equals(text(detail, R.id.tv_delay))
                && text(detail, R.id.tv_stop).startsWith("停止加速"));
        AppHost.screenshot(detail, "accelerate_success");

        // The game is not installed on the test device, so launching it only toasts.
        detail.findViewById(R.id.tv_open).performClick();
        assertEquals("您还未安装青云剑歌,请安装后再启动", AppHost.toast());
        // Changing area is first confirmed, then refused because this game has a single area and
        // mode.
        detail.findViewById(R.id.ll_change_area).performClick();
        confirmTip("切换模式区服，会导致游戏掉线，是否确定要切换");
        assertEquals("当前游戏不支持更改", AppHost.toast());

        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        AppHost.idle();
        // The first row of the second tab's list must show this game with the accelerating label.
        List<String> top = AppHost.texts(list(AppHost.tab(main, 1), R.id.recyclerView).getChildAt(0));
        assertTrue(top.toString(), top.contains("青云剑歌") && top.contains("加速中"));
        AppHost.screenshot(main, "accelerate_speed_list");
    }

    @Test
    public void stopsTheRunningGameAndRefusesASecondGameMeanwhile() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch();
        AppHost.loginByPhone("13900000602");
        GameDetailActivity detail = openGame(main, QINGYUN);
        ShadowDialog.getLatestDialog().findViewById(R.id.cb_check).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        consent(detail);
        until("running", () -> speeding() != null);

        // While one game runs, opening another is refused with a toast and asks for no VPN
        // consent.
        GameDetailActivity other = openGame(main, TIANKONG);
        AppHost.waitFor("refusal", () -> "不能同时加速多个游戏".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(consentAsked(other));
        other.finish();

        // Records every text tv_confirm shows, since the screen closes before its final state
        // could be read.
        List<String> shown = new ArrayList<>();
        ((TextView) detail.findViewById(R.id.tv_confirm)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        detail.findViewById(R.id.tv_stop).performClick();
        confirmTip("当前青云剑歌正在加速中,是否停止加速");
        // Confirming the stop finishes the detail screen.
        AppHost.waitFor("stopped screen closed", detail::isFinishing);
        assertTrue(shown.toString(), shown.contains("立即加速"));
        assertNull(speeding());
        // The service stops itself, and host() then destroys it and clears controller.
        until("service stopped", () -> controller == null);
        assertTrue(statuses().contains(VPNStatus.STOP_SUCCESS.getCode()));
        // For this session and game, the backend's check now reports the connection closed.
        assertTrue(CProxClient.YuelunCheckV2(PreferenceUtil.getString("TOKEN", ""), "102", "")
                .contains("\"close\""));
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        AppHost.idle();
        // Every row of the second tab is read: the game is back to waiting and none is
        // accelerating.
        List<String> rows = AppHost.texts(list(AppHost.tab(main, 1), R.id.recyclerView));
        assertTrue(rows.toString(), rows.contains("待加速") && !rows.contains("加速中"));
    }

    @Test
    public void aGameListedWithThisAppRoutesTheGameAlone() {
        MainActivity main = (MainActivity) AppHost.launch();
        AppHost.loginByPhone("13900000606");
        GameDetailActivity detail = openGame(main, QINGYUN);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Waits until the screen has stored the game's info, then puts this app's own package
        // first in its process list before consent.
        AppHost.waitFor("game info", () -> PreferenceUtil.getObject("GLOBAL_ACC_GAME", null) != null);
        YuelunGetGameInfoBean.GameInfoBean info = PreferenceUtil.getObject("GLOBAL_ACC_GAME", null);
        info.getProcess_list().add(0, "com.app.baozi");
        PreferenceUtil.putObject("GLOBAL_ACC_GAME", info);
        consent(detail);
        until("running", () -> speeding() != null);
        // Only the game's package is allowed; this app's package is neither allowed nor
        // disallowed.
        assertEquals(Collections.singletonList("com.example.qingyun"), ShadowVpnBuilder.established.allowedApps);
        assertTrue(ShadowVpnBuilder.established.disallowedApps.isEmpty());
    }

    @Test
    public void notLoggedInTheScreenAsksForALoginAndConnectsNothing() {
        MainActivity main = (MainActivity) AppHost.launch();
        AppHost.loginByPhone("13900000603");
        AppHost.tapGame(main, QINGYUN);
        // The session ends (as a heartbeat "logout" clears it) before the screen opens.
        PreferenceUtil.putString("TOKEN", "");
        PreferenceUtil.putString("USER_ID", "");
        GameDetailActivity detail = (GameDetailActivity) AppHost.follow(main);
        assertEquals("请登录后加速！", AppHost.toast());
        // Nothing starts: the notice is not showing, no consent was asked, no service was started
        // and the button keeps its idle label.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(consentAsked(detail));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals("立即加速", text(detail, R.id.tv_confirm));
    }

    @Test
    public void aSecondDeviceIsAskedToKickTheFirstOffAndThenConnects() {
        MainActivity main = (MainActivity) AppHost.launch();
        String phone = "13900000604";
        AppHost.loginByPhone(phone);
        // The first device, played here against the backend: it logs in and is connected.
        CProxClient.YuelunSendPhoneCode(phone);
        // Logging the same phone in again yields a second session id, read from the response's
        // data object; it plays the first device.
        String first = JsonParser.parseString(CProxClient.YuelunPhoneLogin("1", phone, AppHost.smsCode(phone), "", ""))
                .getAsJsonObject().getAsJsonObject("data").get("session_id").getAsString();
        // Connects that session, so the backend sees a device that is already accelerating.
        CProxClient.YuelunConnectServerV2(first, "102", "285");

        GameDetailActivity detail = openGame(main, QINGYUN);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppHost.idle();
        // No consent is asked until the kick prompt is confirmed.
        assertNull(consentAsked(detail));
        confirmTip("当前有设备正在加速中,如若继续,则会将设备下线,是否继续?");
        AppHost.waitFor("kicked", () -> ShadowToast.showedToast("踢出成功"));
        AppHost.waitFor("consent asked", () -> consentAsked(detail) != null);
        // The first session's check now reports it was kicked.
        assertTrue(CProxClient.YuelunCheckV2(first, "102", "285").contains("\"kick\""));
    }

    @Test
    public void aTunnelErrorIsToastedByCodeAndTheScreenFailsAndStops() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch();
        AppHost.loginByPhone("13900000605");
        GameDetailActivity detail = openGame(main, QINGYUN);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppHost.idle();
        // Signed out on the server before the tunnel is made: the SDK answers -9.
        CProxClient.YuelunPhoneLoginout(PreferenceUtil.getString("TOKEN", ""));
        consent(detail);
        // The SDK error reaches the user as a toast, and the screen shows the failure.
        until("加速失败", () -> "加速失败".equals(text(detail, R.id.tv_result)));
        AppHost.screenshot(detail, "accelerate_failed");
        assertTrue(ShadowToast.showedToast("登录信息缺失，请重新登录"));
        // The default "x" tells an absent key apart: the stored server id must be present but
        // empty.
        assertTrue(PreferenceUtil.getString("GLOBAL_ACC_SERVER_ID", "x").isEmpty());
        until("stopped", () -> controller == null && "立即加速".equals(text(detail, R.id.tv_confirm)));
        assertNull(speeding());
        // The second status broadcast is FAIL, straight after the first.
        assertEquals(Integer.valueOf(VPNStatus.FAIL.getCode()), statuses().get(1));
    }

    @Test
    public void theStartButtonWorksAgainAfterADeclinedPromptAMissingGameAndAStrayFailure() {
        MainActivity main = (MainActivity) AppHost.launch();
        AppHost.loginByPhone("13900000607");
        // Adds or removes the sheet game's package, which changes what the screen's install check
        // finds.
        installed(true);
        GameDetailActivity detail = openFromSheet(main, "荒野求生记");
        ShadowDialog.getLatestDialog().findViewById(R.id.cb_check).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Declining consent must leave the start button usable for the next tap.
        decline(detail);
        installed(false);
        detail.findViewById(R.id.tv_confirm).performClick();
        until("not installed", () -> "您还未安装荒野求生记,请快去应用商店下载吧".equals(AppHost.toast()));
        installed(true);
        detail.findViewById(R.id.tv_confirm).performClick();
        decline(detail);

        // A failure reported while idle shows once, then the screen settles.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AppUtils.getBroadCastIntentFilterStr())
                .putExtra("id", "104").putExtra("vpnstatus", VPNStatus.FAIL.getCode()));
        // A FAIL broadcast that arrives while nothing runs still shows the failed result.
        until("加速失败", () -> "加速失败".equals(text(detail, R.id.tv_result)));
        // Five seconds of looper time later, the screen is back on its idle label with nothing
        // accelerating.
        AppHost.idleFor(5000);
        assertEquals("立即加速", text(detail, R.id.tv_confirm));
        assertNull(speeding());
    }

    @Test
    public void statusBroadcastsSkipRepeatsAndNetworkRetryHoldsUntilSuccessOrFail() {
        // The service is built directly, without host(), so statuses can be fed to it one at a
        // time.
        BaoziVpnService service = Robolectric.buildService(BaoziVpnService.class).create().get();
        PreferenceUtil.putBoolean("IS_SELF_STOP", false);
        // Trace: the repeated 1 is dropped; 5 passes and starts the hold; 2, 1 and 3 are held
        // back; 4 passes; 5, -1 and 4 then pass. Result: 1, 5, 4, 5, -1, 4.
        int[] sent = {1, 1, 5, 2, 1, 3, 4, 5, -1, 4};
        for (int status : sent) {
            service.setVpnStatusAndSendBroadCast(status);
        }
        // repeats are dropped; while retrying only SUCCESS (4) or FAIL (-1) get through
        assertEquals(Arrays.asList(1, 5, 4, 5, -1, 4), statuses());
        assertTrue(ShadowToast.showedToast("等待重连"));

        // a deliberate stop: a FAIL that does not come from ACC_ING is not reported
        PreferenceUtil.putBoolean("IS_SELF_STOP", true);
        // With IS_SELF_STOP set, this FAIL after a 4 is dropped. ACC_ING (1) passes, and the FAIL
        // after it passes, which adds 1 and -1.
        service.setVpnStatusAndSendBroadCast(VPNStatus.FAIL.getCode());
        service.setVpnStatusAndSendBroadCast(VPNStatus.ACC_ING.getCode());
        service.setVpnStatusAndSendBroadCast(VPNStatus.FAIL.getCode());
        assertEquals(Arrays.asList(1, 5, 4, 5, -1, 4, 1, -1), statuses());
    }

    /** Ends the service a test left running (AppHost.launch empties the app-wide EventBus). */
    @After
    public void tearDown() {
        if (controller != null) {
            // Delivers a disconnect command straight to the running service, then waits for it to
            // stop itself and for host() to destroy it.
            controller.get().onStartCommand(new Intent(BaoziVpnService.ACTION_DISCONNECT), 0, ++startId);
            until("service stopped", () -> controller == null);
        }
    }

    // ---- the user and the host ----

    private static RecyclerView list(View parent, int id) {
        // These lists are EasyRecyclerViews; their rows live in the inner RecyclerView.
        return ((EasyRecyclerView) parent.findViewById(id)).getRecyclerView();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SwtichAllGameResponse.GameListDTO speeding() {
        // The game the app stored as accelerating, or null when none is.
        return PreferenceUtil.getObject("SPEEDING_ID", null);
    }

    /** The statuses the service broadcast so far. */
    private static List<Integer> statuses() {
        // Collects the vpnstatus extra of every app broadcast that carries the service's action,
        // in send order. An intent without the extra gives 0.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> AppUtils.getBroadCastIntentFilterStr().equals(i.getAction()))
                .map(i -> i.getIntExtra("vpnstatus", 0)).collect(Collectors.toList());
    }

    private static void confirmTip(String tip) {
        // Idles first so the dialog exists, checks its tip text, confirms it, then idles again so
        // the confirmation takes effect.
        AppHost.idle();
        assertEquals(tip, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppHost.idle();
    }

    /** Taps the named game in the home list and returns the detail screen it opens. */
    private static GameDetailActivity openGame(MainActivity main, String name) {
        AppHost.tapGame(main, name);
        GameDetailActivity detail = (GameDetailActivity) AppHost.follow(main);
        AppHost.idle();
        return detail;
    }

    /** Taps a game with several areas and keeps the sheet's first choice. */
    private static GameDetailActivity openFromSheet(MainActivity main, String name) {
        AppHost.tapGame(main, name);
        AppHost.idle();
        // Pressing sure keeps the sheet's default choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        GameDetailActivity detail = (GameDetailActivity) AppHost.follow(main);
        AppHost.idle();
        return detail;
    }

    /** The VPN consent the screen asked for since the last call (the screen's own start is skipped). */
    private static ShadowActivity.IntentForResult consentAsked(Activity detail) {
        ShadowActivity.IntentForResult next;
        // Drains the started-for-result queue and skips entries with request code -1, which plain
        // starts record. Read entries are consumed, so a later call sees only newer requests.
        while ((next = shadowOf(detail).getNextStartedActivityForResult()) != null) {
            if (next.requestCode != -1) {
                return next;
            }
        }
        return null;
    }

    /** The user declines the VPN prompt. */
    private static void decline(Activity detail) {
        // The one-slot array lets the lambda hand back the request it found.
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        AppHost.waitFor("VPN consent asked", () -> (asked[0] = consentAsked(detail)) != null);
        // A cancelled result tells the screen the user refused.
        shadowOf(detail).receiveResult(asked[0].intent, Activity.RESULT_CANCELED, null);
        AppHost.idle();
    }

    private static void installed(boolean installed) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        if (installed) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example.huangye";
            shadowOf(pm).installPackage(info);
        } else {
            shadowOf(pm).removePackage("com.example.huangye");
        }
    }

    /** The user consents to the VPN (Robolectric's prepare then answers null). */
    private void consent(Activity detail) {
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        AppHost.waitFor("VPN consent asked", () -> (asked[0] = consentAsked(detail)) != null);
        // VpnService.prepare now returns null, as it does once consent is given, so the screen can
        // go on to start the service.
        ShadowVpnService.setPrepareResult(null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // A queued intent with no component is taken off the started-activity queue, so later
        // lookups do not meet it.
        if (started != null && started.getComponent() == null) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Answers the recorded request with RESULT_OK, then idles and hosts the service the screen
        // starts in reply.
        shadowOf(detail).receiveResult(asked[0].intent, Activity.RESULT_OK, null);
        AppHost.idle();
        host();
    }

    /**
     * Plays the host for the service: creates it from the first recorded startService intent,
     * delivers every command, shows it as running, and destroys it once it stopped itself.
     */
    private void host() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        Intent intent;
        // Every queued startService intent is delivered in order. The first also creates the
        // service and lists it as running in the activity manager, where app code may look for it.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (controller == null) {
                controller = Robolectric.buildService(BaoziVpnService.class, intent).create();
                ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
                info.service = new ComponentName(app, BaoziVpnService.class);
                List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
                running.add(info);
                shadowOf(am).setServices(running);
            }
            controller.get().onStartCommand(intent, 0, ++startId);
        }
        // A recorded stopService call ends the service: it is destroyed, controller is cleared and
        // the running list is emptied.
        if (controller != null && shadowOf(app).getNextStoppedService() != null) {
            controller.destroy();
            controller = null;
            shadowOf(am).setServices(new ArrayList<>());
        }
    }

    /** Lets the main looper's clock run (the screen's animations), playing the host meanwhile. */
    private void until(String what, BooleanSupplier condition) {
        // Wall-clock time caps the wait at 20s, while looper time moves 100ms per pass. A timeout
        // reports the statuses and the latest toast.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; statuses " + statuses()
                        + ", toast " + ShadowToast.getTextOfLatestToast());
            }
            AppHost.idleFor(100);
            host();
        }
    }
}
