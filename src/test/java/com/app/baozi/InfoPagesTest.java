/*
 * Drives the information pages of the app, starting each from the main screen or from a directly
 * built activity, and checks their texts, the pages they open, and the intents and dialogs that
 * follow. Notices cover a list paged by scrolling, ending at an empty page, and a detail page
 * loaded as HTML; feedback covers types from config and its field checks in order. Customer
 * service plays the system permission dialog by answering the request intent, and the web
 * container tests cover the page's script bridge, request interception on a background thread and
 * native versions of script alert, confirm and prompt. Helpers share idling and lookup steps so
 * each test keeps its order of taps, idles and checks.
 */
package com.app.baozi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.app.baozi.utils.UserUtils;
import com.app.baozi.views.activity.AboutActivity;
import com.app.baozi.views.activity.FeedBackActivity;
import com.app.baozi.views.activity.LoginActivity;
import com.app.baozi.views.activity.MainActivity;
import com.app.baozi.views.activity.NoticeListActivity;
import com.app.baozi.views.activity.WebActivity;
import com.app.baozi.views.easyrecyclerview.EasyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

/** Notices, feedback, about, customer service and the web container, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InfoPagesTest {

    /**
     * The loopback origin the web pages are expected to load from.
     */
    private static final String BASE = "http://127.0.0.1:8080";
    /**
     * The extra names are the strings the system permission request uses, so a fake answer can be
     * built in the same format.
     */
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    /**
     * The chat asks for these two, in this order, and answerPermissions compares the order too.
     */
    private static final String[] CHAT_PERMISSIONS =
            {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void noticeListShowsTitleAndDateAndATapShowsTheNoticeHtml() throws Exception {
        Activity notices = fromMine(AppHost.launch(), R.id.ll_notice);
        assertTrue(notices instanceof NoticeListActivity);
        RecyclerView list = list(notices);
        // The first page binds 10 notice rows.
        AppHost.waitFor("first page", () -> rows(list) == 10);
        // Epoch seconds times 1000 gives milliseconds, formatted in the default time zone as the
        // expected date row.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(1735660800L * 1000));
        // Each notice shows as title, date and summary, read in that order from the list's texts.
        assertEquals("包子加速器1.1.0版本上线", AppHost.texts(list).get(0));
        assertEquals(date, AppHost.texts(list).get(1));
        assertEquals("新版本加速更稳定，欢迎更新体验。", AppHost.texts(list).get(2).trim());
        AppHost.screenshot(notices, "notice_list");

        list.getChildAt(0).performClick();
        // Tapping a notice opens the web container.
        WebActivity web = (WebActivity) AppHost.follow(notices);
        assertEquals("公告详情", title(web));
        // The detail is given to the web view as HTML data with a base URL, not as a URL to fetch.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(AppHost.webView(web)).getLastLoadDataWithBaseURL();
        assertEquals("<p>新版本加速更稳定，欢迎更新体验。</p>", page.data);
    }

    @Test
    public void noticePagingLoadsMoreOnScrollAndEndsAtAnEmptyPage() {
        // Built directly, without launching the main screen first.
        Activity notices = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        RecyclerView list = list(notices);
        AppHost.waitFor("first page", () -> rows(list) == 10);
        assertEquals(11, list.getAdapter().getItemCount()); // the load-more footer
        scrollToEnd(list);
        // The second page adds 2 rows; the footer is still there, hence 13 items.
        AppHost.waitFor("second page", () -> rows(list) == 12);
        assertEquals(13, list.getAdapter().getItemCount());
        // Page 3 is empty: the footer goes, so nothing more is asked for.
        scrollToEnd(list);
        // The empty third page takes the footer away: 12 rows and nothing else.
        AppHost.waitFor("paging ended", () -> list.getAdapter().getItemCount() == 12);
        // Another scroll to the end asks for nothing, so the count stays 12.
        scrollToEnd(list);
        assertEquals(12, list.getAdapter().getItemCount());
        // The last row shown is the oldest notice.
        assertEquals("包子加速器正式上线", AppHost.texts(list.getChildAt(list.getChildCount() - 1)).get(0));
    }

    @Test
    public void feedbackTypesComeFromTheConfigAndASubmitSucceeds() throws Exception {
        Activity feedback = fromMine(AppHost.launch(), R.id.ll_suggest);
        assertTrue(feedback instanceof FeedBackActivity);
        ViewGroup tags = feedback.findViewById(R.id.tag_type);
        // The type tags are built from the stored config's list.
        assertEquals("[加速问题, 支付问题, 功能建议, 其他]", AppHost.texts(tags).toString());
        // Selects the second tag as the feedback type.
        tags.getChildAt(1).performClick();
        AppHost.type(feedback, R.id.et_desc, "支付后会员时长没有到账");
        AppHost.type(feedback, R.id.et_phone, "13900000901");
        AppHost.screenshot(feedback, "feed_back");
        feedback.findViewById(R.id.tv_confirm).performClick();
        // The activity finishes once the submit succeeds.
        AppHost.waitFor("sent", feedback::isFinishing);
        assertEquals("反馈成功", AppHost.toast());
    }

    @Test
    public void feedbackNeedsContactThenContentThenACachedType() {
        // Opened before any config was stored: there are no type tags.
        Activity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // With no config stored there are no tags, so no type can ever be chosen here.
        assertEquals(0, ((ViewGroup) feedback.findViewById(R.id.tag_type)).getChildCount());
        AppHost.type(feedback, R.id.et_desc, "内容");
        feedback.findViewById(R.id.tv_confirm).performClick();
        // Contact is checked first, even though content was filled in.
        assertEquals("请填写联系方式", AppHost.toast());
        AppHost.type(feedback, R.id.et_desc, "");
        AppHost.type(feedback, R.id.et_phone, "13900000902");
        feedback.findViewById(R.id.tv_confirm).performClick();
        // Content is checked next, once contact is present.
        assertEquals("请输入您的反馈内容", AppHost.toast());

        // Reset so that the null check below proves the last submit raised no toast.
        ShadowToast.reset();
        AppHost.type(feedback, R.id.et_desc, "内容");
        // Contact and content are both present but no type exists: the submit does nothing visible
        // and the page stays open.
        feedback.findViewById(R.id.tv_confirm).performClick();
        AppHost.idle();
        assertNull(ShadowToast.getLatestToast());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndOpensBothAgreements() throws Exception {
        Activity about = fromMine(AppHost.launch(), R.id.ll_about);
        assertTrue(about instanceof AboutActivity);
        // The version is read from the screen and compared exactly.
        assertEquals("v1.0.1.6", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        AppHost.screenshot(about, "about");

        // Each agreement row opens the web container on its own URL and title.
        about.findViewById(R.id.ll_person).performClick();
        WebActivity web = (WebActivity) AppHost.follow(about);
        assertEquals("用户服务协议", title(web));
        assertEquals("https://www.service.example/index/protocolMobile", shadowOf(AppHost.webView(web)).getLastLoadedUrl());
        about.findViewById(R.id.ll_private).performClick();
        web = (WebActivity) AppHost.follow(about);
        assertEquals("隐私协议", title(web));
        assertEquals("https://www.service.example/index/termMobileApp", shadowOf(AppHost.webView(web)).getLastLoadedUrl());
        // The close button finishes the page.
        about.findViewById(R.id.rl_close).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void customerServiceExplainsAsksForPermissionsThenOpensTheChat() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch();
        AppHost.tab(main, 2).findViewById(R.id.ll_service).performClick();
        Dialog explain = ShadowDialog.getLatestDialog();
        assertEquals("我们需要相机，存储权限来上传截屏等图片和加速日志。点击'允许'以继续", tipOf(explain));
        AppHost.screenshot(explain, "service_explain");
        // Confirming the explanation closes it and leads to the system permission request answered
        // below.
        explain.findViewById(R.id.tv_confirm).performClick();
        assertFalse(explain.isShowing());
        // Granting both permissions opens the chat.
        answerPermissions(main, true);

        WebActivity chat = (WebActivity) AppHost.follow(main);
        assertEquals("客服", title(chat));
        assertEquals(BASE + "/web/service", shadowOf(AppHost.webView(chat)).getLastLoadedUrl());
    }

    @Test
    public void customerServiceRefusalsStillReachTheChatOrTheAppSettings() {
        MainActivity main = (MainActivity) AppHost.launch();
        View mine = AppHost.tab(main, 2);
        mine.findViewById(R.id.ll_service).performClick();
        // Cancelling the explanation still warns and still opens the chat.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals("提示：部分权限未开启，会影响相关功能使用", AppHost.toast());
        assertTrue(AppHost.follow(main) instanceof WebActivity);

        mine.findViewById(R.id.ll_service).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Denying both permissions brings a toast and then a dialog that offers the app's
        // settings.
        answerPermissions(main, false);
        assertEquals("需要相机，存储权限才能使用此功能的上传", AppHost.toast());
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(tipOf(settings).startsWith("当前相机或存储权限已被禁用"));
        // Confirming that dialog opens this app's details page in system settings.
        settings.findViewById(R.id.tv_confirm).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.app.baozi", intent.getDataString());

        mine.findViewById(R.id.ll_service).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        answerPermissions(main, false);
        // Cancelling the settings dialog takes the same path as cancelling the explanation:
        // warning, then chat.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals("提示：部分权限未开启，会影响相关功能使用", AppHost.toast());
        assertTrue(AppHost.follow(main) instanceof WebActivity);
    }

    @Test
    public void homeNoticeIconOpensTheFreeTimePageWhoseBridgeAndLocalhostLoadWork() throws Exception {
        // A first start: the home tab is built before any config, in video mode (the default).
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        View home = AppHost.tab(first, 0);
        home.findViewById(R.id.iv_notice).performClick();
        // Without a login the notice icon leads to the login screen.
        assertTrue(AppHost.follow(first) instanceof LoginActivity);
        AppHost.loginByPhone("13900000903");
        // Follows the page the login leads to before the icon is tapped again.
        AppHost.follow(first);

        home.findViewById(R.id.iv_notice).performClick();
        WebActivity web = (WebActivity) AppHost.follow(first);
        assertEquals("看视频得时长", title(web));
        WebView view = AppHost.webView(web);
        // The free-time page carries the session token as a query parameter.
        assertEquals(BASE + "/web/free_time?session_id=" + UserUtils.getToken(), shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        AppHost.screenshot(web, "web");

        // The page calls Android.openURL(...): the link leaves for the browser.
        Object bridge = shadowOf(view).getJavascriptInterface("Android");
        // Called by name through reflection, as the page's script would call the bridge method.
        bridge.getClass().getMethod("openURL", String.class).invoke(bridge, "https://www.example.org/game");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.example.org/game", open.getDataString());
        // Only web links leave: a file link starts nothing.
        bridge.getClass().getMethod("openURL", String.class).invoke(bridge, "file:///sdcard/Download/game.apk");
        // The file link started no activity at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A request to the page's own host changes nothing; one to "localhost" ends the signup.
        request(view, BASE + "/web/free_time.css");
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        // A request to localhost is taken as the end of the signup and shows a MaterialDialog.
        request(view, "http://localhost/register/success");
        MaterialDialog done = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("注册成功", done.getContentView().getText().toString());
        done.getActionButton(DialogAction.POSITIVE).performClick();
        // Dismissing the dialog with its positive button closes the web page.
        assertTrue(web.isFinishing());

        // The stored config keeps video mode on (switch_video 1): a later home tab opens the
        // free-time page again.
        MainActivity later = (MainActivity) AppHost.launch();
        AppHost.tab(later, 0).findViewById(R.id.iv_notice).performClick();
        web = (WebActivity) AppHost.follow(later);
        assertEquals(BASE + "/web/free_time?session_id=" + UserUtils.getToken(), shadowOf(AppHost.webView(web)).getLastLoadedUrl());
    }

    @Test
    public void pageAlertConfirmAndPromptShowAsNativeDialogs() {
        Intent intent = new Intent().putExtra("url", BASE + "/web/page");
        // Started directly with the URL extra the container reads.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView view = AppHost.webView(web);
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        // A no-op receiver: the checks read the result flags kept on each JsResult.
        JsResult.ResultReceiver receiver = r -> { };

        JsResult alert = new JsResult(receiver);
        // Returning true means the app shows its own dialog and the web view shows none.
        assertTrue(chrome.onJsAlert(view, BASE, "已领取", alert));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("已领取", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button confirms the alert.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(alert.getResult());

        JsResult confirm = new JsResult(receiver);
        assertTrue(chrome.onJsConfirm(view, BASE, "确定退出？", confirm));
        // Confirm answered positively.
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(confirm.getResult());
        JsResult refused = new JsResult(receiver);
        chrome.onJsConfirm(view, BASE, "确定退出？", refused);
        // The same question refused with the negative button.
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shadowOf(refused).wasCancelled()); // Robolectric records cancel() instead of running it

        JsPromptResult prompt = new JsPromptResult(receiver);
        assertTrue(chrome.onJsPrompt(view, BASE, "昵称", "包子", prompt));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The prompt's field sits as the first child in the dialog's custom view container,
        // prefilled with the page's default value.
        EditText field = (EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        assertEquals("包子", field.getText().toString());
        field.setText("小笼包");
        // The positive button hands the edited text back as the prompt's result.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(prompt.getResult());
        assertEquals("小笼包", prompt.getStringResult());
    }

    private static void click(AlertDialog dialog, int button) {
        // Idles after the click so the dialog's handler has run before results are checked.
        dialog.getButton(button).performClick();
        AppHost.idle();
    }

    private static Activity fromMine(Activity main, int id) {
        // Tab index 2 holds the rows that lead to these pages.
        AppHost.tab((MainActivity) main, 2).findViewById(id).performClick();
        return AppHost.follow(main);
    }

    private static RecyclerView list(Activity notices) {
        // The activity's list wraps a RecyclerView, which is what the adapter checks need.
        return ((EasyRecyclerView) notices.findViewById(R.id.recyclerView)).getRecyclerView();
    }

    /** Rows of data bound so far (the footer not counted). */
    private static int rows(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        int n = adapter.getItemCount();
        // The footer has a negative view type: 11 items ending in the footer count as 10 rows, and
        // an empty adapter gives 0.
        return n > 0 && adapter.getItemViewType(n - 1) < 0 ? n - 1 : n;
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolling to the last item, the footer when present, is what asks the list for the next
        // page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHost.idle();
    }

    private static String title(WebActivity web) {
        return web.getToolbarTitle().getText().toString();
    }

    private static String tipOf(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString();
    }

    /** Plays the system's permission dialog: grants or refuses what the app last asked for. */
    private static void answerPermissions(Activity activity, boolean grant) {
        // The permission request appears as a started activity intent; taking it consumes it from
        // the queue.
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        String[] names = ask.getStringArrayExtra(PERMISSION_NAMES);
        // Both permissions were asked for, in this order.
        assertEquals(Arrays.asList(CHAT_PERMISSIONS), Arrays.asList(names));
        int[] results = new int[names.length];
        // One result per name, all granted or all denied.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // Granting in the application shadow as well means later permission checks see them
            // granted.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        Intent answer = new Intent().putExtra(PERMISSION_NAMES, names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Delivers the answer as the activity result for that request intent, as the system would.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, answer);
        AppHost.idle();
    }

    /** Plays the web engine: the page asks for a resource, from the engine's own thread. */
    private static void request(WebView view, String url) throws InterruptedException {
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // Runs on a separate thread as the web engine does; joining makes the call finish before
        // idling.
        Thread engine = new Thread(() -> shadowOf(view).getWebViewClient().shouldInterceptRequest(view, request));
        engine.start();
        engine.join();
        // Idling runs anything the client posted to the main thread, such as the dialog.
        AppHost.idle();
    }

}
