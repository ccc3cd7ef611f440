/*
 * A recycler adapter for the coupon list. Each CouponBean row shows its value, its title and an
 * expiry line built from end_time. The bean's check flag swaps both the row background and the
 * select-mark drawable. The adapter keeps the constructor's context for drawable lookups.
 * Selection state lives on the beans, so callers update the check flags and refresh the list.
 */
package com.app.baozi.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.baozi.R;
import com.app.baozi.models.CouponPojo;
import com.app.baozi.utils.TimeUtils;
import com.app.baozi.views.easyrecyclerview.adapter.BaseViewHolder;
import com.app.baozi.views.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class CouponListAdapter extends RecyclerArrayAdapter<CouponPojo.CouponBean> {

    Context context;

    public CouponListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        return new DeviceHistoryListViewHolder(parent);
    }

    class DeviceHistoryListViewHolder extends BaseViewHolder<CouponPojo.CouponBean> {

        LinearLayout ll_item = $(R.id.ll_item);
        TextView tv_price = $(R.id.tv_price);
        TextView tv_title = $(R.id.tv_title);
        TextView tv_time = $(R.id.tv_time);
        ImageView iv_select = $(R.id.iv_select);

        public DeviceHistoryListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_coupon_list);
        }

        @Override
        public void setData(CouponPojo.CouponBean bean) {
            super.setData(bean);

            // The row background and the select mark always change together, and both branches set
            // them, so recycled rows show the current item's state.
            if (bean.isCheck()) {
                ll_item.setBackground(context.getResources().getDrawable(R.mipmap.icon_coupon_bg_selected));
                iv_select.setBackground(context.getResources().getDrawable(R.mipmap.icon_coupon_selected));
            } else {
                ll_item.setBackground(context.getResources().getDrawable(R.mipmap.icon_coupon_bg_select));
                iv_select.setBackground(context.getResources().getDrawable(R.mipmap.icon_coupon_select));
            }

            tv_price.setText(bean.getValue());
            tv_title.setText(bean.getTitle());
            // end_time must be a numeric string, which Long.parseLong turns into the value passed
            // to TimeUtils.formatDate. A null or non-numeric string throws NumberFormatException
            // during bind.
            tv_time.setText("有效期至" + TimeUtils.formatDate(Long.parseLong(bean.getEnd_time())));
        }
    }
}
