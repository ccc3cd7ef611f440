/*
 * Binds news entries to rows of the item_notice_list layout, showing each entry's title, its add
 * time as a yyyy-MM-dd date, and its content rendered from HTML.
 */
package com.app.baozi.adapter;

import android.content.Context;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.baozi.R;
import com.app.baozi.models.GetNewsListResonseBean;
import com.app.baozi.views.easyrecyclerview.adapter.BaseViewHolder;
import com.app.baozi.views.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.blankj.utilcode.util.TimeUtils;

import java.util.Date;

public class NoticeListAdapter extends RecyclerArrayAdapter<GetNewsListResonseBean.ListBean> {

    Context context;
    public NoticeListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceHistoryListViewHolder(parent);
    }

    class DeviceHistoryListViewHolder extends BaseViewHolder<GetNewsListResonseBean.ListBean> {

        TextView tv_type;
        TextView tv_time;
        TextView tv_content;

        public DeviceHistoryListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_notice_list);
            tv_type   = $(R.id.tv_type);
            tv_time  = $(R.id.tv_time);
            tv_content  = $(R.id.tv_content);
        }

        @Override
        public void setData(GetNewsListResonseBean.ListBean model) {
            super.setData(model);

            tv_type.setText(model.getTitle());
            // add_time is read as whole seconds since the epoch and multiplied by 1000 for the
            // millisecond Date constructor; for example "86400" becomes 86400000 ms, one day after
            // the epoch. Long.parseLong throws on null or non-numeric text.
            tv_time.setText(TimeUtils.date2String(new Date(Long.parseLong(model.getAdd_time()) * 1000), "yyyy-MM-dd"));
            // Html.fromHtml turns the markup into styled text, so tags in the content are not
            // shown as literal characters.
            tv_content.setText(Html.fromHtml(model.getContent()));
        }
    }
}
