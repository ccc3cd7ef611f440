/*
 * A recycler adapter for the left-hand category list. Each TypesBean row shows its name, and the
 * row's check flag picks white text with a visible arrow or grey text with the arrow gone. The
 * adapter keeps the constructor's context for colour lookups. Which row is checked is set on the
 * beans outside this class.
 */
package com.app.baozi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baozi.R;
import com.app.baozi.models.TypesBean;
import com.app.baozi.views.easyrecyclerview.adapter.BaseViewHolder;
import com.app.baozi.views.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class AllGameLeftListAdapter extends RecyclerArrayAdapter<TypesBean> {

    Context context;

    public AllGameLeftListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        return new DeviceHistoryListViewHolder(parent);
    }

    /**
     * One holder type serves every row, because OnCreateViewHolder ignores viewType.
     */
    class DeviceHistoryListViewHolder extends BaseViewHolder<TypesBean> {

        TextView tv_type = $(R.id.tv_type);
        ImageView iv_arrow = $(R.id.iv_arrow);

        public DeviceHistoryListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_all_game_left_list);
        }

        @Override
        public void setData(TypesBean bean) {
            super.setData(bean);
            tv_type.setText(bean.getName());
            // Both branches set the colour and the arrow visibility, so a recycled row never keeps
            // the previous item's selected look.
            if (bean.isCheck()) {
                tv_type.setTextColor(context.getResources().getColor(R.color.color_white));
                iv_arrow.setVisibility(View.VISIBLE);
            } else {
                tv_type.setTextColor(context.getResources().getColor(R.color.color_8a99a9));
                iv_arrow.setVisibility(View.GONE);
            }
        }
    }
}
