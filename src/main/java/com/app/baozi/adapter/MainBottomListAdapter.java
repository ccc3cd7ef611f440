/*
 * Binds game list entries to rows of the item_main_bottom_list layout inside a
 * RecyclerArrayAdapter. OnCreateViewHolder makes one holder per row, the holder's constructor
 * looks up its views once, and setData fills them for each entry it is given, so a reused holder
 * is bound again with a different entry. Each branch of setData sets the visibility of every view
 * it touches, which keeps an earlier entry's state from showing on a reused row. Binding also
 * writes the first area's acc method back into the entry, then picks one of the download,
 * single-choice and area states.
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

import java.util.ArrayList;
import java.util.List;

public class MainBottomListAdapter extends RecyclerArrayAdapter<GameListBeanX.ListDTO> {

    Context context;

    public MainBottomListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted, so every row uses the same holder and layout.
        return new DeviceHistoryListViewHolder(parent);
    }

    class DeviceHistoryListViewHolder extends BaseViewHolder<GameListBeanX.ListDTO> {

        LoadImageView iv_img;
        ImageView     iv_isFree;

        TextView tv_name;

        TextView       tv_lab1;
        TextView       tv_lab2;
        TextView       tv_lab3;
        TextView       tv_lab4;
        TextView       tv_desc;
        LinearLayout   ll_area;
        TextView       tv_download;

        public DeviceHistoryListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_main_bottom_list);
            iv_img   = $(R.id.iv_img);
            iv_isFree = $(R.id.iv_isFree);
            tv_name = $(R.id.tv_name);

            tv_lab1 = $(R.id.tv_lab1);
            tv_lab2 = $(R.id.tv_lab2);
            tv_lab3 = $(R.id.tv_lab3);
            tv_lab4 = $(R.id.tv_lab4);
            tv_desc = $(R.id.tv_desc);
            ll_area = $(R.id.ll_area);
            tv_download = $(R.id.tv_download);
        }

        @Override
        public void setData(GameListBeanX.ListDTO model) {
            super.setData(model);

            iv_img.load(model.getIcon());
            // getIsFree must hold a decimal integer string, since Integer.parseInt throws
            // NumberFormatException on null or other text; the marker is hidden only when the
            // value equals the NOT_FREE code and shown for any other number.
            iv_isFree.setVisibility(Integer.parseInt(model.getIsFree()) == FreeType.NOT_FREE.getCode()
                    ?View.GONE:View.VISIBLE);
            tv_name.setText(model.getName());

            // Up to four label names go into tv_lab1 to tv_lab4 in list order and the unused slots
            // are hidden; for example a list of six labels takes the last branch and shows only
            // the first four, while a null or empty list shows the fixed text 必玩 in tv_lab1 alone.
            if (model.getLabelInfo() != null && !model.getLabelInfo().isEmpty()) {
                if (model.getLabelInfo().size() == 1) {
                    tv_lab1.setText(model.getLabelInfo().get(0).getName());
                    tv_lab1.setVisibility(View.VISIBLE);
                    tv_lab2.setVisibility(View.GONE);
                    tv_lab3.setVisibility(View.GONE);
                    tv_lab4.setVisibility(View.GONE);
                } else if (model.getLabelInfo().size() == 2) {
                    tv_lab1.setText(model.getLabelInfo().get(0).getName());
                    tv_lab2.setText(model.getLabelInfo().get(1).getName());
                    tv_lab1.setVisibility(View.VISIBLE);
                    tv_lab2.setVisibility(View.VISIBLE);
                    tv_lab3.setVisibility(View.GONE);
                    tv_lab4.setVisibility(View.GONE);
                } else if (model.getLabelInfo().size() == 3) {
                    tv_lab1.setText(model.getLabelInfo().get(0).getName());
                    tv_lab2.setText(model.getLabelInfo().get(1).getName());
                    tv_lab3.setText(model.getLabelInfo().get(2).getName());
                    tv_lab1.setVisibility(View.VISIBLE);
                    tv_lab2.setVisibility(View.VISIBLE);
                    tv_lab3.setVisibility(View.VISIBLE);
                    tv_lab4.setVisibility(View.GONE);
                } else {
                    tv_lab1.setText(model.getLabelInfo().get(0).getName());
                    tv_lab2.setText(model.getLabelInfo().get(1).getName());
                    tv_lab3.setText(model.getLabelInfo().get(2).getName());
                    tv_lab4.setText(model.getLabelInfo().get(3).getName());
                    tv_lab1.setVisibility(View.VISIBLE);
                    tv_lab2.setVisibility(View.VISIBLE);
                    tv_lab3.setVisibility(View.VISIBLE);
                    tv_lab4.setVisibility(View.VISIBLE);
                }
            } else {
                tv_lab1.setText("必玩");
                tv_lab1.setVisibility(View.VISIBLE);
                tv_lab2.setVisibility(View.GONE);
                tv_lab3.setVisibility(View.GONE);
                tv_lab4.setVisibility(View.GONE);
            }

           boolean isInstall = AppUtils.isAppInstall(model.getProcessList());
            // This writes into the model. The acc method of the first area is stored on the entry
            // before getAccMethodDtos is read, so that read may depend on it. An entry with an
            // empty area list keeps its own.
            if (!model.getArea_list().isEmpty()) {
                // get(0) is reached only after the non-empty check, and getArea_list must not
                // return null here, or the isEmpty call throws a NullPointerException.
                model.setAcc_method(model.getArea_list().get(0).getAcc_method());
            }
            List<AccMethodDto> accMethodDtos = model.getAccMethodDtos();
            ArrayList<AreaListDTO> areaListDTOS = model.getArea_list();

            // The three row states exclude each other, and exactly one of tv_desc, ll_area and
            // tv_download ends up visible. The download state is tested first: not_install_start
            // equal to "0" with the app not installed, where "0".equals gives false for a null
            // value. Otherwise one acc method with one area shows tv_desc, and anything else, such
            // as one method with two areas or no areas at all, shows ll_area.
            if ("0".equals(model.getNot_install_start()) && !isInstall) {
                tv_desc.setVisibility(View.GONE);
                ll_area.setVisibility(View.GONE);
                tv_download.setVisibility(View.VISIBLE);
            } else if (accMethodDtos.size() == 1 && areaListDTOS.size() == 1){
                tv_desc.setVisibility(View.VISIBLE);
                ll_area.setVisibility(View.GONE);
                tv_download.setVisibility(View.GONE);
            } else {
                tv_desc.setVisibility(View.GONE);
                ll_area.setVisibility(View.VISIBLE);
                tv_download.setVisibility(View.GONE);
            }
        }
    }
}
