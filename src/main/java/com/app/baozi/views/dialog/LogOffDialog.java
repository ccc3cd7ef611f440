/*
 * Shows a log-off dialog from the dialog_log_off layout and wires its four clickable views.
 * Tapping the background or tv_confirm only closes it. Tapping tv_web opens WebActivity with a
 * title and a page address in a Bundle. Tapping tv_cancel calls onConfirm on the DialogListener
 * and then closes. The Context and the listener come from the two-argument constructor.
 */
package com.app.baozi.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.baozi.R;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.views.DialogListener;
import com.app.baozi.views.activity.WebActivity;

public class LogOffDialog extends BaseDialogFragment {

    LinearLayout ll_bg;
    TextView tv_cancel, tv_confirm, tv_web;

    Context context;

    DialogListener dialogListener;

    public LogOffDialog(Context context, DialogListener dialogListener) {
        this.context = context;
        this.dialogListener = dialogListener;
    }

    /** The system makes the dialog again with this one (rotation, process restore); the listener
     * is not kept, so the button then only closes the dialog. */
    public LogOffDialog() {
    }

    @Override
    public void initView(View rootView, Dialog dialog) {
        ll_bg = rootView.findViewById(R.id.ll_bg);
        tv_web = rootView.findViewById(R.id.tv_web);
        tv_cancel = rootView.findViewById(R.id.tv_cancel);
        tv_confirm = rootView.findViewById(R.id.tv_confirm);
        // When the dialog is built with the no-argument constructor, context is null, so the host
        // activity is used instead; the tv_web handler passes it to AppUtils.jump.
        if (context == null) context = getActivity();
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page title and address go to WebActivity as the "title" and "url" Bundle
                // entries, and this handler does not dismiss, so the dialog stays open.
                Bundle bundle = new Bundle();
                bundle.putString("title", "账号注销须知");
                bundle.putString("url", "https://www.app-vendor.example/index/cancellation");
                AppUtils.jump(context, WebActivity.class, bundle);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler, not the tv_confirm one, is the only place that calls onConfirm.
                // The null check covers a dialog rebuilt by the system without a listener.
                if (dialogListener != null) dialogListener.onConfirm();
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public int contentViewResId() {
        return R.layout.dialog_log_off;
    }
}
