/*
 * Shows the dialog_speed notice with a check box and three text buttons. Only tv_confirm does any
 * work: it saves whether the box is ticked under the NOTICE_CHECKED preference, calls the
 * DialogListener, and then closes. tv_web and tv_cancel just close the dialog.
 */
package com.app.baozi.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.baozi.R;
import com.app.baozi.utils.PreferenceUtil;
import com.app.baozi.views.DialogListener;

public class SpeedDialog extends BaseDialogFragment {

    CheckBox cb_check;
    TextView tv_web, tv_cancel, tv_confirm;

    Context context;

    DialogListener dialogListener;

    public SpeedDialog(Context context, DialogListener dialogListener) {
        this.context = context;
        this.dialogListener = dialogListener;
    }

    /** The system makes the dialog again with this one (rotation, process restore); the listener
     * is not kept, so the button then only closes the dialog. */
    public SpeedDialog() {
    }

    @Override
    public void initView(View rootView, Dialog dialog) {

        cb_check = rootView.findViewById(R.id.cb_check);
        tv_web = rootView.findViewById(R.id.tv_web);
        tv_cancel = rootView.findViewById(R.id.tv_cancel);
        tv_confirm = rootView.findViewById(R.id.tv_confirm);
        tv_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value is saved before onConfirm, so a listener that reads NOTICE_CHECKED
                // sees the choice just made. Each confirm overwrites the earlier value, whether
                // the box is ticked or not.
                PreferenceUtil.putBoolean("NOTICE_CHECKED", cb_check.isChecked());
                if (dialogListener != null) dialogListener.onConfirm();
                dismiss();
            }
        });
        // setFlags sets the whole flag word, so the underline flag becomes the only paint flag on
        // tv_web's text.
        tv_web.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
    }

    @Override
    public int contentViewResId() {
        return R.layout.dialog_speed;
    }
}
