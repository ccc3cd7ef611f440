/*
 * Drives the VIP purchase flow under Robolectric. Helpers log a fresh number in through AppHost,
 * open ChargeActivity from the Mine tab's purchase notice, and wait until its ChargeMobileFragment
 * lists three plans. Tests then tap plans, coupons and the pay sheet, and read prices, toasts and
 * the fragment's public order_code. CProxClient test hooks change state directly: they grant a
 * cd-key coupon, mark an order paid, or take the link down. Wallet apps are simulated by
 * installing packages with those names into the shadow package manager. Pausing and resuming the
 * activity's controller mimics leaving for a wallet app and coming back.
 */
package com.app.baozi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.baozi.update.dialog.BannerDialog;
import com.app.baozi.utils.PreferenceUtil;
import com.app.baozi.utils.UserUtils;
import com.app.baozi.views.activity.ChargeActivity;
import com.app.baozi.views.activity.CouponActivity;
import com.app.baozi.views.activity.MainActivity;
import com.app.baozi.views.activity.WebActivity;
import com.app.baozi.views.dialog.CouponExchangeSuccessDialog;
import com.app.baozi.views.easyrecyclerview.EasyRecyclerView;
import com.app.baozi.views.fragment.ChargeAllFragment;
import com.app.baozi.views.fragment.ChargeMobileFragment;
import com.baozi.ylsdk.CProxClient;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/** Buying VIP: the plans, coupons and cd-keys, orders, and the web page's pay bridge. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PurchaseTest {

    /**
     * Package names the pay sheet's install check looks for; a test that skips install() gets the
     * "not installed" toast for that wallet.
     */
    private static final String WECHAT = "com.tencent.mm";
    private static final String ALIPAY = "com.eg.android.AlipayGphone";

    @Test
    public void plansOfTheSecondGroupShownFirstSelectedAndATapMovesTheSelection() throws Exception {
        // Each test logs in its own number, so coupons and orders never carry over between tests.
        ChargeActivity charge = openCharge("13900000801");
        View page = page(charge).getView();
        List<String> texts = AppHost.texts(page);
        // The message lists the texts found so a failure shows them. 16.6 and 12.5 appear beside
        // their totals 49.9 and 149.9.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("月卡", "19.9", "/月", "总价￥19.9",
                "季卡", "限时特惠", "16.6", "总价￥49.9", "年卡", "12.5", "总价￥149.9")));
        // The all-platform plan belongs to ChargeAllFragment, not this page.
        assertFalse(texts.contains("全平台VIP"));
        AppHost.screenshot(charge, "purchase_plans");

        // charge_check is the agreement box; the pay sheet only opens once it is ticked.
        page.findViewById(R.id.charge_check).performClick();
        // The first plan starts out selected, so the sheet shows 19.9; tapping row 2 moves the
        // selection and the price to 149.9.
        assertEquals("19.9", paySheetPrice(page));
        item(page, 2).performClick();
        assertEquals("149.9", paySheetPrice(page));
    }

    @Test
    public void aChosenCouponLowersThePlanPrice() throws Exception {
        ChargeActivity charge = openChargeWithACoupon("13900000802");
        View page = page(charge).getView();

        page.findViewById(R.id.ll_coupon).performClick();
        CouponActivity coupons = (CouponActivity) AppHost.follow(charge);
        // tv_desc counts usable coupons: the one granted by openChargeWithACoupon.
        assertEquals("可用优惠券(1)", text(coupons, R.id.tv_desc));
        assertTrue(AppHost.texts(coupons.getWindow().getDecorView()).contains("月卡3元券"));
        item(coupons.getWindow().getDecorView(), 0).performClick();
        AppHost.screenshot(coupons, "purchase_coupons");
        coupons.findViewById(R.id.tv_confirm).performClick();
        assertEquals("已选择优惠券", AppHost.toast());
        assertTrue(coupons.isFinishing());

        // Worked price: 19.9 less the 3 coupon gives the 16.9 total, and the sheet shows the same
        // amount.
        assertEquals("已选择月卡3元券", text(page, R.id.tv_coupon));
        assertTrue(AppHost.texts(page).contains("总价￥16.9"));
        page.findViewById(R.id.charge_check).performClick();
        assertEquals("16.9", paySheetPrice(page));
    }

    @Test
    public void aCdKeyAddsACouponToTheList() throws Exception {
        ChargeActivity charge = openCharge("13900000803");
        page(charge).getView().findViewById(R.id.ll_coupon).performClick();
        CouponActivity coupons = (CouponActivity) AppHost.follow(charge);
        EasyRecyclerView list = coupons.findViewById(R.id.recyclerView);
        // A fresh account has no coupons; confirming with none selected only shows a toast and
        // keeps the screen open.
        assertEquals(0, list.getRecyclerView().getAdapter().getItemCount());
        coupons.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请先选择优惠券", AppHost.toast());
        assertFalse(coupons.isFinishing());

        // An empty field sends nothing, so no success dialog.
        coupons.findViewById(R.id.tv_exchange).performClick();
        // Idling runs any queued work, so the missing dialog is not just a timing gap.
        AppHost.idle();
        assertNull(find(coupons, CouponExchangeSuccessDialog.class));

        ((EditText) coupons.findViewById(R.id.et_coupon)).setText("QUAN5");
        coupons.findViewById(R.id.tv_exchange).performClick();
        AppHost.waitFor("exchange dialog", () -> find(coupons, CouponExchangeSuccessDialog.class) != null);
        // The success dialog is a DialogFragment, found in the activity's fragment manager.
        Dialog done = find(coupons, CouponExchangeSuccessDialog.class).getDialog();
        assertEquals("兑换成功，获得移动端5元券", ((TextView) done.findViewById(R.id.tv_tip)).getText().toString());
        AppHost.screenshot(done, "purchase_coupon_exchanged");
        done.findViewById(R.id.tv_confirm).performClick();
        // Confirming the dialog reloads the list, which now holds the one redeemed coupon.
        AppHost.waitFor("coupon listed", () -> list.getRecyclerView().getAdapter().getItemCount() == 1);
        assertEquals("可用优惠券(1)", text(coupons, R.id.tv_desc));
        // The short idle lets the rows bind before their texts are read; the amount 5 shows as a
        // text of its own.
        AppHost.idleFor(100);
        List<String> texts = AppHost.texts(coupons.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("移动端5元券") && texts.contains("5"));

        // A coupon tapped before another redeem is not the one confirmed: the reloaded list
        // shows none checked.
        item(coupons.getWindow().getDecorView(), 0).performClick();
        ((EditText) coupons.findViewById(R.id.et_coupon)).setText("QUAN3");
        coupons.findViewById(R.id.tv_exchange).performClick();
        // The second redeem reloads the list to two coupons.
        AppHost.waitFor("reloaded", () -> list.getRecyclerView().getAdapter().getItemCount() == 2);
        coupons.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请先选择优惠券", AppHost.toast());
        assertFalse(coupons.isFinishing());
    }

    @Test
    public void anOrderIsCreatedAndFoundUnpaid() throws Exception {
        // Both wallet packages are installed, so each payment passes the install check and reaches
        // its SDK.
        install(WECHAT);
        install(ALIPAY);
        MainActivity main = (MainActivity) AppHost.launch();
        AppHost.loginByPhone("13900000804");
        ActivityController<ChargeActivity> wallet = openCharge(main);
        ChargeActivity charge = wallet.get();
        ChargeMobileFragment fragment = page(charge);
        View page = fragment.getView();
        page.findViewById(R.id.charge_check).performClick();

        // WeChat (the default): the order goes to IWXAPI.sendReq, which fails its signature check of
        // the installed WeChat (a stand-in package), so the user comes back without paying.
        page.findViewById(R.id.tv_confirm).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        AppHost.screenshot(sheet, "purchase_pay_sheet");
        sheet.findViewById(R.id.tv_confirm).performClick();
        // order_code stays null until the order is created, so the test polls for it.
        AppHost.waitFor("order", () -> fragment.order_code != null);
        assertFalse(sheet.isShowing());
        assertTrue(logged("MicroMsg.SDK.WXApiImplV10", "sendReq failed for wechat app signature check failed"));
        // Back in the app, the order is checked: the billing stand-in has it unpaid.
        wallet.pause().resume();
        AppHost.waitFor("unpaid", () -> "订单未支付".equals(AppHost.toast()));

        // Alipay: a new order. PayTask.payV2 answers resultStatus 5000 ("重复请求") here: its
        // 3-second repeat guard reads SystemClock.elapsedRealtime(), which starts near 0 under
        // Robolectric. Any answer but 9000 is the app's unpaid path.
        String first = fragment.order_code;
        page.findViewById(R.id.tv_confirm).performClick();
        sheet = ShadowDialog.getLatestDialog();
        // ll_zhifubao selects the ALIPAY wallet before confirming.
        sheet.findViewById(R.id.ll_zhifubao).performClick();
        sheet.findViewById(R.id.tv_confirm).performClick();
        AppHost.waitFor("alipay result", () -> "支付失败".equals(AppHost.toast()));
        assertNotEquals(first, fragment.order_code);
        assertFalse(charge.isFinishing());
        // The next resume checks the newer order, which is also unpaid.
        wallet.pause().resume();
        AppHost.waitFor("unpaid", () -> "订单未支付".equals(AppHost.toast()));
    }

    @Test
    public void aPaidOrderRefreshesTheSession() throws Exception {
        install(WECHAT);
        MainActivity main = (MainActivity) AppHost.launch();
        AppHost.loginByPhone("13900000805");
        // Fragment index 2 of MainActivity is the Mine tab.
        View mine = main.getSupportFragmentManager().getFragments().get(2).getView();
        AppHost.waitFor("not a member", () -> "开通".equals(text(mine, R.id.tv_vip_open)));
        ActivityController<ChargeActivity> wallet = openCharge(main);
        ChargeMobileFragment fragment = page(wallet.get());
        View page = fragment.getView();
        page.findViewById(R.id.charge_check).performClick();
        page.findViewById(R.id.tv_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppHost.waitFor("order", () -> fragment.order_code != null);
        // The token from before payment, compared after the paid resume.
        String token = UserUtils.getToken();

        // Asserting the hook's result makes the test fail here if the order was not marked paid.
        assertTrue(CProxClient.markOrderPaidForTest(fragment.order_code));
        wallet.pause().resume();
        AppHost.waitFor("paid", () -> "支付成功".equals(AppHost.toast()));
        // After payment the session token changes, and the LOGIN_BEAN saved in preferences holds
        // the same new value.
        assertNotEquals(token, UserUtils.getToken());
        assertEquals(UserUtils.getToken(), ((com.app.baozi.models.LoginBean)
                PreferenceUtil.getObject("LOGIN_BEAN", null)).getSession_id());
        // The Mine tab's button turns from 开通 to 续费, and a remaining-time line starting 剩余:
        // appears.
        AppHost.waitFor("member", () -> "续费".equals(text(mine, R.id.tv_vip_open)));
        assertTrue(text(mine, R.id.tv_vip_time).startsWith("剩余:"));
    }

    @Test
    public void payNeedsTheAgreementAndTheChosenWalletInstalled() {
        ChargeActivity charge = openCharge("13900000806");
        ChargeMobileFragment fragment = page(charge);
        View page = fragment.getView();
        // Without the agreement, confirm only shows a toast; before records the latest dialog so
        // the test can show no sheet opened.
        page.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请您先阅读并同意《会员服务协议》", AppHost.toast());
        Dialog before = ShadowDialog.getLatestDialog();

        page.findViewById(R.id.charge_check).performClick();
        page.findViewById(R.id.tv_confirm).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Only after the box is ticked does confirm open a new sheet.
        assertNotEquals(before, sheet);
        sheet.findViewById(R.id.tv_confirm).performClick();
        // The WECHAT wallet is the default, and no package is installed here, so the pay sheet
        // refuses.
        assertEquals("未安装微信,请先安装再进行支付!", AppHost.toast());

        page.findViewById(R.id.tv_confirm).performClick();
        sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.ll_zhifubao).performClick();
        sheet.findViewById(R.id.tv_confirm).performClick();
        assertEquals("未安装支付宝,请先安装再进行支付!", AppHost.toast());
        AppHost.idle();
        // Neither refusal created an order.
        assertNull(fragment.order_code);
    }

    @Test
    public void switchingPlansGivesTheCouponBackToTheOldPlan() throws Exception {
        ChargeActivity charge = openChargeWithACoupon("13900000807");
        View page = page(charge).getView();
        pickFirstCoupon(charge, page);
        assertTrue(AppHost.texts(page).contains("总价￥16.9"));

        // Selecting row 1 takes the coupon off the first plan: both totals go back to full price,
        // 19.9 and 49.9.
        item(page, 1).performClick();
        AppHost.idleFor(100);
        List<String> texts = AppHost.texts(page);
        assertTrue(texts.toString(), texts.contains("总价￥19.9") && texts.contains("总价￥49.9"));
        page.findViewById(R.id.charge_check).performClick();
        assertEquals("49.9", paySheetPrice(page));
        // Back on the first plan the coupon is no longer applied.
        item(page, 0).performClick();
        assertEquals("19.9", paySheetPrice(page));
    }

    @Test
    public void theAllPlatformPaySheetTakesAChosenCouponOffOnce() throws Exception {
        ChargeActivity charge = openChargeWithACoupon("13900000809");
        ChargeAllFragment all = new ChargeAllFragment();
        // commitNow attaches the fragment at once, so its view exists when it is read below.
        charge.getSupportFragmentManager().beginTransaction().add(android.R.id.content, all).commitNow();
        AppHost.idleFor(100);
        View page = all.getView();
        // The coupon must come off exactly once, once for the page and not again when the sheet
        // opens.
        pickFirstCoupon(charge, page);
        assertEquals("26.9", paySheetPrice(page)); // 月卡 29.9 less 3
    }

    @Test
    public void theCouponRowWaitsForThePlans() {
        AppHost.launch();
        // With the link down the plans never load; finally restores the link so later tests are
        // unaffected even if a step throws.
        CProxClient.setLinkDownForTest(true);
        try {
            ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
            AppHost.idle();
            // Tapping the coupon row with no plans loaded must start nothing, as the last line
            // checks.
            page(charge).getView().findViewById(R.id.ll_coupon).performClick();
        } finally {
            CProxClient.setLinkDownForTest(false);
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aPageViewMadeAgainKeepsOneSpacingAndItsPlans() {
        ChargeActivity charge = openCharge("13900000810");
        ChargeMobileFragment fragment = page(charge);
        // Detaching and reattaching rebuilds the fragment's view. The list must then have exactly
        // one item decoration and its three plans again.
        charge.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        charge.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        AppHost.idleFor(100);
        EasyRecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        assertEquals(1, list.getRecyclerView().getItemDecorationCount());
        assertEquals(3, list.getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void theWebPagePayBridgeOpensThePaySheetAndOrders() throws Exception {
        install(ALIPAY);
        MainActivity main = (MainActivity) AppHost.launch();
        AppHost.loginByPhone("13900000808");
        // Fragment index 0 is the home tab; the banner is a BannerDialog among its child
        // fragments.
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        BannerDialog banner = null;
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof BannerDialog) banner = (BannerDialog) f;
        }
        assertNotNull(banner);
        banner.getDialog().findViewById(R.id.iv_banner).performClick();
        WebActivity web = (WebActivity) AppHost.follow(main);
        WebView view = AppHost.webView(web);
        // The bridge object registered on the WebView under the name "Android".
        WebActivity.MyJavaScriptInterface bridge =
                (WebActivity.MyJavaScriptInterface) shadowOf(view).getJavascriptInterface("Android");

        Dialog before = ShadowDialog.getLatestDialog();
        // A call with an empty first argument, or with a null third argument, opens no sheet, so
        // the latest dialog stays the same one.
        bridge.androidPay("", "21", "19.9");
        bridge.androidPay("2", "21", null);
        assertSame(before, ShadowDialog.getLatestDialog());

        // The WebView calls the bridge on a thread of its own.
        Thread page = new Thread(() -> bridge.androidPay("2", "21", "19.9"));
        page.start();
        page.join();
        AppHost.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet shows the price passed to the bridge.
        assertEquals("19.9", ((TextView) sheet.findViewById(R.id.tv_price)).getText().toString());
        sheet.findViewById(R.id.tv_confirm).performClick();
        // Only ALIPAY is installed, so the default wallet is refused.
        assertEquals("未安装微信,请先安装再进行支付!", AppHost.toast());
        // Called directly on the test thread this time; the sheet is read straight after.
        bridge.androidPay("2", "21", "19.9");
        sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.ll_zhifubao).performClick();
        sheet.findViewById(R.id.tv_confirm).performClick();
        AppHost.waitFor("alipay result", () -> "支付失败".equals(AppHost.toast()));
        assertFalse(web.isFinishing());
    }

    // ---- helpers ----

    private static ChargeActivity openCharge(String phone) {
        // Launches the app, logs in the given number, then takes the shared route to the charge
        // screen. Only the activity is returned, so callers of this version cannot pause it.
        MainActivity main = (MainActivity) AppHost.launch();
        AppHost.loginByPhone(phone);
        return openCharge(main).get();
    }

    /** As above, the account already holding a 月卡3元券 (exchanging a cd-key on the coupon screen is a test of its own). */
    private static ChargeActivity openChargeWithACoupon(String phone) {
        MainActivity main = (MainActivity) AppHost.launch();
        AppHost.loginByPhone(phone);
        // Redeems the QUAN3 cd-key through the client with the current token, so the coupon exists
        // before the charge screen loads.
        CProxClient.YuelunReceiveCdkey(UserUtils.getToken(), "QUAN3");
        return openCharge(main).get();
    }

    /**
     * Mine tab -> the open button -> the purchase notice -> confirm; the screen's controller is
     * kept so a test can send it to the background and back, as a trip to the wallet app does.
     */
    private static ActivityController<ChargeActivity> openCharge(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Index 2 of MainActivity's fragments is the Mine tab selected above.
        View mine = main.getSupportFragmentManager().getFragments().get(2).getView();
        mine.findViewById(R.id.tv_vip_open).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("购买须知", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
        notice.findViewById(R.id.tv_confirm).performClick();
        // Confirming the notice starts ChargeActivity; its intent is rebuilt through a controller,
        // so any extras reach the screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ChargeActivity> charge = Robolectric.buildActivity(ChargeActivity.class, next).setup();
        EasyRecyclerView list = page(charge.get()).getView().findViewById(R.id.recyclerView);
        // The plans load asynchronously: the helper waits for three rows, then gives them 100 ms
        // more to lay out.
        AppHost.waitFor("plans", () -> list.getRecyclerView().getAdapter().getItemCount() == 3);
        AppHost.idleFor(100);
        return charge;
    }

    private static ChargeMobileFragment page(ChargeActivity charge) {
        // The charge screen's first fragment is the mobile plans page.
        return (ChargeMobileFragment) charge.getSupportFragmentManager().getFragments().get(0);
    }

    /** Taps the page's coupon row and confirms the first coupon on the coupon screen. */
    private static void pickFirstCoupon(ChargeActivity charge, View page) {
        page.findViewById(R.id.ll_coupon).performClick();
        CouponActivity coupons = (CouponActivity) AppHost.follow(charge);
        item(coupons.getWindow().getDecorView(), 0).performClick();
        coupons.findViewById(R.id.tv_confirm).performClick();
        // The idle lets the chosen coupon reach the page before callers read it.
        AppHost.idleFor(100);
    }

    /** Opens the pay sheet, reads its price and closes it. */
    private static String paySheetPrice(View page) {
        page.findViewById(R.id.tv_confirm).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        String price = ((TextView) sheet.findViewById(R.id.tv_price)).getText().toString();
        // The sheet is closed so the next call reads a freshly opened one.
        sheet.findViewById(R.id.rl_close).performClick();
        return price;
    }

    /** The row at pos of the first list under root, laid out. */
    private static View item(View root, int pos) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // helper idles first.
        EasyRecyclerView list = root.findViewById(R.id.recyclerView);
        AppHost.idleFor(100);
        return list.getRecyclerView().findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static DialogFragment find(FragmentActivity activity, Class<? extends DialogFragment> cls) {
        // Returns the first fragment of the class, or null if the activity holds none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return (DialogFragment) f;
        }
        return null;
    }

    private static boolean logged(String tag, String msg) {
        // Matches the message exactly; a message that only contains the text does not count.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(msg)) return true;
        }
        return false;
    }

    /** The wallet app on the phone: a package with a signature of its own (not the maker's). */
    private static void install(String pkg) {
        // The pay sheet's install check passes once a package with this name is installed, as
        // these tests show.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.signatures = new Signature[]{new Signature("0123456789abcdef")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
