/*
 * Robolectric tests drive the real MainActivity and the account screens by clicking their views,
 * then check what each click caused: the next started activity intent, the latest dialog or toast,
 * the values stored through PreferenceUtil, and the user info the backend returns through
 * CProxClient. Most tests log in with a phone number ending in 07xx, and the display name they
 * wait for is 包子 plus its last four digits, so 13900000701 shows as 包子0701. Screens started by a
 * click are reached with AppHost.follow, and results that arrive later are awaited with
 * AppHost.waitFor before asserting. The private helpers select the Mine tab, open settings once
 * the user's name has loaded, pop the next started intent, and read a TextView's text from an
 * activity, view or dialog.
 */
package com.app.baozi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.baozi.models.LoginBean;
import com.app.baozi.utils.PreferenceUtil;
import com.app.baozi.utils.UserUtils;
import com.app.baozi.views.activity.AboutActivity;
import com.app.baozi.views.activity.BindAccountActivity;
import com.app.baozi.views.activity.BindPhoneActivity;
import com.app.baozi.views.activity.ChangePhoneActivity;
import com.app.baozi.views.activity.FeedBackActivity;
import com.app.baozi.views.activity.LoginAccountActivity;
import com.app.baozi.views.activity.LoginActivity;
import com.app.baozi.views.activity.MainActivity;
import com.app.baozi.views.activity.NoticeListActivity;
import com.app.baozi.views.activity.PersonInfoActivity;
import com.app.baozi.views.activity.SetActivity;
import com.app.baozi.views.activity.SetNickNameActivity;
import com.app.baozi.views.activity.WebActivity;
import com.baozi.ylsdk.CProxClient;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


/** The Mine tab and the account screens behind it: settings, profile, binding, logout, gift code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountTest {

    @Test
    public void loggedOutMineTabRowsOpenTheirScreens() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch();
        View mine = mineTab(main);
        // Logged out, the Mine tab shows the login entry and hides the VIP row.
        assertTrue(mine.findViewById(R.id.ll_login).isShown());
        assertFalse(mine.findViewById(R.id.ll_vip).isShown());
        AppHost.screenshot(main, "mine_logged_out");

        // Each click is checked at once with next(), which takes one intent off the application's
        // started-activity queue, so each assertion sees only what the click before it started; a
        // leftover intent would shift every later comparison.
        mine.findViewById(R.id.tv_login).performClick();
        assertEquals(LoginActivity.class.getName(), next());
        // The exchange row needs a session, so logged out it leads to LoginActivity just as the
        // login text does.
        mine.findViewById(R.id.ll_exchange).performClick();
        assertEquals(LoginActivity.class.getName(), next());
        mine.findViewById(R.id.rl_set).performClick();
        assertEquals(SetActivity.class.getName(), next());
        mine.findViewById(R.id.ll_notice).performClick();
        assertEquals(NoticeListActivity.class.getName(), next());
        mine.findViewById(R.id.ll_suggest).performClick();
        assertEquals(FeedBackActivity.class.getName(), next());
        mine.findViewById(R.id.ll_about).performClick();
        assertEquals(AboutActivity.class.getName(), next());

        // The purchase notice: cancel stays, confirm goes to login while logged out.
        mine.findViewById(R.id.ll_speed).performClick();
        // getLatestDialog returns the most recently created dialog, which here is the purchase
        // notice opened by the click above.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("购买须知", text(notice, R.id.tv_title));
        notice.findViewById(R.id.tv_cancel).performClick();
        assertFalse(notice.isShowing());
        // A null intent shows that cancelling started no activity.
        assertNull(next());
        // The row is clicked again because the cancelled notice is no longer showing.
        mine.findViewById(R.id.ll_speed).performClick();
        AppHost.screenshot(ShadowDialog.getLatestDialog(), "mine_purchase_notice");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), next());
    }

    @Test
    public void newUserSeesExpiredVipAndTheWelcomeOnceThenAGiftCodeAddsTime() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch();
        AppHost.loginByPhone("13900000701");
        View mine = mineTab(main);
        // The name appears only after the user info has loaded, so the test waits for it instead
        // of reading it at once.
        AppHost.waitFor("user info", () -> AppHost.texts(mine).contains("包子0701"));
        assertEquals("开通", text(mine, R.id.tv_vip_open));
        // A new account has no VIP time, so the button reads 开通 and the time row reads expired.
        assertEquals("会员：已过期", text(mine, R.id.tv_vip_time));

        Dialog welcome = ShadowDialog.getLatestDialog();
        assertEquals("新人福利", text(welcome, R.id.tv_title));
        assertTrue(text(welcome, R.id.tv_tip).startsWith("欢迎使用包子加速器"));
        AppHost.screenshot(welcome, "mine_welcome");
        welcome.findViewById(R.id.tv_confirm).performClick();
        assertFalse(welcome.isShowing());
        // Confirming the welcome clears the new-user label in the stored LOGIN_BEAN; the later
        // reload relies on this to show no second welcome.
        assertNull(((LoginBean) PreferenceUtil.getObject("LOGIN_BEAN", null)).getNew_user_label());

        mine.findViewById(R.id.ll_exchange).performClick();
        // Idling first lets the exchange dialog be created before getLatestDialog reads it.
        AppHost.idle();
        Dialog exchange = ShadowDialog.getLatestDialog();
        // Confirming with an empty field gives the toast asking for a code and leaves the dialog
        // open.
        exchange.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入兑换码", AppHost.toast());
        ((EditText) exchange.findViewById(R.id.et_exchange)).setText("BAOZI7DAY");
        AppHost.screenshot(exchange, "mine_exchange");
        exchange.findViewById(R.id.tv_confirm).performClick();
        // A latest dialog different from the exchange sheet means the result dialog has been
        // created.
        AppHost.waitFor("success dialog", () -> ShadowDialog.getLatestDialog() != exchange);
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("兑换成功，会员时长增加7天", text(success, R.id.tv_tip));
        AppHost.idleFor(200); // the sheet closes 100 ms later
        assertFalse(exchange.isShowing());
        AppHost.screenshot(success, "mine_activate_success");
        success.findViewById(R.id.tv_confirm).performClick();
        AppHost.idleFor(200);
        assertFalse(success.isShowing());

        // The reload after the code shows the remaining time and no second welcome.
        AppHost.waitFor("vip time", () -> "续费".equals(text(mine, R.id.tv_vip_open)));
        // Seven days added moments ago leave a little under seven days, so only the prefix 6天23小时
        // is asserted, since the minutes depend on how long the test ran.
        assertTrue(text(mine, R.id.tv_vip_time).startsWith("剩余:6天23小时"));
        // The latest dialog is still the success dialog, so the reload created no welcome dialog.
        assertEquals(success, ShadowDialog.getLatestDialog());
        AppHost.screenshot(main, "mine_vip");

        // A used code and an unknown one show the backend's message and keep the dialog.
        for (String[] c : new String[][]{{"BAOZI7DAY", "该兑换码已使用"}, {"NOPE", "兑换码无效"}}) {
            mine.findViewById(R.id.ll_exchange).performClick();
            AppHost.idle();
            Dialog again = ShadowDialog.getLatestDialog();
            ((EditText) again.findViewById(R.id.et_exchange)).setText(c[0]);
            again.findViewById(R.id.tv_confirm).performClick();
            // The toast comes from the backend's reply, so the test waits for it instead of
            // reading it at once.
            AppHost.waitFor(c[1], () -> c[1].equals(AppHost.toast()));
            assertTrue(again.isShowing());
            // The close icon dismisses the dialog, and idling 200 ms gives the dismissal time to
            // finish before the check.
            again.findViewById(R.id.iv_close).performClick();
            AppHost.idleFor(200);
            assertFalse(again.isShowing());
        }
    }

    @Test
    public void settingsSwitchesKeepTheirStateAndTheLogOffDialogLinks() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch();
        AppHost.loginByPhone("13900000702");
        Activity set = openSettings(main, "包子0702");
        // A phone login still to be bound is offered the account binding only.
        assertTrue(set.findViewById(R.id.ll_bind_account).isShown());
        assertFalse(set.findViewById(R.id.ll_bind_phone).isShown());
        AppHost.screenshot(set, "set");

        set.findViewById(R.id.on_off_rocket).performClick();
        set.findViewById(R.id.on_off_bell).performClick();
        // The default false means a true result can only come from the value the switch wrote.
        assertTrue(PreferenceUtil.getBoolean("IS_ROCKET", false));
        assertTrue(PreferenceUtil.getBoolean("IS_BELL", false));
        // Finishing the screen makes the next openSettings start a fresh SetActivity that reads
        // the stored switch state.
        set.finish();
        // Reopened, the switches show the stored state: one more tap turns them back.
        Activity again = openSettings(main, "包子0702");
        again.findViewById(R.id.on_off_rocket).performClick();
        again.findViewById(R.id.on_off_bell).performClick();
        // The default here is true, so a false result proves the second tap stored false.
        assertFalse(PreferenceUtil.getBoolean("IS_ROCKET", true));
        assertFalse(PreferenceUtil.getBoolean("IS_BELL", true));

        again.findViewById(R.id.ll_log_off).performClick();
        AppHost.idle();
        Dialog logOff = ShadowDialog.getLatestDialog();
        AppHost.screenshot(logOff, "set_log_off");
        logOff.findViewById(R.id.tv_web).performClick();
        // The intent is read directly rather than through next() because its title extra is also
        // checked.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("账号注销须知", web.getStringExtra("title"));
        assertTrue(logOff.isShowing());
        logOff.findViewById(R.id.tv_confirm).performClick(); // 我再想想
        AppHost.idleFor(200);
        assertFalse(logOff.isShowing());
        // The WebActivity intent was already taken off the queue, so null shows that dismissing
        // the dialog started nothing more.
        assertNull(next());

        again.findViewById(R.id.ll_log_off).performClick();
        AppHost.idle();
        Dialog apply = ShadowDialog.getLatestDialog();
        apply.findViewById(R.id.tv_cancel).performClick(); // 申请注销: through feedback
        AppHost.idleFor(200);
        assertFalse(apply.isShowing());
        assertEquals(FeedBackActivity.class.getName(), next());
        // Applying to close the account only opens feedback; the session stays in place.
        assertTrue(UserUtils.isLogin());
    }

    @Test
    public void logoutEndsTheBackendSessionAndClearsTheLocalOne() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch();
        AppHost.loginByPhone("13900000703");
        // The token is kept so that the backend can be asked about this session after logout.
        String token = UserUtils.getToken();
        // The Mine view is fetched before settings opens and is checked again once logout is done.
        View mine = mineTab(main);
        Activity set = openSettings(main, "包子0703");

        set.findViewById(R.id.tv_log_out).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        AppHost.screenshot(sheet, "set_logout_sheet");
        sheet.findViewById(R.id.cancel).performClick();
        AppHost.idle();
        assertFalse(sheet.isShowing());
        // Cancelling the sheet leaves the stored token as it was.
        assertEquals(token, UserUtils.getToken());

        set.findViewById(R.id.tv_log_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        AppHost.waitFor("settings closed", set::isFinishing);
        assertEquals("退出成功", AppHost.toast());
        // With the default "x", an empty result shows the key was written as empty rather than
        // left missing.
        assertEquals("", PreferenceUtil.getString("TOKEN", "x"));
        assertEquals("", PreferenceUtil.getString("USER_ID", "x"));
        assertNull(PreferenceUtil.getObject("LOGIN_BEAN", null));
        // The backend now reports the old token as logged out.
        assertTrue(CProxClient.YuelunGetUserInfo(token).contains("\"logout\""));
        AppHost.waitFor("login entry", () -> mine.findViewById(R.id.ll_login).isShown());
        assertFalse(mine.findViewById(R.id.ll_vip).isShown());
    }

    @Test
    public void profileEditsTheNicknameAndThePhone() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch();
        AppHost.loginByPhone("13900000704");
        View mine = mineTab(main);
        Activity set = openSettings(main, "包子0704");
        set.findViewById(R.id.ll_modify).performClick();
        // follow(set) returns the activity that the click on the settings screen started.
        Activity person = AppHost.follow(set);
        assertTrue(person instanceof PersonInfoActivity);
        // The profile shows the name and the phone number the session was created with.
        assertEquals("包子0704", text(person, R.id.tv_name));
        assertEquals("13900000704", text(person, R.id.tv_phone));
        AppHost.screenshot(person, "person_info");

        person.findViewById(R.id.ll_name).performClick();
        Activity nick = AppHost.follow(person);
        assertTrue(nick instanceof SetNickNameActivity);
        assertEquals("包子0704", text(nick, R.id.et_nickname));
        AppHost.type(nick, R.id.et_nickname, "小笼包");
        AppHost.screenshot(nick, "set_nick_name");
        nick.findViewById(R.id.tv_confirm).performClick();
        AppHost.waitFor("nickname saved", nick::isFinishing);
        assertEquals("修改成功", AppHost.toast());
        // Both the profile and the Mine tab pick up the new nickname, each after some delay.
        AppHost.waitFor("profile name", () -> "小笼包".equals(text(person, R.id.tv_name)));
        AppHost.waitFor("Mine name", () -> "小笼包".equals(text(mine, R.id.tv_name)));

        person.findViewById(R.id.ll_phone).performClick();
        Activity change = AppHost.follow(person);
        assertTrue(change instanceof ChangePhoneActivity);
        // Ten digits are one short of a phone number, so asking for a code is refused.
        AppHost.type(change, R.id.et_phone, "1390000070");
        change.findViewById(R.id.tv_get_code).performClick();
        assertEquals("请输入正确的手机号", AppHost.toast());
        AppHost.type(change, R.id.et_phone, "13900000705");
        // A valid phone number with no code is refused at confirmation.
        change.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入验证码", AppHost.toast());
        change.findViewById(R.id.tv_get_code).performClick();
        // The code obtained for the new number is typed in below, so the change succeeds only with
        // a real code.
        String code = AppHost.smsCode("13900000705");
        assertEquals("短信验证码发送成功", AppHost.toast());
        AppHost.type(change, R.id.et_code, code);
        AppHost.screenshot(change, "change_phone");
        change.findViewById(R.id.tv_confirm).performClick();
        AppHost.waitFor("phone changed", change::isFinishing);
        assertEquals("修改成功", AppHost.toast());
        AppHost.waitFor("new phone", () -> "13900000705".equals(text(person, R.id.tv_phone)));
    }

    @Test
    public void nicknameRulesRefuseEmptyLongAndSpecialNames() {
        // The nickname screen is built on its own, without MainActivity, after logging in.
        AppHost.loginByPhone("13900000706");
        Activity nick = Robolectric.buildActivity(SetNickNameActivity.class).setup().get();
        // Eight characters are over the limit, and both the ASCII exclamation mark and the Chinese
        // full stop count as special characters.
        String[][] cases = {{"", "请输入昵称"}, {"12345678", "昵称太长"}, {"包子!", "不能是特殊字符"},
                {"包子。", "不能是特殊字符"}};
        for (String[] c : cases) {
            AppHost.type(nick, R.id.et_nickname, c[0]);
            nick.findViewById(R.id.tv_confirm).performClick();
            AppHost.waitFor(c[1], () -> c[1].equals(AppHost.toast()));
        }
        // Seven characters is the longest name taken; spaces count and are kept.
        AppHost.type(nick, R.id.et_nickname, " 包子 七个字");
        nick.findViewById(R.id.tv_confirm).performClick();
        AppHost.waitFor("saved", nick::isFinishing);
        // The expected value keeps its quotes and leading space, so it matches only if the backend
        // stored the name unchanged.
        assertTrue(CProxClient.YuelunGetUserInfo(UserUtils.getToken()).contains("\" 包子 七个字\""));
    }

    @Test
    public void anAccountUserBindsAPhoneAndGetsANewSession() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch();
        // This user logs in with an account and password, not by phone, and so has no phone bound
        // yet.
        Activity account = Robolectric.buildActivity(LoginAccountActivity.class).setup().get();
        AppHost.type(account, R.id.et_account, "pc_baozi");
        AppHost.type(account, R.id.et_password, "pc123456");
        account.findViewById(R.id.tv_login).performClick();
        AppHost.waitFor("account login", UserUtils::isLogin);
        String token = UserUtils.getToken();
        Activity set = openSettings(main, "电脑端用户");
        assertTrue(set.findViewById(R.id.ll_bind_phone).isShown());
        assertFalse(set.findViewById(R.id.ll_bind_account).isShown());
        set.findViewById(R.id.ll_bind_phone).performClick();
        Activity bind = AppHost.follow(set);
        assertTrue(bind instanceof BindPhoneActivity);

        // An empty phone field gives the same toast as a malformed number.
        bind.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入正确的手机号", AppHost.toast());
        AppHost.type(bind, R.id.et_phone, "13900000708");
        bind.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入验证码", AppHost.toast());
        bind.findViewById(R.id.tv_get_code).performClick();
        AppHost.type(bind, R.id.et_code, AppHost.smsCode("13900000708"));
        AppHost.screenshot(bind, "bind_phone");
        bind.findViewById(R.id.tv_confirm).performClick();
        AppHost.waitFor("bound", bind::isFinishing);
        assertEquals("绑定成功", AppHost.toast());
        // Binding replaces the session: the stored token changes, the stored LOGIN_BEAN has
        // is_bind 0, and the backend marks the old token as logged out.
        assertNotEquals(token, UserUtils.getToken());
        assertEquals(0, ((LoginBean) PreferenceUtil.getObject("LOGIN_BEAN", null)).getIs_bind());
        assertTrue(CProxClient.YuelunGetUserInfo(token).contains("\"logout\""));
        // REFRESH_MINE reloaded the Mine tab: the profile opened from it shows the bound phone.
        set.finish();
        openSettings(main, "电脑端用户").findViewById(R.id.ll_modify).performClick();
        // The profile is read from MainActivity after the Mine tab has reloaded.
        Activity person = AppHost.follow(main);
        assertEquals("13900000708", text(person, R.id.tv_phone));
    }

    @Test
    public void bindAccountAsksForBothFieldsAndReplacesTheSession() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch();
        AppHost.loginByPhone("13900000709");
        String token = UserUtils.getToken();
        Activity set = openSettings(main, "包子0709");
        set.findViewById(R.id.ll_bind_account).performClick();
        Activity bind = AppHost.follow(set);
        assertTrue(bind instanceof BindAccountActivity);
        // Account and password are checked in that order, one toast at a time, before any request
        // is sent.
        bind.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入账号", AppHost.toast());
        AppHost.type(bind, R.id.et_account, "pc_baozi");
        bind.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入密码", AppHost.toast());
        AppHost.type(bind, R.id.et_password, "pw709");
        bind.findViewById(R.id.tv_confirm).performClick();
        // The name pc_baozi already belongs to the account used in the phone-binding test, so the
        // backend refuses it and the session is kept.
        AppHost.waitFor("name taken", () -> "该账号已被使用".equals(AppHost.toast()));
        assertEquals(token, UserUtils.getToken());

        // Only the account is retyped; the password typed earlier is still in its field.
        AppHost.type(bind, R.id.et_account, "baozi709");
        AppHost.screenshot(bind, "bind_account");
        bind.findViewById(R.id.tv_confirm).performClick();
        AppHost.waitFor("bound", bind::isFinishing);
        assertEquals("绑定成功", AppHost.toast());
        assertNotEquals(token, UserUtils.getToken());
        assertEquals(0, ((LoginBean) PreferenceUtil.getObject("LOGIN_BEAN", null)).getIs_bind());
    }

    /**
     * Selects the tab at index 2 and takes the fragment at index 2, which is correct only while
     * the fragment list follows the tab order.
     */
    private static View mineTab(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).select();
        AppHost.idle();
        return main.getSupportFragmentManager().getFragments().get(2).getView();
    }

    /**
     * Waits for the user's name so that settings opens only after the user info has loaded,
     * because the settings rows depend on the type of login.
     */
    private static Activity openSettings(MainActivity main, String name) {
        View mine = mineTab(main);
        AppHost.waitFor("user info", () -> AppHost.texts(mine).contains(name));
        mine.findViewById(R.id.rl_set).performClick();
        Activity set = AppHost.follow(main);
        assertTrue(set instanceof SetActivity);
        return set;
    }

    /**
     * Returns null when no activity was started since the last call; otherwise it returns the
     * class name of the started activity.
     */
    private static String next() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * The three text overloads read a TextView by id from an activity, a view or a dialog, and
     * each fails if the id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

}
