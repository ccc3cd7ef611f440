/*
 * Shows a bottom dialog whose message comes from the "tip" argument, closing it when the confirm
 * view is tapped; BaseDialogFragment inflates dialog_activate_success and calls initView while
 * building the dialog.
 */
package com.app.baozi.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.baozi.R;

public class ActivateSuccessDialog extends BaseDialogFragment {

    Context context;

    TextView tv_tip;
    TextView tv_confirm;

    public ActivateSuccessDialog(Context context) {
        this.context = context;
    }

    /** The system makes the dialog again with this one (rotation, process restore). */
    public ActivateSuccessDialog() {
    }

    @Override
    public void initView(View view, Dialog dialog) {
        // A Bundle must be set through setArguments before show, as ExchangeDialog does.
        String tip = getArguments().getString("tip");
        tv_tip = view.findViewById(R.id.tv_tip);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_tip.setText(tip);
        tv_confirm.setOnClickListener(v -> dismiss());
    }


    @Override
    public int contentViewResId() {
        return R.layout.dialog_activate_success;
    }
}
