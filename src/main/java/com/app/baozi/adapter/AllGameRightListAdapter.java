/*
 * A recycler adapter for the right-hand game list, which mixes section titles with game rows. An
 * item whose id is empty is treated as a title row and shows its type name. Every other item
 * becomes a game row with an icon, a name, up to four labels and an action area. On each bind a
 * game row copies the first area's acc method onto the item. It then picks between a "下载" text, a
 * "加速" text and the area layout. That choice depends on whether the app is installed and how many
 * acc methods and areas the item has.
 */
package com.app.baozi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.baozi.R;
import com.app.baozi.models.AccMethodDto;
import com.app.baozi.models.AreaListDTO;
import com.app.baozi.models.GameListBeanX;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.utils.StringUtils;
import com.app.baozi.views.easyrecyclerview.adapter.BaseViewHolder;
import com.app.baozi.views.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.app.baozi.views.weight.LoadImageView;

import java.util.ArrayList;
import java.util.List;

public class AllGameRightListAdapter extends RecyclerArrayAdapter<GameListBeanX.ListDTO> {

    Context context;

    public AllGameRightListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getViewType(int position) {
        // For example, an item with id "" or null-like empty text becomes a title (type 1), and an
        // item with id "12" becomes a game row (type 2).
        if (StringUtils.isEmpty(getItem(position).getId())) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Only viewType 1 yields a title holder, and any other value yields a game-row holder.
        if (viewType == 1) {
            return new AllGameRightTitleViewHolder(parent);
        } else {
            return new AllGameRightListViewHolder(parent);
        }

    }

    class AllGameRightTitleViewHolder extends BaseViewHolder<GameListBeanX.ListDTO> {

        TextView tv_title = $(R.id.tv_title);

        public AllGameRightTitleViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_all_game_right_title);
        }

        @Override
        public void setData(GameListBeanX.ListDTO listDTO) {
            super.setData(listDTO);

            tv_title.setText(listDTO.getTypeName());
        }
    }

    class AllGameRightListViewHolder extends BaseViewHolder<GameListBeanX.ListDTO> {

        LoadImageView iv_img = $(R.id.iv_img);
        TextView tv_name = $(R.id.tv_name);
        TextView tv_lab1 = $(R.id.tv_lab1);
        TextView tv_lab2 = $(R.id.tv_lab2);
        TextView tv_lab3 = $(R.id.tv_lab3);
        TextView tv_lab4 = $(R.id.tv_lab4);
        TextView tv_desc = $(R.id.tv_desc);
        LinearLayout ll_area = $(R.id.ll_area);

        public AllGameRightListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_all_game_right_list);
        }

        @Override
        public void setData(GameListBeanX.ListDTO listDTO) {
            super.setData(listDTO);

            // The icon URL goes to LoadImageView, which handles the loading.
            iv_img.load(listDTO.getIcon());
            tv_name.setText(listDTO.getName());

            // Shows up to four labels; extra labels beyond four are ignored. The slots are shown
            // first, so a recycled row that hid some shows them again where this game has labels.
            tv_lab2.setVisibility(View.VISIBLE);
            tv_lab3.setVisibility(View.VISIBLE);
            tv_lab4.setVisibility(View.VISIBLE);
            // tv_lab1 is never hidden. It shows the first label, or the fallback text when the
            // list is null or empty.
            if (listDTO.getLabelInfo() != null && !listDTO.getLabelInfo().isEmpty()) {
                if (listDTO.getLabelInfo().size() == 1) {
                    tv_lab1.setText(listDTO.getLabelInfo().get(0).getName());
                    tv_lab2.setVisibility(View.GONE);
                    tv_lab3.setVisibility(View.GONE);
                    tv_lab4.setVisibility(View.GONE);
                } else if (listDTO.getLabelInfo().size() == 2) {
                    tv_lab1.setText(listDTO.getLabelInfo().get(0).getName());
                    tv_lab2.setText(listDTO.getLabelInfo().get(1).getName());
                    tv_lab3.setVisibility(View.GONE);
                    tv_lab4.setVisibility(View.GONE);
                } else if (listDTO.getLabelInfo().size() == 3) {
                    tv_lab1.setText(listDTO.getLabelInfo().get(0).getName());
                    tv_lab2.setText(listDTO.getLabelInfo().get(1).getName());
                    tv_lab3.setText(listDTO.getLabelInfo().get(2).getName());
                    tv_lab4.setVisibility(View.GONE);
                } else {
                    tv_lab1.setText(listDTO.getLabelInfo().get(0).getName());
                    tv_lab2.setText(listDTO.getLabelInfo().get(1).getName());
                    tv_lab3.setText(listDTO.getLabelInfo().get(2).getName());
                    tv_lab4.setText(listDTO.getLabelInfo().get(3).getName());
                }
            } else {
                // With no labels, the row still shows one fixed label so the first slot is never
                // blank.
                tv_lab1.setText("必玩");
                tv_lab2.setVisibility(View.GONE);
                tv_lab3.setVisibility(View.GONE);
                tv_lab4.setVisibility(View.GONE);
            }


            // The installed check takes the item's process list, and its result is used only in
            // the download-or-accelerate decision below.
            boolean isAppInstall = AppUtils.isAppInstall(listDTO.getProcessList());

            // Assumes area_list is non-null. The first area's acc method is copied onto the item on
            // every bind; an item with no area keeps its own.
            if (!listDTO.getArea_list().isEmpty()) {
                listDTO.setAcc_method(listDTO.getArea_list().get(0).getAcc_method());
            }
            // accMethodDtos is used without a null check, so the item must always supply a list.
            List<AccMethodDto> accMethodDtos = listDTO.getAccMethodDtos();
            ArrayList<AreaListDTO> area_list = listDTO.getArea_list();
            // The string "0" in not_install_start, together with a missing app, shows the "下载"
            // text. Any other value, or an installed app, moves on to the count check.
            if ("0".equals(listDTO.getNot_install_start()) && !isAppInstall) {
                tv_desc.setVisibility(View.VISIBLE);
                ll_area.setVisibility(View.GONE);
                tv_desc.setText("下载");
            } else {
                // For example, one acc method and one area show the single "加速" text. Two areas,
                // or zero methods, hide the text and show the area layout instead.
                if (accMethodDtos.size() == 1 && area_list.size() == 1) {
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
}
