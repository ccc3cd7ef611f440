/*
 * Lets the user pick one coupon from a list passed in through the intent, redeem a code for a new
 * coupon, and send the picked coupon back over the event bus. IFindViews reads the intent extras
 * and wires the handlers, and IInitData fills the list from the passed-in coupons. A successful
 * redeem shows a dialog and reloads the list from the server with the same product id and activity
 * flag. The model field holds the current choice and is shared by the tap handler, the reload and
 * the confirm button.
 */
package com.app.baozi.views.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.app.baozi.R;
import com.app.baozi.adapter.CouponListAdapter;
import com.app.baozi.eventbus.EventBus;
import com.app.baozi.http.HttpDataSource;
import com.app.baozi.http.NativeDisposableObserver;
import com.app.baozi.http.RxUtils;
import com.app.baozi.models.CouponPojo;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.utils.StringUtils;
import com.app.baozi.utils.UserUtils;
import com.app.baozi.views.BaseActivity;
import com.app.baozi.views.dialog.CouponExchangeSuccessDialog;
import com.app.baozi.views.easyrecyclerview.EasyRecyclerView;
import com.app.baozi.views.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.blankj.utilcode.util.ObjectUtils;

import java.util.List;

public class CouponActivity extends BaseActivity {

    @BindView(R.id.et_coupon)
    EditText et_coupon;
    @BindView(R.id.tv_exchange)
    TextView tv_exchange;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    CouponListAdapter couponListAdapter;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * Current choice: null until a tap, or until a reload finds a coupon matching selected_id.
     * Confirm will not finish while it is null.
     */
    CouponPojo.CouponBean model;

    CouponPojo couponPojo;
    /**
     * Read from the intent extras; all stay null when the intent carries no extras.
     */
    String type;
    String selected_id;
    String id;
    String is_activity;


    @Override
    public void IFindViews() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, IInitData adds nothing and confirm posts to the SELECT_COUPON_ALL key,
        // because type is null.
        if (null != bundle) {
            couponPojo = (CouponPojo) bundle.getSerializable("model");
            type = bundle.getString("type");
            selected_id = bundle.getString("selected_id");
            id = bundle.getString("id");
            is_activity = bundle.getString("is_activity");
        }
        couponListAdapter = new CouponListAdapter(IGetActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(IGetContext()));
        recyclerView.setAdapter(couponListAdapter);
        couponListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                List<CouponPojo.CouponBean> list = couponListAdapter.getAllData();
                // Clears every check first so only one coupon is marked. For example, tapping item
                // 2 after item 0 unchecks 0 and checks 2.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheck(false);
                }
                CouponPojo.CouponBean couponBean = list.get(position);
                couponBean.setCheck(true);
                // The last tapped coupon is kept; confirm posts this object, not a lookup by id,
                // until a reload after redeeming replaces it.
                model = couponBean;
                couponListAdapter.notifyDataSetChanged();
            }
        });
        tv_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cdkey = et_coupon.getText().toString();
                // An empty code stops here and sends no request.
                if (StringUtils.isEmpty(cdkey)) {
                    AppUtils.toastShort(IGetContext(), "");
                    return;
                }
                YuelunReceiveCdkey(cdkey);
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model == null) {
                    AppUtils.toastShort(IGetContext(), "请先选择优惠券");
                } else {
                    AppUtils.toastShort(IGetContext(), "已选择优惠券");
                    // Only the exact value "mobile" posts to SELECT_COUPON_MOBILE; any other
                    // value, null included, posts to SELECT_COUPON_ALL.
                    if ("mobile".equals(type)) {
                        EventBus.getInstance().notifyDataUpdate("SELECT_COUPON_MOBILE", model);
                    }else {
                        EventBus.getInstance().notifyDataUpdate("SELECT_COUPON_ALL", model);
                    }
                    // The screen closes only after the event has been posted.
                    finish();

                }
            }
        });
    }

    @Override
    public void IInitData() {
        // A null pojo and an empty list both skip the fill, so tv_desc keeps its layout text.
        if (couponPojo != null && !ObjectUtils.isEmpty(couponPojo.getList())) {
            // The label ends with the coupon count; a list of 3 coupons shows "(3)".
            tv_desc.setText("\u53ef\u7528\u4f18\u60e0\u5238(" + couponPojo.getList().size() + ")");
            couponListAdapter.addAll(couponPojo.getList());

        }
    }


    public void YuelunReceiveCdkey(String cdkey) {
        // The server's returned string becomes the dialog's "tip" argument.
        HttpDataSource.YuelunReceiveCdkey(UserUtils.getToken(),cdkey).compose(RxUtils.exceptionTransformer()).compose(RxUtils.schedulersTransformer())
                .subscribe(new NativeDisposableObserver<String>() {
                    @Override
                    public void onResult(String model) {
                        CouponExchangeSuccessDialog couponExchangeSuccessDialog = new CouponExchangeSuccessDialog(IGetContext());
                        Bundle bundle = new Bundle();
                        bundle.putString("tip", model);
                        couponExchangeSuccessDialog.setArguments(bundle);
                        couponExchangeSuccessDialog.show(getSupportFragmentManager(), null);
                        // Reloads with the product id and activity flag from the intent so the
                        // newly redeemed coupon shows in the list.
                        YuelunGetCouponList(id, is_activity);
                    }
                });
    }
    /**
     * Replaces the shown list with a fresh copy from the server and re-checks the coupon whose id
     * matches selected_id.
     */
    public void YuelunGetCouponList(String product_id,String is_activity) {
        HttpDataSource.YuelunGetCouponList(UserUtils.getToken(),product_id,is_activity).compose(RxUtils.exceptionTransformer()).compose(RxUtils.schedulersTransformer())
                .subscribe(new NativeDisposableObserver<CouponPojo>() {
                    @Override
                    public void onResult(CouponPojo model) {
                        couponPojo = model;
                        tv_desc.setText("\u53ef\u7528\u4f18\u60e0\u5238(" + couponPojo.getList().size() + ")");
                        // The checked item of the new list is what confirm posts.
                        CouponActivity.this.model = null;
                        // selected_id is never updated by taps, so after a reload the choice goes
                        // back to the coupon chosen on entry. A null selected_id matches nothing
                        // and leaves model null.
                        for (int i = 0; i < couponPojo.getList().size(); i++) {
                            if (couponPojo.getList().get(i).getId().equals(selected_id)) {
                                couponPojo.getList().get(i).setCheck(true);
                                CouponActivity.this.model = couponPojo.getList().get(i);
                            }
                        }

                        // Clears first so the old items are not kept next to the reloaded ones.
                        couponListAdapter.clear();
                        couponListAdapter.addAll(couponPojo.getList());
                    }
                });
    }

    @Override
    public int IGetContentViewResId() {
        return R.layout.activity_coupon;
    }

    @Override
    public void IRequest() {

    }
}
