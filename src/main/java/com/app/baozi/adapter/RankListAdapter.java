/*
 * Binds ranked game entries to rows of the item_rank_list layout and wires the links that open
 * WebActivity. Each holder finds its views once; setData then fills the icon, free marker, name
 * and up to four labels, copies the first area's acc method into the entry before picking the
 * action state, shows an optional describe-label link, and binds up to four bottom link labels.
 * Every click handler puts a url string into a Bundle under the key "url" and passes it, with the
 * context stored by the adapter's constructor, to AppUtils.jump.
 */
package com.app.baozi.adapter;

import android.content.Context;
import android.os.Bundle;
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
import com.app.baozi.utils.StringUtils;
import com.app.baozi.views.activity.WebActivity;
import com.app.baozi.views.easyrecyclerview.adapter.BaseViewHolder;
import com.app.baozi.views.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.app.baozi.views.weight.LoadImageView;
import com.app.baozi.views.weight.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

public class RankListAdapter extends RecyclerArrayAdapter<GameListBeanX.ListDTO> {

    /**
     * Used by the click handlers in setData as the context for AppUtils.jump; set once in the
     * constructor.
     */
    Context context;
    public RankListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows share one holder type and layout.
        return new RankListViewHolder(parent);
    }



    /**
     * Holds two label groups: tv_lab1 to tv_lab4 show label names only, while tv_bottom_lab1 to
     * tv_bottom_lab4 show link titles and carry click handlers.
     */
    class RankListViewHolder extends BaseViewHolder<GameListBeanX.ListDTO> {

        LoadImageView   iv_img;
        ImageView       iv_isFree;

        TextView        tv_name;

        TextView        tv_lab1;
        TextView        tv_lab2;
        TextView        tv_lab3;
        TextView        tv_lab4;
        TextView        tv_desc;
        LinearLayout    ll_area;

        /**
         * ll_more with tv_more_area shows the describe label, and line is shown or hidden together
         * with the bottom link row ll_lab.
         */
        LinearLayout    ll_more;
        MarqueeTextView tv_more_area;
        View            line;
        LinearLayout    ll_lab;
        TextView        tv_bottom_lab1;
        TextView        tv_bottom_lab2;
        TextView        tv_bottom_lab3;
        TextView        tv_bottom_lab4;


        public RankListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_rank_list);
            iv_img   = $(R.id.iv_img);
            iv_isFree    = $(R.id.iv_isFree);
            tv_name  = $(R.id.tv_name);

            tv_lab1  = $(R.id.tv_lab1);
            tv_lab2  = $(R.id.tv_lab2);
            tv_lab3  = $(R.id.tv_lab3);
            tv_lab4  = $(R.id.tv_lab4);
            tv_desc  = $(R.id.tv_desc);
            ll_area  = $(R.id.ll_area);

            ll_more        = $(R.id.ll_more);
            tv_more_area    = $(R.id.tv_more_area);
            line           = $(R.id.line);
            ll_lab         = $(R.id.ll_lab);
            tv_bottom_lab1 = $(R.id.tv_bottom_lab1);
            tv_bottom_lab2 = $(R.id.tv_bottom_lab2);
            tv_bottom_lab3 = $(R.id.tv_bottom_lab3);
            tv_bottom_lab4 = $(R.id.tv_bottom_lab4);
        }


        @Override
        public void setData(GameListBeanX.ListDTO model) {
            super.setData(model);

            iv_img.load(model.getIcon());
            // isFree must parse as a decimal integer, since Integer.parseInt throws otherwise; the
            // marker is hidden only for the NOT_FREE code.
            iv_isFree.setVisibility(Integer.parseInt(model.getIsFree())==FreeType.NOT_FREE.getCode()
                    ?View.GONE:View.VISIBLE);
            tv_name.setText(model.getName());

            // Labels fill the slots from tv_lab1 onward in list order, and surplus slots are
            // hidden. A list of five labels takes the last branch and shows the first four, and a
            // null or empty list shows 必玩 in tv_lab1 alone.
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

            // isInstall is taken before the model change below and is read only by the download
            // test.
            boolean isInstall = AppUtils.isAppInstall(model.getProcessList());
            // The model is mutated here: the first area's acc method is copied onto it before
            // getAccMethodDtos is read. An entry with an empty area list keeps its own.
            if (!model.getArea_list().isEmpty()) {
                // getArea_list must not be null here, or the isEmpty check above throws a
                // NullPointerException.
                model.setAcc_method(model.getArea_list().get(0).getAcc_method());
            }
            List<AccMethodDto> accMethodDtos = model.getAccMethodDtos();
            ArrayList<AreaListDTO> areaListDTOS = model.getArea_list();

            // The download state needs not_install_start equal to "0" and the app not installed; a
            // null value fails the equals test. One acc method with one area gives the 加速 text,
            // and any other mix, such as two methods with one area, shows ll_area instead. The
            // last branch leaves ll_more alone, and the describe-label check that follows sets it
            // in every case.
            if ("0".equals(model.getNot_install_start()) && !isInstall) {
                tv_desc.setVisibility(View.VISIBLE);
                ll_area.setVisibility(View.GONE);
                ll_more.setVisibility(View.GONE);
                tv_desc.setText("下载");
            } else if (accMethodDtos.size() == 1 && areaListDTOS.size() == 1){
                tv_desc.setVisibility(View.VISIBLE);
                ll_area.setVisibility(View.GONE);
                ll_more.setVisibility(View.GONE);
                tv_desc.setText("加速");
            } else {
                tv_desc.setVisibility(View.GONE);
                ll_area.setVisibility(View.VISIBLE);
            }

            // Runs after the state branch, so it decides ll_more's final visibility: hidden when
            // the describe label is null or StringUtils.isEmpty finds its name empty, and shown
            // with that name otherwise.
            if (model.getDescribeLabel() == null || StringUtils.isEmpty(model.getDescribeLabel().getName())) {
                ll_more.setVisibility(View.GONE);
            } else {
                ll_more.setVisibility(View.VISIBLE);
                tv_more_area.setText(model.getDescribeLabel().getName());
                // The handler captures the model and reads getDescribeLabel().getUrl() when
                // clicked, not at bind time. A reused row gets a new handler on its next bind that
                // has a describe label, and the old one stays attached while ll_more is hidden.
                ll_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putString("url", model.getDescribeLabel().getUrl());
                        AppUtils.jump(context, WebActivity.class, b);
                    }
                });
            }

            // A null or empty link list hides ll_lab and line together; any other size shows both
            // and runs the branches below.
            if (model.getLink_list() == null || model.getLink_list().isEmpty()) {
                ll_lab.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            } else {
                ll_lab.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                // Each branch binds as many labels as there are links, 1 to 4, and hides the rest;
                // links past the fourth are not shown. Each listener captures its own fixed index
                // into the link list.
                if (model.getLink_list().size() == 1) {
                    // getTitle supplies the label text and getLink the url, and both come from the
                    // same entry of the link list.
                    tv_bottom_lab1.setText(model.getLink_list().get(0).getTitle());
                    // Like every bottom handler, it reads its link from the model's list at click
                    // time using a fixed index, here 0, so the url comes from the list as it
                    // stands when tapped.
                    tv_bottom_lab1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle b = new Bundle();
                            b.putString("url", model.getLink_list().get(0).getLink());
                            AppUtils.jump(context, WebActivity.class, b);
                        }
                    });
                    tv_bottom_lab1.setVisibility(View.VISIBLE);
                    // Hiding the unused labels matters for reused rows, which may still hold
                    // titles and handlers from an entry with more links.
                    tv_bottom_lab2.setVisibility(View.GONE);
                    tv_bottom_lab3.setVisibility(View.GONE);
                    tv_bottom_lab4.setVisibility(View.GONE);
                } else if (model.getLink_list().size() == 2) {
                    tv_bottom_lab1.setText(model.getLink_list().get(0).getTitle());
                    tv_bottom_lab1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle b = new Bundle();
                            b.putString("url", model.getLink_list().get(0).getLink());
                            AppUtils.jump(context, WebActivity.class, b);
                        }
                    });
                    // The second label's handler uses index 1; the pattern repeats for each label,
                    // with label n reading index n - 1.
                    tv_bottom_lab2.setText(model.getLink_list().get(1).getTitle());
                    tv_bottom_lab2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle b = new Bundle();
                            b.putString("url", model.getLink_list().get(1).getLink());
                            AppUtils.jump(context, WebActivity.class, b);
                        }
                    });
                    tv_bottom_lab1.setVisibility(View.VISIBLE);
                    tv_bottom_lab2.setVisibility(View.VISIBLE);
                    tv_bottom_lab3.setVisibility(View.GONE);
                    tv_bottom_lab4.setVisibility(View.GONE);
                } else if (model.getLink_list().size() == 3) {
                    // With three links, labels one to three are bound to indexes 0 to 2 and the
                    // fourth label is hidden.
                    tv_bottom_lab1.setText(model.getLink_list().get(0).getTitle());
                    tv_bottom_lab1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle b = new Bundle();
                            b.putString("url", model.getLink_list().get(0).getLink());
                            AppUtils.jump(context, WebActivity.class, b);
                        }
                    });
                    tv_bottom_lab2.setText(model.getLink_list().get(1).getTitle());
                    tv_bottom_lab2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle b = new Bundle();
                            b.putString("url", model.getLink_list().get(1).getLink());
                            AppUtils.jump(context, WebActivity.class, b);
                        }
                    });
                    tv_bottom_lab3.setText(model.getLink_list().get(2).getTitle());
                    tv_bottom_lab3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle b = new Bundle();
                            b.putString("url", model.getLink_list().get(2).getLink());
                            AppUtils.jump(context, WebActivity.class, b);
                        }
                    });
                    // tv_bottom_lab4 is hidden here and keeps whatever handler it had before; a
                    // view set to GONE is not shown, so it cannot be tapped.
                    tv_bottom_lab1.setVisibility(View.VISIBLE);
                    tv_bottom_lab2.setVisibility(View.VISIBLE);
                    tv_bottom_lab3.setVisibility(View.VISIBLE);
                    tv_bottom_lab4.setVisibility(View.GONE);
                } else {
                    // Four or more links fill every label. Each listener's index matches its
                    // label's position.
                    tv_bottom_lab1.setText(model.getLink_list().get(0).getTitle());
                    tv_bottom_lab1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle b = new Bundle();
                            b.putString("url", model.getLink_list().get(0).getLink());
                            AppUtils.jump(context, WebActivity.class, b);
                        }
                    });
                    // Each listener is a new anonymous object made on this bind, and it replaces
                    // the label's previous handler.
                    tv_bottom_lab2.setText(model.getLink_list().get(1).getTitle());
                    tv_bottom_lab2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle b = new Bundle();
                            b.putString("url", model.getLink_list().get(1).getLink());
                            AppUtils.jump(context, WebActivity.class, b);
                        }
                    });
                    tv_bottom_lab3.setText(model.getLink_list().get(2).getTitle());
                    tv_bottom_lab3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle b = new Bundle();
                            b.putString("url", model.getLink_list().get(2).getLink());
                            AppUtils.jump(context, WebActivity.class, b);
                        }
                    });
                    tv_bottom_lab4.setText(model.getLink_list().get(3).getTitle());
                    tv_bottom_lab4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle b = new Bundle();
                            b.putString("url", model.getLink_list().get(3).getLink());
                            AppUtils.jump(context, WebActivity.class, b);
                        }
                    });
                    // All four labels are visible. Every branch ends by setting the visibility of
                    // all four, so no label keeps a state from a previous entry.
                    tv_bottom_lab1.setVisibility(View.VISIBLE);
                    tv_bottom_lab2.setVisibility(View.VISIBLE);
                    tv_bottom_lab3.setVisibility(View.VISIBLE);
                    tv_bottom_lab4.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
