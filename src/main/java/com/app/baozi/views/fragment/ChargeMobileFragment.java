/*
 * Shows a two-column grid of mobile plans, lets the user apply a coupon to the selected plan, and
 * pays for it through WeChat or Alipay. IRequest loads the plans, marks the first one selected and
 * fetches its coupons. Item clicks switch the selection, and a coupon chosen in CouponActivity
 * comes back as a SELECT_COUPON_MOBILE event that rewrites the selected plan's price. The confirm
 * button creates a server order at that price and hands the returned payload to the chosen SDK.
 * Alipay results come back through mHandler, while onResume checks any stored order_code and logs
 * in again to refresh the saved session.
 */
package com.app.baozi.views.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.app.baozi.R;
import com.app.baozi.adapter.ChargeMobileListAdapter;
import com.app.baozi.eums.PayType;
import com.app.baozi.eventbus.EventBus;
import com.app.baozi.http.HttpDataSource;
import com.app.baozi.http.NativeDisposableObserver;
import com.app.baozi.http.RxUtils;
import com.app.baozi.models.AliPayVo;
import com.app.baozi.models.CouponPojo;
import com.app.baozi.models.GetPackage;
import com.app.baozi.models.GetPackeageList;
import com.app.baozi.models.LoginBean;
import com.app.baozi.models.PayResult;
import com.app.baozi.models.WeChatPayVo;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.utils.DeviceUtils;
import com.app.baozi.utils.PreferenceUtil;
import com.app.baozi.utils.UserUtils;
import com.app.baozi.views.activity.CouponActivity;
import com.app.baozi.views.activity.WebActivity;
import com.app.baozi.views.dialog.BottomDialogHelper;
import com.app.baozi.views.easyrecyclerview.EasyRecyclerView;
import com.app.baozi.views.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.app.baozi.views.easyrecyclerview.decoration.SpaceDecoration;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

public class ChargeMobileFragment extends BaseFragment implements EventBus.SubscriberChangeListener {
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.charge_check)
    CheckBox cb_check;
    @BindView(R.id.charge_rule)
    TextView tv_rule;
    /**
     * The selected plan. createOrder, the coupon screen and the pay sheet all read it, and it
     * stays null until the plan list loads.
     */
    GetPackeageList model;
    /**
     * Coupon list for the selected plan. Each YuelunGetCouponList response replaces it, and it is
     * passed whole to CouponActivity.
     */
    CouponPojo couponPojo;
    ChargeMobileListAdapter chargeMobileListAdapter;
    /**
     * Adapter position of the selected plan. It starts at 0, matching the first plan that
     * YuelunGetPacektList marks as checked.
     */
    int index;
    /**
     * Coupon currently taken off the selected plan's price, or null. Its value must be added back
     * before another coupon or plan takes its place.
     */
    CouponPojo.CouponBean couponBean;

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Server code of the last created order. It is set before the SDK is launched so that
     * YuelunCheckOrder can look it up on the next onResume.
     */
    public String order_code;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment. aliPay posts its result here from its worker thread.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map that PayTask.payV2 returned in aliPay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        AppUtils.toastShort(IGetContext(), "支付成功");
                        EventBus.getInstance().notifyDataUpdate("REFRESH_MINE", "");
                        // Closing the host activity on success returns the user to the screen that
                        // launched the purchase, unless the user has left it already.
                        if (IGetActivity() != null) IGetActivity().finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        AppUtils.toastShort(IGetContext(), "支付失败");
                    }
                    break;
                }

            }
        }

    };


    @Override
    public int IGetContentViewResId() {
        return R.layout.fragment_charge_mobile;
    }

    /**
     * Wires the grid and the three click paths. The adapter starts empty and is filled by
     * YuelunGetPacektList.
     */
    @Override
    public void IFindViews(View view) {
        chargeMobileListAdapter = new ChargeMobileListAdapter(IGetActivity());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(IGetActivity(), 2);
        SpaceDecoration spaceDecoration = new SpaceDecoration(DeviceUtils.dp2px(15.0F));
        recyclerView.addItemDecoration(spaceDecoration);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(chargeMobileListAdapter);
        chargeMobileListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Tapping the already selected plan leaves its coupon and price untouched.
                if (pos == index) {
                    return;
                }
                List<GetPackeageList> packeageLists = chargeMobileListAdapter.getAllData();
                // The applied coupon belongs to the old plan, so its value is added back to that
                // plan's price before switching. For example, a shown price of 17 with a coupon of
                // 8 returns to 25.0.
                if (couponBean != null) {
                    Float couponValue = Float.parseFloat(couponBean.getValue());
                    packeageLists.get(index).setPrice(String.valueOf(couponValue + Float.parseFloat(packeageLists.get(index).getPrice())));
                    couponBean = null;
                }

                for (int i = 0; i < packeageLists.size(); i++) {
                    packeageLists.get(i).setCheck(false);
                }
                packeageLists.get(pos).setCheck(true);
                model = packeageLists.get(pos);

                // The coupon list depends on the plan, so it is fetched again. couponPojo keeps
                // the old plan's list until the response arrives.
                YuelunGetCouponList(model.getId(), model.getIs_activity());

                chargeMobileListAdapter.notifyDataSetChanged();
                index = pos;

            }
        });

        ll_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // model is null until the plan list has loaded, so a tap before that does nothing.
                if (null == model) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The whole coupon list, plus the applied coupon's id, lets CouponActivity show
                // which coupon is in use; an empty string marks none.
                bundle.putSerializable("model", couponPojo);
                bundle.putString("type", "mobile");
                if (couponBean != null) {
                    bundle.putString("selected_id", couponBean.getId());
                } else {
                    bundle.putString("selected_id", "");
                }
                bundle.putString("id", model.getId());
                bundle.putString("is_activity", model.getIs_activity());
                AppUtils.jump(IGetContext(), CouponActivity.class, bundle);
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agreement checkbox gates payment. Without it, only a toast is shown.
                if (cb_check.isChecked()) {
                    // The amount shown in the pay sheet is the plan price, from which the
                    // SELECT_COUPON_MOBILE handler has already taken the coupon; createOrder sends
                    // the same price.
                    float price = Float.parseFloat(model.getPrice());

                    new BottomDialogHelper(IGetActivity()).showPayWindow(String.valueOf(price), new BottomDialogHelper.onDialogClickLisener() {
                        @Override
                        public void onPositive() {
                            //微信支付
                            int type = PayType.WX.getCode();
                            // An order is created only when the wallet app with this package name
                            // is installed, so no server order is made for a payment that cannot
                            // start.
                            if (AppUtils.checkAppInstalled("com.tencent.mm")) {
                                createOrder(type);
                            } else {
                                AppUtils.toastShort(IGetContext(), "未安装微信,请先安装再进行支付!");
                            }
                        }

                        @Override
                        public void onNature() {
                            //支付宝支付
                            int type = PayType.ALI.getCode();
                            if (AppUtils.checkAppInstalled("com.eg.android.AlipayGphone")) {
                                createOrder(type);
                            } else {
                                AppUtils.toastShort(IGetContext(), "未安装支付宝,请先安装再进行支付!");
                            }

                        }
                    });
                } else {
                    AppUtils.toastShort(IGetContext(), "请您先阅读并同意《会员服务协议》");
                }
            }
        });

    }

    @Override
    public void IInitData() {
        iniClick();
    }

    private void iniClick() {
        SpannableString ss = new SpannableString("开通前确认《会员服务协议》");
        // Indices 5 to 13 cover the eight characters of 《会员服务协议》 after the five-character prefix,
        // so only the bracketed title is tappable and coloured.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "会员服务协议");
                bundle.putString("url", "https://www.vendor.example/index/protocolMobile");
                AppUtils.jump(IGetContext(), WebActivity.class, bundle);
            }
        }, 5, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#6298FF")), 5, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_rule.setText(ss);
        tv_rule.setClickable(true);
        // LinkMovementMethod routes touches to the ClickableSpan; without it the span is drawn but
        // ignores taps.
        tv_rule.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void IRequest() {
        YuelunGetPacektList();
    }

    /**
     * Copies the server-signed prepay fields into a PayReq and hands it to the WeChat app. The
     * outcome is not delivered to this class, so the order is confirmed later through
     * YuelunCheckOrder in onResume.
     */
    private void wechatPay(WeChatPayVo.AppResponseBean response) {
        final String APP_ID = "YOUR_WECHAT_APP_ID";
        PayReq request = new PayReq();
        request.appId = response.getAppid();
        request.partnerId = response.getPartnerid();
        request.prepayId = response.getPrepayid();
        request.packageValue = response.getPackageX();
        request.nonceStr = response.getNoncestr();
        request.timeStamp = response.getTimestamp();
        request.sign = response.getSign();
        IWXAPI api = WXAPIFactory.createWXAPI(IGetActivity(), APP_ID);
        api.sendReq(request);
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map
     * is handed to mHandler for the toast and finish on the handler's thread.
     */
    private void aliPay(String body) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(IGetActivity());
                Map<String, String> result = alipay.payV2(body, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Posts the order, then parses the string response by pay type. For Alipay, the response field
     * is the order string given to payV2; for WeChat, app_response holds the PayReq fields.
     * order_code is stored before either SDK is launched, and a response that parses to empty
     * stops the flow without a message.
     */
    public void createOrder(final int pay_type) {
        if (ObjectUtils.isEmpty(model)) {
            return;
        }

        // The price is sent twice, as the original amount and as the paid amount. A picked coupon
        // is already taken off it, as in the pay sheet.
        HttpDataSource.YuelunCreateOrder(UserUtils.getToken(), "1", model.getPackage_id(), model.getId(), model.getPrice(), model.getPrice(), String.valueOf(pay_type))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new NativeDisposableObserver<String>() {
                    @Override
                    public void onResult(String response) {
                        if (pay_type == PayType.ALI.getCode()) {
                            AliPayVo aliPayVo = new Gson().fromJson(response, AliPayVo.class);
                            if (ObjectUtils.isEmpty(aliPayVo)) {
                                return;
                            }
                            order_code = aliPayVo.getOrder_code();
                            aliPay(aliPayVo.getResponse());
                        } else if (pay_type == PayType.WX.getCode()) {
                            WeChatPayVo resp = new Gson().fromJson(response, WeChatPayVo.class);
                            if (ObjectUtils.isEmpty(resp)) {
                                return;
                            }
                            WeChatPayVo.AppResponseBean appResponse = resp.getApp_response();
                            // order_code is kept even when app_response is empty, so a later
                            // onResume still checks this order.
                            order_code = resp.getOrder_code();
                            if (ObjectUtils.isEmpty(appResponse)) {
                                return;
                            }
                            wechatPay(appResponse);
                        }
                    }
                });
    }

    /**
     * Runs on every onResume and returns at once if no order has been created. Any successful
     * check response, whatever its content, leads to YuelunRelogin.
     */
    public void YuelunCheckOrder() {
        if (ObjectUtils.isEmpty(order_code)) {
            return;
        }
        HttpDataSource.YuelunCheckOrder(UserUtils.getToken(), order_code)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new NativeDisposableObserver<String>() {
                    @Override
                    public void onResult(String response) {
                        YuelunRelogin();
                    }
                });
    }

    /**
     * Replaces the stored login bean, token and user id with the relogin response so later
     * requests use the new session, then asks REFRESH_MINE subscribers to reload.
     */
    public void YuelunRelogin() {
        HttpDataSource.YuelunRelogin(UserUtils.getToken())
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new NativeDisposableObserver<LoginBean>() {
                    @Override
                    public void onResult(LoginBean response) {
                        PreferenceUtil.putObject("LOGIN_BEAN", response);
                        PreferenceUtil.putString("TOKEN", response.getSession_id());
                        PreferenceUtil.putString("USER_ID", response.getUser_id());
                        EventBus.getInstance().notifyDataUpdate("REFRESH_MINE", "");
                        AppUtils.toastShort(IGetContext(), "支付成功");
                    }
                });
    }

    /**
     * Only stores the list for the coupon screen; the response does not touch the price or
     * couponBean.
     */
    public void YuelunGetCouponList(String id, String is_activity) {
        HttpDataSource.YuelunGetCouponList(UserUtils.getToken(), id, is_activity)
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new NativeDisposableObserver<CouponPojo>() {
                    @Override
                    public void onResult(CouponPojo response) {
                        couponPojo = response;
                    }
                });
    }

    /**
     * Only the plans of the package at position 1 are shown. The first of them is checked and
     * becomes model, and then its coupons are fetched. When the package list or those plans are
     * empty, nothing is added and model stays null.
     */
    public void YuelunGetPacektList() {
        HttpDataSource.YuelunGetPacektList(UserUtils.getToken())
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new NativeDisposableObserver<GetPackage>() {
                    @Override
                    public void onResult(GetPackage response) {
                        if (response != null && !ObjectUtils.isEmpty(response.getPackageList()) && !ObjectUtils.isEmpty(response.getPackageList().get(1).getPlan())) {

                            response.getPackageList().get(1).getPlan().get(0).setCheck(true);
                            model = response.getPackageList().get(1).getPlan().get(0);

                            YuelunGetCouponList(model.getId(), model.getIs_activity());

                            chargeMobileListAdapter.addAll(response.getPackageList().get(1).getPlan());
                        }
                    }
                });
    }

    @Override
    public void onSubscriberDataChanged(Object eventType, Object data) {
        // The event is handled only when data is given, and data must be a CouponPojo.CouponBean.
        if ("SELECT_COUPON_MOBILE" == eventType) {
            if (data != null) {

                // oldCouponValue is the value of the previously applied coupon, or 0 if none.
                // Adding oldCouponValue back and subtracting the new coupon swaps discounts.
                // For example, a price of 20 with old coupon 5 and new coupon 8 becomes
                // 20 + 5 - 8 = 17.
                Float oldCouponValue = 0f;
                if (couponBean != null) {
                    oldCouponValue = Float.parseFloat(couponBean.getValue());
                }

                couponBean = (CouponPojo.CouponBean) data;
                tv_coupon.setText("已选择" + couponBean.getTitle());
                // couponPojo must already be set before a coupon event arrives; YuelunGetCouponList
                // sets it when the plans load and when the plan changes.
                for (int i = 0; i < couponPojo.getList().size(); i++) {
                    if (couponPojo.getList().get(i).getId().equals(couponBean.getId())) {
                        couponPojo.getList().get(i).setCheck(true);
                    }

                }
                List<GetPackeageList> packeageList = chargeMobileListAdapter.getAllData();
                for (int i = 0; i < packeageList.size(); i++) {
                    if (packeageList.get(i).isCheck()) {
                        // Float.toString formats the result, so a price of "20" becomes "17.0"
                        // after the swap in the example above.
                        float price = Float.parseFloat(packeageList.get(i).getPrice());
                        packeageList.get(i).setPrice(String.valueOf(price + oldCouponValue - Float.parseFloat(couponBean.getValue())));
                    }
                }
                chargeMobileListAdapter.clear();
                chargeMobileListAdapter.addAll(packeageList);

            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        YuelunCheckOrder();
        // The listener is removed only in onDestroy, so it still receives coupon events posted
        // while CouponActivity is in front.
        EventBus.getInstance().subscribe("SELECT_COUPON_MOBILE", this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unSubscribe("SELECT_COUPON_MOBILE", this);
    }
}
