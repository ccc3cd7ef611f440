package com.app.baozi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.baozi.service.BaoziVpnService;
import com.app.baozi.utils.PreferenceUtil;
import com.app.baozi.views.activity.GameDetailActivity;
import com.app.baozi.views.activity.MainActivity;
import com.app.baozi.views.easyrecyclerview.EasyRecyclerView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Accelerating a game: detail screen, VPN consent, the service and its tunnel, status, stop. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowVpnBuilder.class)
public class AccelerateTest {

    /** 青云剑歌: one area, one mode, may start without the game installed. */
    private static final int GAME_POSITION = 1;
    private static final String GAME_ID = "102";

    @Test
    public void acceleratesAGameFromTheHomeListToSuccessAndTheSpeedList() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch();
        AppHost.loginByPhone("13900000601");
        GameDetailActivity detail = openGame(main, GAME_POSITION);
        AppHost.screenshot(detail, "accelerate_notice");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        BaoziVpnService service = consentAndStartService(detail);

        TextView result = detail.findViewById(R.id.tv_result);
        until("加速成功", () -> result.isShown() && "加速成功".equals(result.getText().toString()));
        ShadowVpnBuilder vpn = ShadowVpnBuilder.established;
        assertNotNull(vpn);
        assertEquals(1, vpn.addresses.size());
        assertEquals("0.0.0.0/0", vpn.routes.get(0));
        assertEquals("com.example.qingyun", vpn.allowedApps.get(0));
        assertEquals(PreferenceUtil.getString("TOKEN", ""), vpn.session);
        assertEquals(GAME_ID, ((com.app.baozi.models.SwtichAllGameResponse.GameListDTO)
                PreferenceUtil.getObject("SPEEDING_ID", null)).getId());
        AppHost.idleFor(3000);
        List<String> texts = AppHost.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("停止加速")));
        AppHost.screenshot(detail, "accelerate_success");

        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        AppHost.idle();
        RecyclerView speed = list(tab(main, 1), R.id.recyclerView);
        assertTrue(AppHost.texts(speed.getChildAt(0)).contains("青云剑歌"));
        AppHost.screenshot(main, "accelerate_speed_list");
    }

    // ---- helpers ----

    private static View tab(MainActivity main, int index) {
        return main.getSupportFragmentManager().getFragments().get(index).getView();
    }

    private static RecyclerView list(View parent, int id) {
        return ((EasyRecyclerView) parent.findViewById(id)).getRecyclerView();
    }

    /** Taps the home list's game at the position and returns the detail screen it opens. */
    private static GameDetailActivity openGame(MainActivity main, int position) {
        RecyclerView games = list(tab(main, 0), R.id.recyclerView_bottom);
        AppHost.waitFor("game list", () -> games.getAdapter().getItemCount() > position);
        AppHost.idle();
        games.findViewHolderForAdapterPosition(position).itemView.performClick();
        return (GameDetailActivity) AppHost.follow(main);
    }

    /** Plays the user consenting to the VPN and the host starting the service it was sent. */
    private static BaoziVpnService consentAndStartService(Activity detail) {
        ShadowActivity.IntentForResult consent = shadowOf(detail).getNextStartedActivityForResult();
        assertNotNull("VPN consent asked", consent);
        ShadowVpnService.setPrepareResult(null);
        shadowOf(detail).receiveResult(consent.intent, Activity.RESULT_OK, null);
        AppHost.idle();
        return startService(BaoziVpnService.ACTION_CONNECT);
    }

    /** Creates the service from the recorded startService intent and delivers its command. */
    private static BaoziVpnService startService(String action) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull("service started", intent);
        assertEquals(action, intent.getAction());
        BaoziVpnService service = Robolectric.buildService(BaoziVpnService.class, intent).create().get();
        service.onStartCommand(intent, 0, 1);
        return service;
    }

    /** Lets the main looper's clock run (the screen's animations) until the condition holds. */
    private static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            AppHost.idleFor(100);
        }
    }
}
