/*
 * Binds game entries of type SwtichAllGameResponse.GameListDTO into list rows, with one
 * DeviceHistoryListViewHolder per row inflated from item_speed_list. For each row, setData picks
 * one of four action states (needs download, accelerating, single-area accelerate, or area
 * picker). It decides from the install check, the object stored under the SPEEDING_ID preference
 * and the size of the area list. It then shows an optional more-info link and up to four link
 * labels. Click handlers either open WebActivity with a "url" extra or show the area chooser
 * dialog, whose choice opens GameDetailActivity with the chosen value serialized under "model".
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
import com.app.baozi.models.AreaListDTO;
import com.app.baozi.models.LabelInfoDTO;
import com.app.baozi.models.SwtichAllGameResponse;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.utils.PreferenceUtil;
import com.app.baozi.utils.StringUtils;
import com.app.baozi.views.BaseActivity;
import com.app.baozi.views.activity.GameDetailActivity;
import com.app.baozi.views.activity.WebActivity;
import com.app.baozi.views.dialog.BottomDialogHelper;
import com.app.baozi.views.easyrecyclerview.adapter.BaseViewHolder;
import com.app.baozi.views.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.app.baozi.views.weight.LoadImageView;
import com.app.baozi.views.weight.MarqueeTextView;

import java.util.ArrayList;

/**
 * The base class holds the item list; this subclass only supplies the holder, so every position is
 * bound by the same row layout and binding logic.
 */
public class SpeedListAdapter extends RecyclerArrayAdapter<SwtichAllGameResponse.GameListDTO> {
    /**
     * Used for resources and screen jumps from row clicks; the area click casts it to
     * BaseActivity, so it must be such an activity whenever a row can reach the area picker
     * branch.
     */
    Context context;

    public SpeedListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because the list has only one kind of row.
        return new DeviceHistoryListViewHolder(parent);
    }

    /**
     * Views are looked up with $ from the inflated row when the holder is built, and holders are
     * reused across items, so setData sets every view it controls again on each call.
     */
    class DeviceHistoryListViewHolder extends BaseViewHolder<SwtichAllGameResponse.GameListDTO> {
        LoadImageView iv_img = $(R.id.iv_img);
        ImageView iv_isFree = $(R.id.iv_isFree);
        TextView tv_name = $(R.id.tv_name);
        TextView tv_desc = $(R.id.tv_desc);
        LinearLayout ll_area = $(R.id.ll_area);
        TextView tv_area = $(R.id.tv_area);
        TextView tv_speed = $(R.id.tv_speed);
        TextView tv_download = $(R.id.tv_download);
        LinearLayout ll_more = $(R.id.ll_more);
        MarqueeTextView tv_more_area = $(R.id.tv_more_area);
        View line = $(R.id.line);

        /**
         * Label row, shown together with the divider line only when the model has at least one
         * link.
         */
        LinearLayout ll_lab = $(R.id.ll_lab);
        TextView tv_lab1 = $(R.id.tv_lab1);
        TextView tv_lab2 = $(R.id.tv_lab2);
        TextView tv_lab3 = $(R.id.tv_lab3);
        TextView tv_lab4 = $(R.id.tv_lab4);

        public DeviceHistoryListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_speed_list);
        }

        @Override
        public void setData(SwtichAllGameResponse.GameListDTO model) {
            super.setData(model);
            iv_img.load(model.getIcon());
            // is_free is a string parsed to an int and compared with the NOT_FREE code; any other
            // number shows the free badge, and a non-numeric value makes parseInt throw
            // NumberFormatException.
            iv_isFree.setVisibility(Integer.parseInt(model.getIs_free()) == FreeType.NOT_FREE.getCode() ? View.GONE : View.VISIBLE);
            tv_name.setText(model.getName());
            boolean isInstall = AppUtils.isAppInstall(model.getProcessList());//判断是否安装
            // With nothing stored the default null is returned, and no row counts as accelerating.
            SwtichAllGameResponse.GameListDTO speedingModel= PreferenceUtil.getObject("SPEEDING_ID", null);
            ArrayList<AreaListDTO> area_list = model.getArea_list(); //地区

            // The download state takes priority over the others: with not_install_start "0" and no
            // installed process found, only the download button shows, even if this game is the
            // one stored as accelerating. With "1", or with the app installed, the row goes on to
            // the accelerating checks.
            if ("0".equals(model.getNot_install_start())&&!isInstall){//是否允许无法识别检测安装
                //未允许检测安装，且检测到未安装的情况
                tv_desc.setText("待下载");
                tv_download.setVisibility(View.VISIBLE);
                ll_area.setVisibility(View.GONE);
                tv_speed.setVisibility(View.GONE);
            }else {
                // Matching is by id rather than by object, since the stored game is read back from
                // preferences. getId is called on the stored object first, so its id must not be
                // null.
                if(speedingModel!=null&&speedingModel.getId().equals(model.getId())){
                    //是否正在加速
                    tv_speed.setText("加速中");
                    tv_desc.setText("加速中");
                    tv_speed.setBackground(context.getResources().getDrawable(R.drawable.bg_speeding));
                    tv_speed.setTextColor(context.getResources().getColor(R.color.color_white));
                    tv_download.setVisibility(View.GONE);
                    ll_area.setVisibility(View.GONE);
                    tv_speed.setVisibility(View.VISIBLE);
                }else if(area_list.size()==1){
                    tv_speed.setText("加速");
                    tv_desc.setText("待加速");
                    tv_speed.setBackground(context.getResources().getDrawable(R.drawable.bg_speed));
                    tv_speed.setTextColor(context.getResources().getColor(R.color.color_white));
                    tv_download.setVisibility(View.GONE);
                    ll_area.setVisibility(View.GONE);
                    tv_speed.setVisibility(View.VISIBLE);
                }else {
                    tv_desc.setText("待加速");
                    tv_area.setText(model.getSeletedAreaListDto().getArea_name());
                    tv_download.setVisibility(View.GONE);
                    ll_area.setVisibility(View.VISIBLE);
                    tv_speed.setVisibility(View.GONE);
                    //切换区域
                    ll_area.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Before the dialog opens, the model's acc_method is copied from the
                            // first area, and the model is then passed to showBottomWindow. The
                            // value chosen in the dialog, not this model, is what
                            // GameDetailActivity receives under "model".
                            model.setAcc_method(area_list.get(0).getAcc_method());
                            BottomDialogHelper bottomDialogHelper = new BottomDialogHelper((BaseActivity) context);
                            bottomDialogHelper.setOnChooseAreaDialog(value -> {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("model", value);
                                AppUtils.jump((BaseActivity) context, GameDetailActivity.class, bundle);
                            });
                            bottomDialogHelper.showBottomWindow(model, true);
                        }
                    });
                }
            }

            // Both the label object and a non-empty name are needed to show the more-info row. The
            // url is read from the model when the row is clicked, not when it is bound.
            if(model.getDescribeLabel()!=null&&!StringUtils.isEmpty(model.getDescribeLabel().getName())){
                //有更多加速
                ll_more.setVisibility(View.VISIBLE);
                tv_more_area.setText(model.getDescribeLabel().getName());
                ll_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle=new Bundle();
                        bundle.putString("url",model.getDescribeLabel().getUrl());
                        AppUtils.jump(context,WebActivity.class,bundle);
                    }
                });
            }else {
                ll_more.setVisibility(View.GONE);
            }

            // A null list and an empty list are handled alike: the label row and the divider are
            // both hidden, and the four label views are left untouched inside the hidden row.
            if(model.getLink_list()==null||model.getLink_list().isEmpty()){
                ll_lab.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }else {
                ll_lab.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                // The layout has four label views, so sizes 1 to 3 fill as many and hide the rest,
                // and four or more links fill all four; links past the fourth are not shown.
                if(model.getLink_list().size()==1){
                    tv_lab1.setText(model.getLink_list().get(0).getTitle());
                    tv_lab1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each handler looks up its link by a fixed index in the model's list
                            // when clicked, so it opens whatever is at that index at click time.
                            Bundle bundle=new Bundle();
                            bundle.putString("url",model.getLink_list().get(0).getLink());
                            AppUtils.jump(context,WebActivity.class,bundle);
                        }
                    });
                    tv_lab1.setVisibility(View.VISIBLE);
                    tv_lab2.setVisibility(View.GONE);
                    tv_lab3.setVisibility(View.GONE);
                    tv_lab4.setVisibility(View.GONE);
                }else  if(model.getLink_list().size()==2){
                    tv_lab1.setText(model.getLink_list().get(0).getTitle());
                    tv_lab1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle=new Bundle();
                            bundle.putString("url",model.getLink_list().get(0).getLink());
                            AppUtils.jump(context,WebActivity.class,bundle);
                        }
                    });
                    tv_lab2.setText(model.getLink_list().get(1).getTitle());
                    tv_lab2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle=new Bundle();
                            bundle.putString("url",model.getLink_list().get(1).getLink());
                            AppUtils.jump(context,WebActivity.class,bundle);
                        }
                    });
                    tv_lab1.setVisibility(View.VISIBLE);
                    tv_lab2.setVisibility(View.VISIBLE);
                    tv_lab3.setVisibility(View.GONE);
                    tv_lab4.setVisibility(View.GONE);
                }else  if(model.getLink_list().size()==3){
                    tv_lab1.setText(model.getLink_list().get(0).getTitle());
                    tv_lab1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle=new Bundle();
                            bundle.putString("url",model.getLink_list().get(0).getLink());
                            AppUtils.jump(context,WebActivity.class,bundle);
                        }
                    });
                    tv_lab2.setText(model.getLink_list().get(1).getTitle());
                    tv_lab2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle=new Bundle();
                            bundle.putString("url",model.getLink_list().get(1).getLink());
                            AppUtils.jump(context,WebActivity.class,bundle);
                        }
                    });
                    tv_lab3.setText(model.getLink_list().get(2).getTitle());
                    tv_lab3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle=new Bundle();
                            bundle.putString("url",model.getLink_list().get(2).getLink());
                            AppUtils.jump(context,WebActivity.class,bundle);
                        }
                    });
                    tv_lab1.setVisibility(View.VISIBLE);
                    tv_lab2.setVisibility(View.VISIBLE);
                    tv_lab3.setVisibility(View.VISIBLE);
                    tv_lab4.setVisibility(View.GONE);
                }else {
                    tv_lab1.setText(model.getLink_list().get(0).getTitle());
                    tv_lab1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle=new Bundle();
                            bundle.putString("url",model.getLink_list().get(0).getLink());
                            AppUtils.jump(context,WebActivity.class,bundle);
                        }
                    });
                    tv_lab2.setText(model.getLink_list().get(1).getTitle());
                    tv_lab2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle=new Bundle();
                            bundle.putString("url",model.getLink_list().get(1).getLink());
                            AppUtils.jump(context,WebActivity.class,bundle);
                        }
                    });
                    tv_lab3.setText(model.getLink_list().get(2).getTitle());
                    tv_lab3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle=new Bundle();
                            bundle.putString("url",model.getLink_list().get(2).getLink());
                            AppUtils.jump(context,WebActivity.class,bundle);
                        }
                    });
                    tv_lab4.setText(model.getLink_list().get(3).getTitle());
                    tv_lab4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle=new Bundle();
                            bundle.putString("url",model.getLink_list().get(3).getLink());
                            AppUtils.jump(context,WebActivity.class,bundle);
                        }
                    });
                    tv_lab1.setVisibility(View.VISIBLE);
                    tv_lab2.setVisibility(View.VISIBLE);
                    tv_lab3.setVisibility(View.VISIBLE);
                    tv_lab4.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
