/*
 * Base for fragment dialogs that builds a BottomPushDialog from overridable hooks (layout id,
 * cancelable, background flags, height, scroll view), then hands the inflated content view to the
 * subclass's initView. Subclasses must supply contentViewResId and initView, and the other hooks
 * have defaults.
 */
package com.app.baozi.views.dialog;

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
        int height = 0;
        // A height() of 0 means derive it: the full display height when isFullScreen, otherwise
        // display height minus status bar, e.g. 2340 - 80 = 2260 px.
        if (height() == 0) {
            height = isFullScreen()
                    ?
                    DeviceUtils.getDefaultDisplay().getHeight()
                    :
                    DeviceUtils.getDefaultDisplay().getHeight() - DeviceUtils.getStatusBarHeight()
            ;
        } else {
            height = height();
        }
        dialog.height(height);
        if (scrollView() != null) {
            dialog.scrollView(scrollView());
        }
        // contentViewResId above has already inflated the layout, so initView can find views
        // before the dialog is shown.
        initView(dialog.contentView(), dialog);
        return dialog;
    }

    public abstract int contentViewResId();

    public Boolean cancelable() {
        return true;
    }

    public Boolean isBgTranslate() {
        return true;
    }

    public Boolean isFullScreen() {
        return false;
    }

    public Boolean isFullScreenNotIncludeStatusBar() {
        return true;
    }

    public int height() {
        return 0;
    }

    public Boolean isBgTranslateWhenDismiss() {
        return true;
    }

    public ScrollView scrollView() {
        return null;
    }

    public abstract void initView(View view, Dialog dialog);

    /**
     * Goes through the dialog, whose BottomPushDialog.dismiss clears the mask and closes 100 ms
     * later.
     */
    public void dismiss() {
        if (isAdded() && !isDetached() && !isRemoving())
            getDialog().dismiss();
    }
}
