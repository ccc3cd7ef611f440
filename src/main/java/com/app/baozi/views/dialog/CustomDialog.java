package com.app.baozi.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.app.baozi.R;

/**
 * Loading dialog shown by UserUtils while the one-key login page is being opened; same content
 * as the loading dialogs of GameDetailActivity and ChargeAllFragment.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_loading);
        TextView title = findViewById(R.id.tv_title);
        // Skips the text if the layout has no tv_title.
        if (title != null) {
            title.setText("请稍后...");
        }
        // Taps outside do not close it; back still cancels it, since cancelable stays at its
        // default.
        setCanceledOnTouchOutside(false);
    }
}
