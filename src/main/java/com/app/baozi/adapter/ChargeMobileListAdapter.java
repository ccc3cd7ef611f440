/*
 * A recycler adapter for the package choices on the mobile charge screen, binding GetPackeageList
 * rows the same way as the general charge list. It differs only in its item layout and its
 * selected background. Each row shows the name, a price cut from the intro, the total and an
 * optional activity tag. The check flag chooses the background. The constructor's context is kept
 * for drawable lookups.
 */
package com.app.baozi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.baozi.R;
import com.app.baozi.models.GetPackeageList;
import com.app.baozi.views.easyrecyclerview.adapter.BaseViewHolder;
import com.app.baozi.views.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ChargeMobileListAdapter extends RecyclerArrayAdapter<GetPackeageList> {

    Context context;

    public ChargeMobileListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        return new DeviceHistoryListViewHolder(parent);
    }

    class DeviceHistoryListViewHolder extends BaseViewHolder<GetPackeageList> {

        RelativeLayout rl_item = $(R.id.rl_item);
        TextView tv_desc = $(R.id.tv_desc);
        TextView tv_pay = $(R.id.tv_pay);
        TextView tv_pay_desc = $(R.id.tv_pay_desc);
        TextView tv_total = $(R.id.tv_total);
        TextView tv_activity = $(R.id.tv_activity);

        public DeviceHistoryListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_charge_mobile_list);
        }

        @Override
        public void setData(GetPackeageList bean) {
            super.setData(bean);

            // Both branches set the background, so a recycled row cannot keep another item's
            // selected drawable.
            if (bean.isCheck()) {
                rl_item.setBackground(context.getResources().getDrawable(R.mipmap.icon_charge_mobile_item_selected));
            } else {
                rl_item.setBackground(context.getResources().getDrawable(R.mipmap.icon_charge_item_select));
            }

            tv_desc.setText(bean.getName());
            String intro = bean.getIntro();
            // The intro is expected as "<price><unit char>/<period>". For example, "30元/季" shows
            // "30" and "/季". A missing "/" throws on split[1], and an empty price part throws on
            // substring.
            String[] split = intro.split("/");
            tv_pay.setText(split[0].substring(0, split[0].length() - 1));
            tv_pay_desc.setText("/" + split[1]);

            tv_total.setText("总价￥" + bean.getPrice());

            // Only the string "0" hides the tag. Every other value, null included, shows the
            // activity title.
            if ("0".equals(bean.getIs_activity())) {
                tv_activity.setVisibility(View.GONE);
            } else {
                tv_activity.setVisibility(View.VISIBLE);
                tv_activity.setText(bean.getActivity_title());
            }


        }
    }
}
