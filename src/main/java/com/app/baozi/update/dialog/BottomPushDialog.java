/*
 * Builds a dialog pinned to the bottom of the screen, set up through chained setters that each
 * store a field and return the same dialog. The fields take effect only when the platform calls
 * onCreate, which runs init: it wraps the content view in a container with a mask view, sets
 * cancel rules and can add a downward-fling dismissal. show fades the mask in when the background
 * is not transparent, and dismiss closes the window after a short delay.
 */
package com.app.baozi.update.dialog;

import android.annotation.SuppressLint;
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

import com.app.baozi.R;

public class BottomPushDialog extends Dialog {
    protected View contentView;
    protected boolean isCancelable = true;
    /**
     * -1 means no resource was given; contentViewResId stores the id and inflates the view at
     * once.
     */
    protected int contentViewResId = -1;
    protected boolean isBgTranslate;
    protected boolean isBgTranslateWhenDismiss = true;
    /**
     * Off by default, so init installs the fling handling only after
     * isSwipeDownDismissEnable(true).
     */
    protected boolean isSwipeDownDismissEnable = false;
    protected int height;
    protected ScrollView mScrollView;
    protected BottomPushDialog.OnClickListener onClickListener;

    public BottomPushDialog(Context context) {
        super(context, R.style.bottomPushDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public BottomPushDialog cancelable(boolean cancelable) {
        isCancelable = cancelable;
        return this;
    }

    public BottomPushDialog contentView(View view) {
        contentView = view;
        return this;
    }

    /**
     * The view is inflated immediately with no parent, so its children can be looked up before the
     * dialog is created.
     */
    public BottomPushDialog contentViewResId(int resId) {
        contentViewResId = resId;
        contentView = View.inflate(getContext(), resId, null);
        return this;
    }


    public BottomPushDialog height(int height) {
        this.height = height;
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
        mScrollView = scrollView;
        return this;
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void init() {
        // Both settings follow one value, so a dialog that ignores the back key also ignores
        // touches outside its window.
        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isCancelable);
        if (onClickListener != null) {
            assignClickListenerRecursively(contentView);
        }
        ViewGroup container = (ViewGroup) View.inflate(getContext(), R.layout.base_dialog, null);
        // contentView must have been set by now through contentView or contentViewResId. A view
        // with no background gets white so the mask does not show through it.
        if (contentView.getBackground() == null) {
            contentView.setBackgroundColor(Color.WHITE);
        }
        // The empty listener makes the content clickable, so taps on its blank areas are consumed
        // instead of falling through to the mask, whose click dismisses.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        container.findViewById(R.id.mask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Content fills the width and sits at the bottom of the container; a height of 0 becomes
        // WRAP_CONTENT.
        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
        contentLayoutParams.gravity = Gravity.BOTTOM;

        container.addView(contentView, contentLayoutParams);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(container);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (isSwipeDownDismissEnable) {
            final GestureDetector mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
                    if (me1 != null && me2 != null) {
                        if (mScrollView != null) {
                            // Dismisses on a downward fling of more than 300 pixels in raw screen
                            // coordinates, for example from y=500 to y=850. When a scroll view is
                            // present, this happens only once it is scrolled to its top, so a
                            // downward fling still scrolls the list until then.
                            if (me2.getRawY() - me1.getRawY() > 300 && mScrollView.getScrollY() <= 0) {
                                dismiss();
                                return true;
                            }
                        } else if (me2.getRawY() - me1.getRawY() > 300) {
                            dismiss();
                            return true;
                        }
                    }
                    return super.onFling(me1, me2, velocityX, velocityY);
                }
            });

            // The content and the scroll view both feed one shared detector, so flings that start
            // over either of them are seen.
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

    public View contentView() {
        return contentView;
    }


    @Override
    public void show() {
        super.show();
        // With a transparent background nothing happens here. Otherwise the mask starts fading to
        // 0.3 alpha 300 ms after showing and takes 300 ms.
        if (!isBgTranslate) {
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
        // 如果设置了透明的跟布局，dismiss时 停止渐变动画
        if (isBgTranslateWhenDismiss) {
            findViewById(R.id.mask).setAlpha(0);
        }
        // The real dismissal runs 100 ms later, and any exception it throws is ignored.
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
     * Visits the children last to first and depth first, with each view handled after its
     * children. init calls this only when onClickListener is set.
     */
    private void assignClickListenerRecursively(View view) {

        if (view == null) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                assignClickListenerRecursively(group.getChildAt(i));
            }

        }

        setClickListener(view);
    }

    private void setClickListener(View view) {
        view.getId();
    }

    public interface OnClickListener {
        void onClick(BottomPushDialog dialog, View view);
    }
}
