/*
 * Turns a subclass's layout and overridable option hooks into a BottomPushDialog for a
 * DialogFragment. onCreateDialog reads each hook, sizes the dialog and hands its already inflated
 * content view to initView before returning it, so subclasses can look up their views and set
 * listeners before the dialog is shown.
 */
package com.app.baozi.update.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;

import com.app.baozi.utils.DeviceUtils;

abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomPushDialog dialog = new BottomPushDialog(getActivity())
                .isBgTranslate(isBgTranslate())
                .isBgTranslateWhenDismiss(isBgTranslateWhenDismiss())
                .contentViewResId(contentViewResId())
                .cancelable(cancelable());
        // A nonzero height() is used as is; with 0 the height is the display height, minus the
        // status bar unless isFullScreen() is true. For example, a 2000-pixel display with a
        // 60-pixel status bar gives 1940.
        dialog.height(height() == 0 ? isFullScreen() ? DeviceUtils.getDefaultDisplay().getHeight() : DeviceUtils.getDefaultDisplay().getHeight() - DeviceUtils.getStatusBarHeight() : height());
        if (scrollView() != null) {
            dialog.scrollView(scrollView());
        }
        initView(dialog.contentView(), dialog);
        return dialog;
    }

    public abstract void initView(View view,  final Dialog dialog);

    public int height() {
        return 0;
    }

    public Boolean cancelable(){return true;};

    public abstract int contentViewResId();

    public Boolean isBgTranslate() {
        return true;
    }

    public Boolean isFullScreen() {
        return false;
    }

    public Boolean isFullScreenNotIncludeStatusBar() {
        return true;
    }

    public Boolean isBgTranslateWhenDismiss() {
        return true;
    }

    public ScrollView scrollView() {
        return null;
    }

    @Override
    public void dismiss() {
        // The dismissal is skipped while the fragment is detached or being removed. Otherwise the
        // dialog from onCreateDialog is dismissed directly, which runs BottomPushDialog's delayed
        // dismiss.
        if (isAdded() && !isDetached() && !isRemoving()) {
            getDialog().dismiss();
        }
    }
}
