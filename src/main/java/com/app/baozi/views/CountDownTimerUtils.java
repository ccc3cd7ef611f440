/*
 * Shows a resend countdown on a TextView: each tick disables clicks and shows the remaining
 * seconds with the first two characters red, and on finish the label and clickability are
 * restored.
 */
package com.app.baozi.views;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);

        // Integer division drops the fraction, so 59,400 ms left shows 59.
        mTextView.setText("" + millisUntilFinished / 1000 + "秒后可重新获取");

        SpannableString spannableString = new SpannableString(mTextView.getText().toString());  //获取按钮上的文字
        // The span covers characters 0 to 2, which are both digits for two-digit counts but the
        // digit and 秒 once the count falls below 10.
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        /**
         * public void setSpan(Object what, int start, int end, int flags) {
         * 主要是start跟end，start是起始位置,无论中英文，都算一个。
         * 从0开始计算起。end是结束位置，所以处理的文字，包含开始位置，不包含结束位置。
         */

        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        mTextView.setText("获取验证码");
        mTextView.setClickable(true);

    }
}
