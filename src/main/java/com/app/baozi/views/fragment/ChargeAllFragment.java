/*
 * Shows a two-column grid of recharge plans taken from the first package in the server response,
 * applies a chosen coupon to the checked plan's price, and starts payment. IRequest loads the
 * plans, checks the first one and makes it model. Each plan switch reloads the coupon list into
 * couponPojo. A coupon picked in CouponActivity comes back through the EventBus key
 * SELECT_COUPON_ALL and is taken off the checked plan's price in the list, so prices are changed
 * in place. The confirm button opens a pay window, and createOrder sends the order and passes the
 * response to the Alipay SDK on a worker thread, whose result mHandler handles on the main thread,
 * or to the WX payment call.
 */
package com.app.baozi.views.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.app.baozi.R;
import com.app.baozi.adapter.ChargeAllListAdapter;
import com.app.baozi.eums.PayType;
import com.app.baozi.eventbus.EventBus;
import com.app.baozi.http.HttpDataSource;
import com.app.baozi.http.NativeDisposableObserver;
import com.app.baozi.http.RxUtils;
import com.app.baozi.models.CouponPojo;
import com.app.baozi.models.GetPackage;
import com.app.baozi.models.GetPackeageList;
import com.app.baozi.models.PayResult;
import com.app.baozi.models.WeChatPayVo;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.utils.DeviceUtils;
import com.app.baozi.utils.UserUtils;
import com.app.baozi.views.activity.CouponActivity;
import com.app.baozi.views.dialog.BottomDialogHelper;
import com.app.baozi.views.easyrecyclerview.EasyRecyclerView;
import com.app.baozi.views.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.app.baozi.views.easyrecyclerview.decoration.SpaceDecoration;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

public class ChargeAllFragment extends BaseFragment implements EventBus.SubscriberChangeListener {
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    /**
     * The adapter's list is the one the price changes below are written into.
     */
    ChargeAllListAdapter chargeAllListAdapter;
    Dialog loadingDialog;
    /**
     * Coupon list from the latest coupon request; it is passed to CouponActivity and marked when a
     * coupon is picked.
     */
    CouponPojo couponPojo;
    /**
     * Position of the checked plan; it starts at 0 to match the first plan that
     * YuelunGetPacektList checks.
     */
    int index;
    /**
     * The checked plan; it stays null until the plan list loads, so the coupon and confirm clicks
     * do nothing before then.
     */
    GetPackeageList model;
    /**
     * The coupon whose value is currently taken off the checked plan's price; null when none is
     * applied.
     */
    CouponPojo.CouponBean couponBean;

    @Override
    public int IGetContentViewResId() {
        return R.layout.fragment_charge_all;
    }

    @Override
    public void IFindViews(View convertView) {
        chargeAllListAdapter = new ChargeAllListAdapter(IGetActivity());
        GridLayoutManager manager = new GridLayoutManager(IGetActivity(), 2);
        recyclerView.addItemDecoration(new SpaceDecoration(DeviceUtils.dp2px(15)));
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(chargeAllListAdapter);
        chargeAllListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping the plan that is already checked changes nothing.
                if (position == index) {
                    return;
                }
                List<GetPackeageList> list = chargeAllListAdapter.getAllData();
                // Puts the discount back on the plan being left. Example: price "30" with a coupon
                // worth "5" became "25.0"; leaving it sets 25.0 + 5 = "30.0" again, and the coupon
                // is dropped.
                if (null != couponBean) {
                    Float value = Float.parseFloat(couponBean.getValue());
                    Float newPrice = value + Float.parseFloat(list.get(index).getPrice());
                    list.get(index).setPrice(String.valueOf(newPrice));
                    couponBean = null;
                }

                // Exactly one plan ends up checked, which the coupon handler relies on to find the
                // plan to discount.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheck(false);
                }
                list.get(position).setCheck(true);
                model = list.get(position);
                // couponPojo keeps the previous plan's list until this response arrives.
                YuelunGetCouponList(model.getId(), model.getIs_activity());
                chargeAllListAdapter.notifyDataSetChanged();
                index = position;
            }
        });
        ll_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == model) {
                    return;
                }
                // CouponActivity gets the coupon list, the type "all", the picked coupon id ("" if
                // none), the plan id and its is_activity flag.
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", couponPojo);
                bundle.putString("type", "all");
                if (null != couponBean) {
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
                if (null == model) {
                    return;
                }
                // The SELECT_COUPON_ALL handler has already taken a picked coupon off the plan
                // price, which createOrder sends too.
                float value = Float.parseFloat(model.getPrice());
                // Each choice checks that the payment app's package is installed before it creates
                // the order; if it is missing, a toast is shown and nothing is sent.
                new BottomDialogHelper(IGetActivity()).showPayWindow(String.valueOf(value), new BottomDialogHelper.onDialogClickLisener() {
                    @Override
                    public void onPositive() {
                        int type = PayType.WX.getCode();
                        if (!AppUtils.checkAppInstalled("com.tencent.mm")) {
                            AppUtils.toastShort(IGetContext(), "未安装微信,请先安装再进行支付!");
                            return;
                        }
                        createOrder(type);
                    }

                    @Override
                    public void onNature() {
                        int type = PayType.ALI.getCode();
                        if (!AppUtils.checkAppInstalled("com.eg.android.AlipayGphone")) {
                            AppUtils.toastShort(IGetContext(), "未安装支付宝,请先安装再进行支付!");
                            return;
                        }
                        createOrder(type);
                    }
                });
            }
        });
        // Built here because the base class runs IFindViews before IRequest, which shows it. It
        // cannot be cancelled, so it stays up until the list request ends.
        loadingDialog = new Dialog(IGetContext(), R.style.dialog);
        View v = View.inflate(IGetContext(), R.layout.dialog_loading, null);
        TextView title = v.findViewById(R.id.tv_title);
        title.setText("请稍后...");
        loadingDialog.setContentView(v);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void IRequest() {
        YuelunGetPacektList();
    }

    /**
     * The message code that marks an Alipay result posted to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Handles the Alipay result on the main thread. On success it shows a toast, sends
     * REFRESH_MINE and finishes the activity; any other status shows a failure toast.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    AppUtils.toastShort(IGetContext(), "支付成功");
                    EventBus.getInstance().notifyDataUpdate("REFRESH_MINE", "");
                    // The user may have left the screen while paying.
                    if (IGetActivity() != null) IGetActivity().finish();
                } else {
                    AppUtils.toastShort(IGetContext(), "支付失败");
                }
            }
        }
    };

    /**
     * payV2 blocks until the payment ends, so it runs on a new thread and its result map goes back
     * through mHandler.
     */
    private void aliPay(String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(IGetActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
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
     * Does nothing without a checked plan. It sends the token, "1", the package and plan ids, the
     * current price in both price arguments, and the pay type code. For ALI the response string
     * goes straight to payV2; for WX it is parsed as WeChatPayVo JSON, and an empty object or
     * empty app_response ends it without a message.
     */
    public void createOrder(int type) {
        if (ObjectUtils.isEmpty(model)) {
            return;
        }
        HttpDataSource.YuelunCreateOrder(UserUtils.getToken(), "1", model.getPackage_id(), model.getId(),
                model.getPrice(), model.getPrice(), String.valueOf(type))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new NativeDisposableObserver<String>() {
                    @Override
                    public void onResult(String response) {
                        if (type == PayType.ALI.getCode()) {
                            aliPay(response);
                        } else if (type == PayType.WX.getCode()) {
                            Gson gson = new Gson();
                            WeChatPayVo weChatPayVo = gson.fromJson(response, WeChatPayVo.class);
                            if (ObjectUtils.isEmpty(weChatPayVo)) {
                                return;
                            }
                            WeChatPayVo.AppResponseBean appResponseBean = weChatPayVo.getApp_response();
                            if (ObjectUtils.isEmpty(appResponseBean)) {
                                return;
                            }
                            AppUtils.wechatPay(appResponseBean, IGetActivity());
                        }
                    }
                });
    }

    @Override
    public void IInitData() {

    }

    /**
     * Each response replaces couponPojo; errors go to the observer's default handling.
     */
    public void YuelunGetCouponList(String plan_id, String is_activity) {
        HttpDataSource.YuelunGetCouponList(UserUtils.getToken(), plan_id, is_activity)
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
     * Shows the loading dialog, which both the result and the error paths dismiss. A null
     * response, an empty package list or a first package without plans leaves the grid empty.
     * Otherwise the first plan is checked, made model and its coupons are requested before the
     * plans are added to the adapter.
     */
    public void YuelunGetPacektList() {
        loadingDialog.show();
        HttpDataSource.YuelunGetPacektList(UserUtils.getToken()).compose(RxUtils.exceptionTransformer()).compose(RxUtils.schedulersTransformer())
                .subscribe(new NativeDisposableObserver<GetPackage>() {
                    @Override
                    public void onResult(GetPackage response) {
                        loadingDialog.dismiss();
                        if (response == null) {
                            return;
                        }
                        if (ObjectUtils.isEmpty(response.getPackageList())) {
                            return;
                        }
                        if (ObjectUtils.isEmpty(response.getPackageList().get(0).getPlan())) {
                            return;
                        }
                        response.getPackageList().get(0).getPlan().get(0).setCheck(true);
                        model = response.getPackageList().get(0).getPlan().get(0);
                        YuelunGetCouponList(model.getId(), model.getIs_activity());
                        chargeAllListAdapter.addAll(response.getPackageList().get(0).getPlan());
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        super.onError(errorMsg);
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Requires couponPojo to be loaded. The old coupon's value is added back before the new one is
     * taken off. Example: a checked plan at "25.0" with coupon "5" applied, then coupon "8"
     * picked, gives 25.0 + 5 - 8 = "22.0".
     */
    @Override
    public void onSubscriberDataChanged(Object key, Object data) {
        if ("SELECT_COUPON_ALL" == key && null != data) {
            float oldPrice = 0;
            if (null != couponBean) {
                oldPrice = Float.parseFloat(couponBean.getValue());
            }
            couponBean = (CouponPojo.CouponBean) data;
            tv_coupon.setText("已选择" + couponBean.getTitle());
            for (int i = 0; i < couponPojo.getList().size(); i++) {
                if (couponPojo.getList().get(i).getId().equals(couponBean.getId())) {
                    couponPojo.getList().get(i).setCheck(true);
                }
            }
            List<GetPackeageList> list = chargeAllListAdapter.getAllData();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isCheck()) {
                    float newPrice = Float.parseFloat(list.get(i).getPrice()) + oldPrice - Float.parseFloat(couponBean.getValue());
                    list.get(i).setPrice(String.valueOf(newPrice));
                }
            }
            // Reloads the adapter from the changed list so the new prices are redrawn.
            chargeAllListAdapter.clear();
            chargeAllListAdapter.addAll(list);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribed on resume and unsubscribed only on destroy, so the fragment still gets the
        // coupon picked while CouponActivity covers it and it is paused.
        EventBus.getInstance().subscribe("SELECT_COUPON_ALL", this);
    }

    @Override

    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unSubscribe("SELECT_COUPON_ALL", this);
    }
}
