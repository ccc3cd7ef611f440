/*
 * Shows the dialog_system_tip layout with a tip text taken from the fragment arguments and two
 * buttons. Cancel only closes the dialog; confirm calls the DialogListener first and then closes.
 */
package com.app.baozi.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.app.baozi.R;
import com.app.baozi.views.DialogListener;

public class SystemTipDialog extends BaseDialogFragment {

    TextView tv_tip;
    TextView tv_cancel, tv_confirm;

    Context context;

    DialogListener dialogListener;

    public SystemTipDialog(Context context, DialogListener dialogListener) {
        this.context = context;
        this.dialogListener = dialogListener;
    }

    /** The system makes the dialog again with this one (rotation, process restore); the listener
     * is not kept, so the button then only closes the dialog. */
    public SystemTipDialog() {
    }

    @Override
    public void initView(View rootView, Dialog dialog) {
        // The caller must set arguments before showing the dialog, because without them
        // getArguments() returns null and this line throws. A missing "tip" key gives null, which
        // setText shows as empty text.
        String tip = getArguments().getString("tip");
        tv_tip = rootView.findViewById(R.id.tv_tip);
        tv_cancel = rootView.findViewById(R.id.tv_cancel);
        tv_confirm = rootView.findViewById(R.id.tv_confirm);
        tv_tip.setText(tip);
        // Lets clickable spans in the tip, such as links, respond to taps.
        tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogListener != null) dialogListener.onConfirm();
                dismiss();
            }
        });
    }

    @Override
    public int contentViewResId() {
        return R.layout.dialog_system_tip;
    }
}
