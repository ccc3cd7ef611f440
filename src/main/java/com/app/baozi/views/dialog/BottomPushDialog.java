/*
 * Dialog that shows content at the bottom over a mask layer. Configuration is set through chained
 * builder methods, and onCreate's init reads them. init wraps the content view in base_dialog,
 * sizes it, and wires mask taps, an optional swipe-down and optional per-view click reporting.
 * Builder calls therefore belong before the dialog is created. show fades the mask in when
 * isBgTranslate is false, and dismiss clears the mask and closes the window 100 ms later.
 */
package com.app.baozi.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.LayoutRes;

import com.app.baozi.R;

public class BottomPushDialog extends Dialog {

    protected BottomPushDialog.OnClickListener onClickListener;
    /**
     * Applied by init to both back-key cancel and outside-touch cancel.
     */
    protected boolean isCancelable = true;
    protected View contentView;
    /**
     * Stays -1 until contentViewResId is called.
     */
    protected int contentViewResId = -1;
    /**
     * false makes show fade the mask to 0.3 alpha; true leaves the mask alone.
     */
    protected boolean isBgTranslate;
    protected boolean isBgTranslateWhenDismiss = true;
    protected boolean isSwipeDownDismissEnable = false; // 下滑关闭，默认不打开
    /**
     * 0 means wrap content; any other value is the content height in pixels.
     */
    protected int height;
    protected ScrollView mScrollView;

    public BottomPushDialog(Context context) {
        super(context, R.style.bottomPushDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * 是否可以取消，点击外部区域及返回键开关
     */
    public BottomPushDialog cancelable(boolean cancelable) {
        isCancelable = cancelable;
        return this;
    }

    public BottomPushDialog contentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    /**
     * Inflates at once and replaces any view set by contentView; whichever of the two runs last
     * wins.
     */
    public BottomPushDialog contentViewResId(@LayoutRes int resId) {
        contentViewResId = resId;
        contentView = View.inflate(getContext(), contentViewResId, null);
        return this;
    }

    public BottomPushDialog height(int height) {
        this.height = height;
        return this;
    }

    public BottomPushDialog setOnClickListener(BottomPushDialog.OnClickListener listener) {
        this.onClickListener = listener;
        return this;
    }

    public BottomPushDialog isBgTranslate(boolean isBgTranslate) {
        this.isBgTranslate = isBgTranslate;
        return this;
    }

    public BottomPushDialog isBgTranslateWhenDismiss(boolean isBgTranslateWhenDismiss) {
        this.isBgTranslateWhenDismiss = isBgTranslateWhenDismiss;
        return this;
    }

    public BottomPushDialog isSwipeDownDismissEnable(boolean isSwipeDownDismissEnable) {
        this.isSwipeDownDismissEnable = isSwipeDownDismissEnable;
        return this;
    }

    public BottomPushDialog scrollView(ScrollView scrollView) {
        this.mScrollView = scrollView;
        return this;
    }

    protected void init() {
        // 点击外部及返回键是否可取消
        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isCancelable);

        // Views are wired only here, so the listener has to be set before the dialog is created.
        if (onClickListener != null) {
            assignClickListenerRecursively(contentView);
        }
        ViewGroup layout = (ViewGroup) View.inflate(getContext(), R.layout.base_dialog, null);
        if (contentView.getBackground() == null) {
            contentView.setBackgroundColor(Color.WHITE);
        }
        // The empty listener makes the content consume taps, so taps on it do not fall through to
        // the mask behind and dismiss the dialog.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // 添加空白区域可以关闭弹框
        View maskLayout = layout.findViewById(R.id.mask);
        maskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Full width; a height of 0 means wrap content, otherwise the fixed height is used, e.g.
        // 2260 from BaseDialogFragment.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
        params.gravity = Gravity.BOTTOM;
        layout.addView(contentView, params);

        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(layout);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //下滑关闭dialog
        if (isSwipeDownDismissEnable) {
            // A downward fling of more than 300 px in raw Y dismisses, e.g. from 400 to 750 gives
            // 350. With a scroll view attached it also needs scrollY <= 0, so flings that scroll
            // the content do not close the dialog.
            GestureDetector mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float velocityX, float velocityY) {
                    if (motionEvent1 != null && motionEvent2 != null) {
                        if (mScrollView != null) {
                            if (motionEvent2.getRawY() - motionEvent1.getRawY() > 300
                                    && mScrollView.getScrollY() <= 0) {
                                dismiss();
                                return true;
                            }
                        } else if (motionEvent2.getRawY() - motionEvent1.getRawY() > 300) {
                            dismiss();
                            return true;
                        }
                    }
                    return super.onFling(motionEvent1, motionEvent2, velocityX, velocityY);
                }
            });
            // The content and the scroll view both feed the same detector, so a fling starting on
            // either can be detected.
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return mGestureDetector.onTouchEvent(event);
                }
            });
            if (mScrollView != null) {
                mScrollView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return mGestureDetector.onTouchEvent(event);
                    }
                });
            }
        }
    }

    @Override
    public void show() {
        super.show();
        if (!isBgTranslate) {
            // Waits 300 ms after show, then fades the mask to 0.3 alpha over another 300 ms.
            contentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.mask).animate().alpha(0.3f).setDuration(300).start();
                }
            }, 300);
        }
    }

    @Override
    public void dismiss() {
        if (isBgTranslateWhenDismiss) {
            // Clears the mask at once, so the background is not dimmed during the 100 ms wait.
            findViewById(R.id.mask).setAlpha(0);
        }

        // The real dismiss runs 100 ms later through the content view's post; any exception it
        // throws is swallowed.
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    BottomPushDialog.super.dismiss();
                } catch (Exception e) {

                }
            }
        }, 100);
    }

    /**
     * 添加 Click 事件
     */
    private void assignClickListenerRecursively(View view) {
        // Walks the children last to first, depth first, then handles the view itself, so every
        // descendant with an id gets a listener.
        if (view == null) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; --i) {
                assignClickListenerRecursively(group.getChildAt(i));
            }
        }
        setClickListener(view);
    }

    /**
     * 设置点击事件
     */
    private void setClickListener(final View view) {
        // Views with no id get no listener, so only identifiable views reach onClickListener.
        if (view.getId() == View.NO_ID) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at tap time because the field can be replaced after wiring.
                if (onClickListener == null) {
                    return;
                }
                onClickListener.onClick(BottomPushDialog.this, view);
            }
        });
    }

    /**
     * Returns the inflated layout root, not the base_dialog wrapper; BaseDialogFragment passes it
     * to initView.
     */
    public View contentView() {
        return contentView;
    }

    /**
     * 点击事件
     */
    public interface OnClickListener {
        /**
         * Gets the dialog and the tapped view, whose id tells which one was tapped.
         */
        void onClick(BottomPushDialog bottomPushDialog, View v);
    }

}
