/*
 * Builds bottom-anchored Dialogs on the given Activity: a picker of acceleration methods and
 * server areas for a game, a two-choice payment sheet and a logout confirmation. Each show method
 * inflates its layout and wires its buttons. It then sets bottom gravity, the slide animation and
 * a full-width, content-height window before showing. The picker keeps its selection in the
 * checked flags of the GameListDTO's lists and reports that DTO through onChooseAreaDialog on
 * confirm. The other two report through onDialogClickLisener's onPositive and onNature.
 */
package com.app.baozi.views.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.baozi.R;
import com.app.baozi.models.AccMethodDto;
import com.app.baozi.models.AreaListDTO;
import com.app.baozi.models.SwtichAllGameResponse;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.views.activity.MainActivity;
import com.app.baozi.views.weight.MarqueeTextView;
import com.blankj.utilcode.util.ObjectUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class BottomDialogHelper {

    /**
     * 上下文
     */
    private Activity activity;

    /**
     * Optional; when null the picker still closes on confirm but reports nothing.
     */
    private onChooseAreaDialog onChooseAreaDialog;

    //构造方法
    public BottomDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void setOnChooseAreaDialog(BottomDialogHelper.onChooseAreaDialog onChooseAreaDialog) {
        this.onChooseAreaDialog = onChooseAreaDialog;
    }

    /**
     * 选择服务区
     */
    public void showBottomWindow(SwtichAllGameResponse.GameListDTO gameListDTO, boolean isFinishActivity) {
        //绑定布局
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = View.inflate(activity, R.layout.activity_pick_game_acc_area_dialog,
                null);
        dialog.setContentView(view);

        //关闭dialog
        view.findViewById(R.id.cancel).setOnClickListener(view1 -> dialog.dismiss());
        // Method tags are built before area tags; tapping an area later rebuilds the method tags
        // from that area's acc_method.
        initAccMethodTagLayout(gameListDTO, view);
        initAreaTabAdapter(gameListDTO, view);
        // onPositive runs only after the selection check, so nothing is handed on when nothing is
        // selected and only the toast shows.
        view.findViewById(R.id.sure).setOnClickListener(view1 -> {

            // With an empty DTO the tap does nothing and the dialog stays open.
            if (ObjectUtils.isEmpty(gameListDTO)) {
                return;
            }
            AccMethodDto seletedAccMethoidDto = gameListDTO.getSeletedAccMethoidDto();
            AreaListDTO seletedAreaListDto = gameListDTO.getSeletedAreaListDto();
            // Confirm goes through when either a method or an area is selected; only when both are
            // empty does the toast show and the dialog stay open.
            if (ObjectUtils.isEmpty(seletedAccMethoidDto) && ObjectUtils.isEmpty(seletedAreaListDto)) {
                AppUtils.toastShort(activity, "请选择区服或者加速模式");
                return;
            } else {
                if (onChooseAreaDialog != null) {
                    onChooseAreaDialog.onPositive(gameListDTO);
                }
                // isFinishActivity closes the host activity after reporting, except when the host
                // is MainActivity.
                if (isFinishActivity) {
                    if (!(activity instanceof MainActivity)) {
                        activity.finish();
                    }
                }
            }
            dialog.dismiss();
        });


        //获取dialog的window对象
        Window window = dialog.getWindow();
        //设置内容显示在底部
        window.setGravity(Gravity.BOTTOM);
        //设置窗口加载动画
        window.setWindowAnimations(R.style.main_menu_animStyle);
        // Full width and content height; the gravity keeps it at the bottom edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }


    /**
     * Shows each acceleration method as a tag; the selection lives in each AccMethodDto's checked
     * flag, and getView picks the selected or unselected background from that flag.
     */
    private void initAccMethodTagLayout(SwtichAllGameResponse.GameListDTO gameListDTO, View view) {
        TagFlowLayout accMethodLayout = view.findViewById(R.id.flowly);
        List<AccMethodDto> allAccMethodDtos = gameListDTO.getAllAccMethodDtos();
        TagAdapter tagAdapter = new TagAdapter<AccMethodDto>(allAccMethodDtos) {
            @Override
            public View getView(FlowLayout parent, int position, AccMethodDto accMethod) {
                MarqueeTextView tv = (MarqueeTextView) LayoutInflater.from(activity)
                        .inflate(R.layout.item_pick_game, accMethodLayout, false);
                // Text colour is white either way; only the background marks the selection.
                if (accMethod.isChecked()) {
                    tv.setBackgroundResource(R.mipmap.icon_item_pick_game_selected);
                    tv.setTextColor(activity.getResources().getColor(R.color.color_white));
                } else {
                    tv.setTextColor(activity.getResources().getColor(R.color.color_white));
                    tv.setBackgroundResource(R.mipmap.icon_item_pick_game_select);
                }
                tv.setText(accMethod.getName());
                return tv;
            }
        };
        // The listener closes over the list and adapter of this call, so a rebuild from the area
        // tags replaces both.
        accMethodLayout.setOnTagClickListener((view1, position, parent) -> {
            // Picking a method makes the area title and area tags visible.
            view.findViewById(R.id.areaTitle).setVisibility(View.VISIBLE);
            view.findViewById(R.id.area).setVisibility(View.VISIBLE);
            // Exactly one method ends up checked: every entry is cleared and the tapped position
            // set, e.g. tapping position 2 of 4 leaves only index 2 checked.
            for (int i = 0; i < allAccMethodDtos.size(); i++) {
                AccMethodDto accMethodDto = allAccMethodDtos.get(i);
                accMethodDto.setChecked(false);
                if (position == i) {
                    accMethodDto.setChecked(true);
                }
                // set writes back the same object, so the list's order and size do not change.
                allAccMethodDtos.set(i, accMethodDto);
            }
            gameListDTO.setAccMethodDtos(allAccMethodDtos);
            // notifyDataChanged makes getView run again so the backgrounds follow the new flags.
            tagAdapter.notifyDataChanged();
            return true;
        });
        accMethodLayout.setAdapter(tagAdapter);
    }

    /**
     * Shows the game's areas as tags; as with methods, the checked flag on each AreaListDTO
     * records the selection.
     */
    private void initAreaTabAdapter(SwtichAllGameResponse.GameListDTO gameListDTO, View view) {
        TagFlowLayout areaFlowLayout = view.findViewById(R.id.area);
        // Caps the layout's own selection at one tag.
        areaFlowLayout.setMaxSelectCount(1);
        ArrayList<AreaListDTO> area_list = gameListDTO.getArea_list();

        TagAdapter tagAdapter = new TagAdapter<AreaListDTO>(area_list) {
            @Override
            public View getView(FlowLayout parent, int position, AreaListDTO area) {
                TextView tv = (TextView) LayoutInflater.from(activity)
                        .inflate(R.layout.item_pick_game, areaFlowLayout, false);
                if (area.isChecked()) {
                    tv.setBackgroundResource(R.mipmap.icon_item_pick_game_selected);
                    tv.setTextColor(activity.getResources().getColor(R.color.color_white));
                } else {
                    tv.setTextColor(activity.getResources().getColor(R.color.color_white));
                    tv.setBackgroundResource(R.mipmap.icon_item_pick_game_select);
                }
                tv.setText(area.getArea_name());
                return tv;
            }
        };
        areaFlowLayout.setAdapter(tagAdapter);
        areaFlowLayout.setOnTagClickListener((view1, position, parent) -> {
            for (int i = 0; i < area_list.size(); i++) {
                AreaListDTO areaListDTO = area_list.get(i);
                areaListDTO.setChecked(false);
                if (position == i) {
                    areaListDTO.setChecked(true);
                    // A throwaway GameListDTO turns the tapped area's acc_method into method DTOs,
                    // which replace the game's method list. The method tags are then rebuilt on
                    // the same view, so they show that area's methods.
                    SwtichAllGameResponse.GameListDTO areaGame = new SwtichAllGameResponse.GameListDTO();
                    areaGame.setAcc_method(areaListDTO.getAcc_method());
                    gameListDTO.setAccMethodDtos(areaGame.getAccMethodDtos());
                    initAccMethodTagLayout(gameListDTO,view);
                }
                area_list.set(i, areaListDTO);
            }
            // Stores the same list back on the DTO after its flags change.
            gameListDTO.setArea_list(area_list);
            // Redraws the area tags so the backgrounds follow the new flags.
            tagAdapter.notifyDataChanged();
            return true;
        });
    }


    /**
     * 选择支付方式
     */
    public void showPayWindow(String price, onDialogClickLisener onDialogClickLisener) {
        // Holds the chosen payment row: 0 for ll_wechat (the default) and 1 for ll_zhifubao; a
        // one-element array lets the listeners below change it.
        final int[] index = {0};
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = View.inflate(activity, R.layout.dialog_pay,
                null);
        dialog.setContentView(view);
        RelativeLayout rl_close = view.findViewById(R.id.rl_close);
        TextView tv_price = view.findViewById(R.id.tv_price);
        LinearLayout ll_wechat = view.findViewById(R.id.ll_wechat);
        LinearLayout ll_zhifubao = view.findViewById(R.id.ll_zhifubao);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        // The price string is shown as given, with no formatting.
        tv_price.setText(price);
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onClick(View v) {
                index[0] = 0;
                // Each tap swaps the two backgrounds so only the chosen row shows the selected
                // image.
                ll_wechat.setBackground(activity.getResources().getDrawable(R.mipmap.icon_dialog_pay_selected));
                ll_zhifubao.setBackground(activity.getResources().getDrawable(R.mipmap.icon_dialog_pay_select));
            }
        });
        ll_zhifubao.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onClick(View v) {
                index[0] = 1;
                ll_wechat.setBackground(activity.getResources().getDrawable(R.mipmap.icon_dialog_pay_select));
                ll_zhifubao.setBackground(activity.getResources().getDrawable(R.mipmap.icon_dialog_pay_selected));
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm maps index 0 to onPositive and 1 to onNature, then closes whether or not
                // a listener is set.
                if (index[0] == 0) {
                    if (onDialogClickLisener != null) {
                        onDialogClickLisener.onPositive();
                    }
                } else {
                    if (onDialogClickLisener != null) {
                        onDialogClickLisener.onNature();
                    }
                }
                dialog.dismiss();
            }
        });
        //获取dialog的window对象
        Window window = dialog.getWindow();
        //设置内容显示在底部
        window.setGravity(Gravity.BOTTOM);
        //设置窗口加载动画
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * 退出登录
     */
    public void showLoginOutWindow(onDialogClickLisener onDialogClickLisener) {
        //绑定布局
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = View.inflate(activity, R.layout.dialog_login_out,
                null);
        dialog.setContentView(view);

        //关闭dialog
        view.findViewById(R.id.cancel).setOnClickListener(view1 -> {
            // Cancel reports onNature and sure reports onPositive; both close the dialog
            // afterwards.
            if (onDialogClickLisener != null) {
                onDialogClickLisener.onNature();
            }
            dialog.dismiss();
        });
        //确认后关闭dialog
        view.findViewById(R.id.sure).setOnClickListener(view1 -> {
            if (onDialogClickLisener != null) {
                onDialogClickLisener.onPositive();
            }
            dialog.dismiss();
        });


        //获取dialog的window对象
        Window window = dialog.getWindow();
        //设置内容显示在底部
        window.setGravity(Gravity.BOTTOM);
        //设置窗口加载动画
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Two-way result used by the pay sheet (onPositive for row 0, onNature for row 1) and the
     * logout sheet (onPositive for sure, onNature for cancel).
     */
    public interface onDialogClickLisener {
        void onPositive();

        void onNature();
    }

    /**
     * Receives the picker's GameListDTO with its method and area checked flags set.
     */
    public interface onChooseAreaDialog {
        void onPositive(SwtichAllGameResponse.GameListDTO gameListDTO);
    }
}
