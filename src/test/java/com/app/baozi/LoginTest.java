/*
 * Tests the app's login screens under Robolectric by tapping real views, following each started
 * activity through AppHost, and reading toasts, UserUtils and saved preferences. The first two
 * tests start from MainActivity and carry one login session across several screens. They read the
 * SMS code from AppHost.smsCode or sign in directly with AppHost.loginByPhone. The other tests
 * build a single screen with Robolectric.buildActivity and check its local field checks and
 * refusals. Inside each test the steps must run in order: on LoginActivity the agreement box has
 * to be ticked before any entry starts another screen.
 */
package com.app.baozi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.baozi.utils.PreferenceUtil;
import com.app.baozi.utils.UserUtils;
import com.app.baozi.views.activity.BindAccountActivity;
import com.app.baozi.views.activity.LoginAccountActivity;
import com.app.baozi.views.activity.LoginActivity;
import com.app.baozi.views.activity.LoginPhoneActivity;
import com.app.baozi.views.activity.MainActivity;
import com.app.baozi.views.activity.WebActivity;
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

/** Logging in: the gate's fallback screen, phone + SMS code, account + password, and their checks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginTest {

    /**
     * The toast every LoginActivity entry shows while cb_check is unticked; the agreement test
     * compares it exactly, so it must match the app's text character for character.
     */
    private static final String AGREE = "请您先阅读并同意《用户服务协议》、《隐私协议》";

    @Test
    public void phoneCodeLoginFromGatedHomeTapReachesLoggedInMineTab() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch();
        // While logged out, tapping the search row on the home tab (tab 0) starts LoginActivity;
        // AppHost.follow builds whatever activity main just started.
        AppHost.tab(main, 0).findViewById(R.id.rl_search).performClick();
        Activity login = AppHost.follow(main);
        assertTrue(login instanceof LoginActivity);
        AppHost.screenshot(login, "login");

        // The box must be ticked first; otherwise tv_other only shows the AGREE toast and starts
        // nothing.
        login.findViewById(R.id.cb_check).performClick();
        login.findViewById(R.id.tv_other).performClick();
        // LoginActivity finishes itself when it hands over to the phone screen, so going back
        // skips it.
        assertTrue(login.isFinishing());
        Activity phone = AppHost.follow(login);
        assertTrue(phone instanceof LoginPhoneActivity);
        AppHost.type(phone, R.id.et_phone, "13900000401");
        TextView getCode = phone.findViewById(R.id.tv_get_code);
        getCode.performClick();
        // The code can only be read after the tap that sends it; the test types it in a few steps
        // later.
        String code = AppHost.smsCode("13900000401");
        assertEquals("短信验证码发送成功", AppHost.toast());
        // One second in, the button shows a countdown ending in 秒后可重新获取 and is not clickable, so
        // no second code can be requested during it.
        AppHost.idleFor(1000);
        assertTrue(getCode.getText().toString().endsWith("秒后可重新获取"));
        assertFalse(getCode.isClickable());
        AppHost.type(phone, R.id.et_code, code);
        AppHost.screenshot(phone, "login_phone");
        // Idling a further 60 seconds outlasts the countdown; the button then reads 获取验证码 and is
        // clickable again.
        AppHost.idleFor(60000);
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        phone.findViewById(R.id.tv_login).performClick();
        // The login answer arrives asynchronously, so the test polls until the phone screen
        // finishes.
        AppHost.waitFor("login screen closed", phone::isFinishing);
        assertEquals("登录成功", AppHost.toast());
        assertTrue(UserUtils.isLogin());
        // LOGIN_TYPE records which method signed in: "phone" here, "account" in the next test.
        assertEquals("phone", PreferenceUtil.getString("LOGIN_TYPE", ""));

        // REFRESH_MINE has reloaded the Mine tab, which was built while logged out.
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).select();
        View mine = AppHost.tab(main, 2);
        // The expected nickname ends in the last four digits of the number that logged in (0401
        // here).
        AppHost.waitFor("user info", () -> AppHost.texts(mine).contains("包子0401"));
        // ll_login hidden and ll_vip shown is the logged-in layout of the Mine tab.
        assertEquals(View.GONE, mine.findViewById(R.id.ll_login).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_vip).getVisibility());
        AppHost.screenshot(main, "login_mine");
    }

    @Test
    public void accountLoginAfterAnAccountWasBound() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch();
        // Signs in without driving the login screens; the Mine tab (index 2) then loads that
        // user's info.
        AppHost.loginByPhone("13900000402");
        View mine = AppHost.tab(main, 2);
        AppHost.waitFor("user info", () -> AppHost.texts(mine).contains("包子0402"));
        mine.findViewById(R.id.rl_set).performClick();
        Activity set = AppHost.follow(main);
        set.findViewById(R.id.ll_bind_account).performClick();
        Activity bind = AppHost.follow(set);
        assertTrue(bind instanceof BindAccountActivity);
        // Binds the account name and password that the account login later in this test uses.
        AppHost.type(bind, R.id.et_account, "baozi402");
        AppHost.type(bind, R.id.et_password, "pw402");
        bind.findViewById(R.id.tv_confirm).performClick();
        AppHost.waitFor("bound", bind::isFinishing);
        // Saved so the account login below can be shown to reach the same user the phone login
        // created.
        String userId = UserUtils.getUserId();

        set.findViewById(R.id.tv_log_out).performClick();
        // Logging out first asks for confirmation in a dialog; only its sure button logs out.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        AppHost.waitFor("logged out", () -> !UserUtils.isLogin());
        // Once logged out, the Mine tab shows its login entry again, and the next login is started
        // from it.
        AppHost.waitFor("login entry", () -> mine.findViewById(R.id.ll_login).isShown());

        mine.findViewById(R.id.tv_login).performClick();
        Activity login = AppHost.follow(main);
        login.findViewById(R.id.cb_check).performClick();
        login.findViewById(R.id.tv_account).performClick();
        assertTrue(login.isFinishing());
        Activity account = AppHost.follow(login);
        assertTrue(account instanceof LoginAccountActivity);
        AppHost.type(account, R.id.et_account, "baozi402");
        AppHost.type(account, R.id.et_password, "wrong");
        account.findViewById(R.id.tv_login).performClick();
        // A wrong password is refused with 账号或密码错误 and leaves the user logged out; the screen
        // stays open, so the password can be retyped.
        AppHost.waitFor("refused", () -> "账号或密码错误".equals(AppHost.toast()));
        assertFalse(UserUtils.isLogin());
        AppHost.type(account, R.id.et_password, "pw402");
        AppHost.screenshot(account, "login_account");
        account.findViewById(R.id.tv_login).performClick();
        AppHost.waitFor("account screen closed", account::isFinishing);
        assertEquals("登录成功", AppHost.toast());
        // The same userId shows the bound account leads to the user first created by phone.
        assertEquals(userId, UserUtils.getUserId());
        assertEquals("account", PreferenceUtil.getString("LOGIN_TYPE", ""));
        AppHost.waitFor("Mine tab logged in", () -> mine.findViewById(R.id.ll_vip).isShown());
    }

    @Test
    public void loginScreenEntriesNeedTheAgreementAndAnEmptyLocalNumberIsRefused() {
        // Built alone, with no MainActivity and no session.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(((CheckBox) login.findViewById(R.id.cb_check)).isChecked());
        // With the box unticked, each of the three entries only shows the AGREE toast.
        for (int id : new int[]{R.id.tv_local, R.id.tv_other, R.id.tv_account}) {
            login.findViewById(id).performClick();
            assertEquals(AGREE, AppHost.toast());
        }
        // None of the taps above started an activity or closed the screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // The agreements can be read before consenting.
        Spanned rule = (Spanned) ((TextView) login.findViewById(R.id.tv_rule)).getText();
        // tv_rule holds exactly two clickable spans; the second opens WebActivity titled 隐私协议, and
        // the box does not need to be ticked for it.
        ClickableSpan[] links = rule.getSpans(0, rule.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(login.findViewById(R.id.tv_rule));
        Intent privacy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私协议", privacy.getStringExtra("title"));

        login.findViewById(R.id.cb_check).performClick();
        login.findViewById(R.id.tv_local).performClick();
        // With the box ticked, tv_local tries the device's own number; none is obtained here, so
        // it shows a refusal toast, does not log in, and stays open.
        AppHost.waitFor("refusal", () -> "未获取到本机号码，请使用其他方式登录".equals(AppHost.toast()));
        assertFalse(UserUtils.isLogin());
        assertFalse(login.isFinishing());
        // rl_close is the only step here that finishes the screen.
        login.findViewById(R.id.rl_close).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void phoneLoginChecksNumberAndCodeAndTheBackendRefusesAWrongCode() {
        Activity phone = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        // Ten digits fail the number check, so both get-code and login refuse with the same toast
        // and nothing is sent.
        AppHost.type(phone, R.id.et_phone, "1390000040");
        phone.findViewById(R.id.tv_get_code).performClick();
        assertEquals("请输入正确的手机号", AppHost.toast());
        phone.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入正确的手机号", AppHost.toast());

        AppHost.type(phone, R.id.et_phone, "13900000403");
        // With a valid number and an empty code, login stops at the code check.
        phone.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入验证码", AppHost.toast());

        phone.findViewById(R.id.tv_get_code).performClick();
        String code = AppHost.smsCode("13900000403");
        // Picks a code that always differs from the sent one: 000000, or 111111 if 000000 is the
        // real code. The login request is still sent, and the refusal comes back as 验证码错误.
        AppHost.type(phone, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        phone.findViewById(R.id.tv_login).performClick();
        AppHost.waitFor("refusal", () -> "验证码错误".equals(AppHost.toast()));
        assertFalse(UserUtils.isLogin());
        assertFalse(phone.isFinishing());
    }

    @Test
    public void theWaitDialogOfALaterLoginIsBuiltOnTheLaterScreen() {
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        // showCustomDialog and dismissCustomDialog take no dialog argument, so UserUtils holds the
        // dialog between calls. After the first screen is destroyed, the next dialog must be built
        // on the second screen, which the test finds by unwrapping the dialog's context.
        UserUtils.showCustomDialog(first.get());
        UserUtils.dismissCustomDialog();
        first.destroy();
        Activity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        UserUtils.showCustomDialog(second);
        assertSame(second, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        UserUtils.dismissCustomDialog();
    }

    @Test
    public void accountLoginAsksForBothFields() {
        Activity account = Robolectric.buildActivity(LoginAccountActivity.class).setup().get();
        // The fields are checked in order: an empty account is reported before the password.
        account.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入账号", AppHost.toast());
        // With the account filled, the same tap moves on to the empty password.
        AppHost.type(account, R.id.et_account, "baozi404");
        account.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入密码", AppHost.toast());
        // rl_close finishes the screen without any login.
        account.findViewById(R.id.rl_close).performClick();
        assertTrue(account.isFinishing());
    }

}
