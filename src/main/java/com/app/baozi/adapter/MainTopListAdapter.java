/*
 * Binds game list entries to rows of the item_main_top_list layout, showing an icon, a free
 * marker, the name and one action area. The holder finds its views once, and setData rebinds them
 * for each entry: it first copies the first area's acc method into the entry, then shows either
 * tv_desc with 下载, tv_desc with 加速, or ll_area.
 */
package com.app.baozi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.baozi.R;
import com.app.baozi.eums.FreeType;
import com.app.baozi.models.AccMethodDto;
import com.app.baozi.models.AreaListDTO;
import com.app.baozi.models.GameListBeanX;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.views.easyrecyclerview.adapter.BaseViewHolder;
import com.app.baozi.views.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.app.baozi.views.weight.LoadImageView;
import com.app.baozi.views.weight.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

public class MainTopListAdapter extends RecyclerArrayAdapter<GameListBeanX.ListDTO> {

    Context context;
    public MainTopListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceHistoryListViewHolder(parent);
    }

    class DeviceHistoryListViewHolder extends BaseViewHolder<GameListBeanX.ListDTO> {

        LoadImageView       iv_img;
        ImageView           iv_isFree;
        MarqueeTextView     tv_name;
        TextView            tv_desc;
        LinearLayout   ll_area;

        public DeviceHistoryListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_main_top_list);
            iv_img   = $(R.id.iv_img);
            iv_isFree  = $(R.id.iv_isFree);
            tv_name  = $(R.id.tv_name);
            tv_desc  = $(R.id.tv_desc);
            ll_area  = $(R.id.ll_area);
        }

        @Override
        public void setData(GameListBeanX.ListDTO model) {
            super.setData(model);

            iv_img.load(model.getIcon());
            // Integer.parseInt throws on a null or non-numeric isFree; only the NOT_FREE code
            // hides the marker.
            iv_isFree.setVisibility(Integer.parseInt(model.getIsFree()) == FreeType.NOT_FREE.getCode()
                    ?View.GONE:View.VISIBLE);
            tv_name.setText(model.getName());


            boolean isInstall = AppUtils.isAppInstall(model.getProcessList());
            // This stores the first area's acc method on the model before the acc method list is
            // read. An entry with an empty area list keeps its own.
            if (!model.getArea_list().isEmpty()) {
                // getArea_list must not be null, or the isEmpty check above throws a
                // NullPointerException.
                model.setAcc_method(model.getArea_list().get(0).getAcc_method());
            }
            List<AccMethodDto> accMethodDtos = model.getAccMethodDtos();
            ArrayList<AreaListDTO> areaListDTOS = model.getArea_list();

            // Exactly one of tv_desc and ll_area is visible afterwards. Whenever tv_desc is shown,
            // its text is set on that bind, so a reused row never keeps 下载 from an entry that now
            // needs 加速; in the last branch the old text stays but is hidden. Example:
            // not_install_start "1" with one acc method and two areas falls through to ll_area.
            if ("0".equals(model.getNot_install_start())&& !isInstall) {
                tv_desc.setVisibility(View.VISIBLE);
                ll_area.setVisibility(View.GONE);
                tv_desc.setText("下载");
            } else if (accMethodDtos.size() == 1 && areaListDTOS.size() == 1){
                tv_desc.setVisibility(View.VISIBLE);
                ll_area.setVisibility(View.GONE);
                tv_desc.setText("加速");
            } else {

                tv_desc.setVisibility(View.GONE);
                ll_area.setVisibility(View.VISIBLE);
            }
        }
    }
}
