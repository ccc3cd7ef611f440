/*
 * Hosts a web page in an AgentWeb view and lets the page start a payment through a JavaScript
 * bridge. IFindViews reads the url, title, content and initAd extras, builds the WebView with the
 * custom clients and the bridge named Android, and loads either the url or the inline HTML. A
 * bridge call to androidPay shows a pay sheet, and the chosen method goes to createOrder. The
 * server's response to createOrder leads either to the WeChat helper or to aliPay. aliPay runs the
 * blocking Alipay call on its own thread and hands the result map to mHandler on the main thread,
 * which shows a toast and closes the page on success.
 */
package com.app.baozi.views.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.app.baozi.R;
import com.app.baozi.eums.PayType;
import com.app.baozi.eventbus.EventBus;
import com.app.baozi.http.HttpDataSource;
import com.app.baozi.http.NativeDisposableObserver;
import com.app.baozi.http.RxUtils;
import com.app.baozi.models.AliPayVo;
import com.app.baozi.models.PayResult;
import com.app.baozi.models.WeChatPayVo;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.utils.StringUtils;
import com.app.baozi.utils.UserUtils;
import com.app.baozi.views.BaseActivity;
import com.app.baozi.views.dialog.BottomDialogHelper;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;

import java.util.Map;

public class WebActivity extends BaseActivity {


    private String url;
    private String title;
    private String content;
    private Boolean initAd;


    @BindView(R.id.ll_web)
    LinearLayout ll_web;

    /**
     * Set only when inline content is loaded, so it stays null when the page comes from the url
     * alone.
     */
    private WebView webView;
    private AgentWeb mAgentWeb;


    /**
     * Marks a message as a pay result; aliPay sets it as msg.what and mHandler switches on it.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Bound to the main looper, so the toasts, the event and finish run on the UI thread even
     * though the pay result is posted from a worker thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by PayTask.payV2 in aliPay. The unchecked cast
                    // holds only for messages tagged with SDK_PAY_FLAG.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        AppUtils.toastShort(IGetContext(), "支付成功");
                        // Tells listeners of the REFRESH_MINE key, with an empty payload, to
                        // reload before this page closes.
                        EventBus.getInstance().notifyDataUpdate("REFRESH_MINE", "");
                        IGetActivity().finish();
                    } else {
                        // Any other status, including a null one, shows the failure toast and
                        // leaves the page open.
                        AppUtils.toastShort(IGetContext(), "支付失败");
                    }
                    break;
                }
            }
        }
    };


    @Override
    public int IGetContentViewResId() {
        return R.layout.activity_web;
    }

    @Override
    public void IFindViews() {
        // Each string extra is null when absent, while initAd falls back to true.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        initAd = getIntent().getBooleanExtra("initAd", true);
        // The WebView is created inside ll_web and fills it, so ll_web has to be bound before this
        // runs.
        mAgentWeb = AgentWeb.with(WebActivity.this)
                .setAgentWebParent(ll_web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setAgentWebWebSettings(new AbsAgentWebSettings() {

                    @Override
                    public IAgentWebSettings toSetting(WebView webView) {
                        // Starts from AgentWeb's default settings and overrides only the flags set
                        // below.
                        IAgentWebSettings mIAgentWebSettings = super.toSetting(webView);
                        WebSettings settings = mIAgentWebSettings.getWebSettings();
                        //支持JavaScript
                        settings.setJavaScriptEnabled(true);
                        // Exposes the @JavascriptInterface methods of MyJavaScriptInterface to
                        // page scripts as window.Android, for example
                        // window.Android.androidPay(packageId, planId, price).
                        webView.addJavascriptInterface(new MyJavaScriptInterface(), "Android");
                        //支持window.open
                        settings.setJavaScriptCanOpenWindowsAutomatically(true);
                        CookieManager.getInstance().setAcceptCookie(true);
                        // Third-party cookie acceptance is set per WebView, so this call takes the
                        // WebView, unlike the global setAcceptCookie above.
                        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
                        //支持DOM storage API
                        settings.setDomStorageEnabled(true);
                        // Together these let a page's viewport meta tag set the layout width and
                        // zoom out to fit content wider than the screen.
                        settings.setUseWideViewPort(true);
                        settings.setLoadWithOverviewMode(true);
                        webView.setVerticalScrollbarOverlay(true);
                        return mIAgentWebSettings;
                    }

                    @Override
                    protected void bindAgentWebSupport(AgentWeb agentWeb) {

                    }
                })
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready()
                .go(url);
        // Inline HTML replaces whatever go(url) started in the same WebView. With a null base URL,
        // relative links in it have no page address to resolve against.
        if (!StringUtils.isEmpty(content)) {
            webView = mAgentWeb.getWebCreator().getWebView();
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
        if (!StringUtils.isEmpty(title)) {
            getToolbarTitle().setText(title);
        }
        if (initAd){
        }
    }

    @Override
    public void IInitData() {
    }

    private WebViewClient webViewClient = new WebViewClient() {


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding, so that page is not
            // shown.
            handler.cancel();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // This callback runs off the UI thread, hence runOnUiThread. A request to host
            // localhost is taken as the signal of a finished registration, and the dialog is shown
            // for every such request.
            if ("localhost".equals(request.getUrl().getHost())) {
                runOnUiThread(()->
                        new MaterialDialog.Builder(WebActivity.this)
                                .title("提示")
                                .content("注册成功")
                                .cancelable(false)
                                .positiveText("确定")
                                .onPositive((dialog, which) -> {
                                    // The dialog cannot be cancelled, so confirming it is the only
                                    // way out, and that closes this activity.
                                    finish();
                                })
                                .build()
                                .show());

            }
            // The localhost request itself is not replaced; the default response lets the WebView
            // handle it as usual.
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("onPageStarted=", url);
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }


    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Sends page console output to logcat at error level whatever its own level, prefixed
            // with that level.
            Log.e("WebActivity:", consoleMessage.messageLevel() + ":" + consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Replaces the page's alert() with a native dialog. Returning true means the script
            // waits until result is resolved.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext())
                    .setTitle("对话框")
                    .setMessage(message)
                    .setPositiveButton("确定", (di, i) -> {
                                result.confirm();
                                di.dismiss();
                            }
                    );
            // Not cancelable, so the OK button is the only thing that resolves result.
            builder.setCancelable(false);
            builder.show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext())
                    .setTitle("对话框")
                    .setMessage(message)
                    .setPositiveButton("确定", (di, i) -> {
                                result.confirm();
                                di.dismiss();
                            }
                    )
                    .setNegativeButton("取消", (di, i) -> result.cancel());
            // A back press or a tap outside also resolves as cancel, so the page's confirm() gets
            // false there instead of waiting.
            builder.setOnCancelListener(di -> result.cancel());
            builder.show();
            return true;
        }


        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            // A single-line field prefilled with the page's default value. OK returns its text to
            // prompt(), while cancel makes prompt() return null.
            final EditText et = new EditText(view.getContext());
            et.setSingleLine();
            et.setText(defaultValue);
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext())
                    .setTitle("对话框")
                    .setMessage(message)
                    .setView(et)
                    .setPositiveButton("确定", (di, i) -> {
                                result.confirm(et.getText().toString());
                                di.dismiss();
                            }
                    )
                    .setNegativeButton("取消", (di, i) -> result.cancel());
            builder.setOnCancelListener(di -> result.cancel());
            builder.show();
            return true;
        }
    };


    /**
     * position is the PayType code chosen in the pay sheet and is sent as a string with the
     * package, plan and price. price fills two request parameters.
     */
    public void createOrder(int position, String packageId, String planId, String price) {
        HttpDataSource.YuelunCreateOrder(UserUtils.getToken(), "1", packageId, planId, price, price, String.valueOf(position)).compose(RxUtils.schedulersTransformer()).
                compose(RxUtils.exceptionTransformer()).
                subscribe(new NativeDisposableObserver<String>() {
                    @Override
                    public void onResult(String response) {
                        // The JSON shape depends on the method: for Alipay, the string handed to
                        // PayTask is in response; for WeChat, the app parameters sit in
                        // app_response. A code matching neither type does nothing.
                        if (position == PayType.ALI.getCode()) {
                            AliPayVo aliPayVo = new Gson().fromJson(response, AliPayVo.class);
                            // An empty parse result ends quietly, with no message to the user.
                            if (ObjectUtils.isEmpty(aliPayVo)) {
                                return;
                            }
                            aliPay(aliPayVo.getResponse());
                        } else if (position == PayType.WX.getCode()) {
                            WeChatPayVo weChatPayVo = new Gson().fromJson(response, WeChatPayVo.class);
                            if (ObjectUtils.isEmpty(weChatPayVo)) {
                                return;
                            }
                            WeChatPayVo.AppResponseBean appResponseBean = weChatPayVo.getApp_response();
                            if (ObjectUtils.isEmpty(appResponseBean)) {
                                return;
                            }
                            AppUtils.wechatPay(appResponseBean, WebActivity.this);
                        }
                    }
                });
    }


    /**
     * 支付宝支付业务
     */
    private void aliPay(String info) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result
        // map travels back to the main thread through mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(IGetActivity());
                Map<String, String> result = alipay.payV2(info, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    private void openVideo() {
        if (initAd){

        }
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity's own onPause and resumed before its onResume.
        // mAgentWeb stays null until IFindViews has built it, hence the checks.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }


    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();//恢复
        }
        super.onResume();
    }

    private boolean isDestroy;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
    }


    public final class MyJavaScriptInterface {
        @JavascriptInterface
        public void openVide() {
            openVideo();
        }

        @JavascriptInterface
        public void openURL(String url) {
            Uri uri = Uri.parse(url);
            // Only web links leave for the browser.
            if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

        @JavascriptInterface
        public void androidPay(String packageId, String planId, String price) {
            // All three values come from page script as strings. A missing or empty one drops the
            // call without any feedback.
            if (ObjectUtils.isEmpty(packageId) || ObjectUtils.isEmpty(planId) || ObjectUtils.isEmpty(price)) {
                return;
            }
            LogUtils.i(packageId, planId, price);
            // Bridge calls arrive off the main thread; the pay sheet is shown on it.
            runOnUiThread(() -> {
                BottomDialogHelper bottomDialog = new BottomDialogHelper(IGetActivity());
                bottomDialog.showPayWindow(price, new BottomDialogHelper.onDialogClickLisener() {

                    @Override
                    public void onPositive() {
                        // The first sheet option is WeChat. It shows a toast and creates no order
                        // unless the WeChat package is installed.
                        int position = PayType.WX.getCode();
                        if (!AppUtils.checkAppInstalled("com.tencent.mm")) {
                            AppUtils.toastShort(IGetContext(), "未安装微信,请先安装再进行支付!");
                            return;
                        }
                        createOrder(position, packageId, planId, price);
                    }

                    @Override
                    public void onNature() {
                        // The second sheet option is Alipay, with the same install check before
                        // any order is created.
                        int position = PayType.ALI.getCode();
                        if (!AppUtils.checkAppInstalled("com.eg.android.AlipayGphone")) {
                            AppUtils.toastShort(IGetContext(), "未安装支付宝,请先安装再进行支付!");
                            return;
                        }
                        createOrder(position, packageId, planId, price);
                    }
                });
            });
        }
    }

}
