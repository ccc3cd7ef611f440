/*
 * Draws a pill-shaped switch whose track colour and knob side both come from one boolean. It asks
 * for 44x24dp unless the parent dictates the size. performClick flips the boolean, redraws, then
 * notifies the CheckBoxCall; setDefOff sets it with no notification. Both invalidate, so onDraw
 * reads the new state.
 */
package com.app.baozi.views.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a rounded track (blue on, grey off) with a white knob at the matching end. It
 * starts on; a tap toggles it and reports the new state to the CheckBoxCall.
 */
public class OnOffView extends View {
    private static final int COLOR_ON = Color.parseColor("#2D7CFF");
    private static final int COLOR_OFF = Color.parseColor("#8A99A9");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked = true;
    private CheckBoxCall checkBoxCall;

    public OnOffView(Context context) {
        this(context, null);
    }

    public OnOffView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnOffView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Being clickable lets the default touch handling turn a tap into performClick, where the
        // toggle happens.
        setClickable(true);
    }

    public void setCheckBoxCall(CheckBoxCall checkBoxCall) {
        this.checkBoxCall = checkBoxCall;
    }

    /**
     * Sets the shown state without a callback: true shows the switch off, false shows it on.
     */
    public void setDefOff(boolean off) {
        checked = !off;
        invalidate();
    }

    @Override
    public boolean performClick() {
        // The state flips before the callback, so the listener gets the new value.
        checked = !checked;
        invalidate();
        if (checkBoxCall != null) {
            checkBoxCall.check(checked);
        }
        // Calling super keeps any OnClickListener and the accessibility click event working.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps 44x24dp as the wish but obeys EXACTLY and AT_MOST specs. At density 2
        // the wish is 88x48px.
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec),
                resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the padded height as corner radius gives fully round ends.
        float radius = h / 2;
        track.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        // The knob is inset by a tenth of the height. At 48px height the radius is 24 and the knob
        // radius is 19.2.
        float inset = h / 10;
        // The knob centre sits one radius in from its end, so the knob lies inside the rounded cap
        // on that side.
        float cx = checked ? track.right - radius : track.left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, track.centerY(), radius - inset, paint);
    }

    public interface CheckBoxCall {
        void check(boolean checked);
    }
}
