/*
 * A recycler adapter for the package choices on the general charge screen. Each GetPackeageList
 * row shows its name, a price split out of its intro text, the total price and an optional
 * activity tag. Its background follows the bean's check flag. The adapter keeps the constructor's
 * context for drawable lookups. It sets no selection itself, so callers flip the check flags and
 * refresh the list.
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

public class ChargeAllListAdapter extends RecyclerArrayAdapter<GetPackeageList> {

    Context context;

    public ChargeAllListAdapter(Context context) {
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
            super(parent, R.layout.item_charge_all_list);
        }

        @Override
        public void setData(GetPackeageList bean) {
            super.setData(bean);

            // Both branches set the background, so recycled rows drop the previous item's selected
            // look.
            if (bean.isCheck()) {
                rl_item.setBackground(context.getResources().getDrawable(R.mipmap.icon_charge_all_item_selected));
            } else {
                rl_item.setBackground(context.getResources().getDrawable(R.mipmap.icon_charge_item_select));
            }

            tv_desc.setText(bean.getName());
            String intro = bean.getIntro();
            // The intro must contain "/", and the part before it must be non-empty. For example,
            // "12元/月" gives tv_pay "12" after its last character is dropped, and tv_pay_desc "/月".
            // With no "/" the split[1] access throws ArrayIndexOutOfBoundsException.
            String[] split = intro.split("/");
            tv_pay.setText(split[0].substring(0, split[0].length() - 1));
            tv_pay_desc.setText("/" + split[1]);

            tv_total.setText("总价￥" + bean.getPrice());


            // Only the exact string "0" hides the activity tag. Any other value, including null,
            // shows it with the bean's activity title.
            if ("0".equals(bean.getIs_activity())) {
                tv_activity.setVisibility(View.GONE);
            } else {
                tv_activity.setVisibility(View.VISIBLE);
                tv_activity.setText(bean.getActivity_title());
            }
        }
    }
}
