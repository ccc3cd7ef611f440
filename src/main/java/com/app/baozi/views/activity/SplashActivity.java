/*
 * Shows a brief countdown screen, then opens MainActivity. startTimer only builds the
 * CountDownTimer. onResume starts it and onPause cancels it, so the countdown runs only while the
 * screen is in front. Because start() always begins from the full duration, each return to the
 * screen restarts the count. When the timer finishes, it opens MainActivity and finishes this
 * activity, so back does not lead here.
 */
package com.app.baozi.views.activity;

import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.baozi.R;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.views.BaseActivity;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.rl_count_down)
    RelativeLayout rl_count_down;
    @BindView(R.id.iv_count_down)
    ImageView iv_count_down;
    @BindView(R.id.tv_finish)
    TextView tv_finish;

    int delay;
    CountDownTimer countDownTimer;

    @Override
    public int IGetContentViewResId() {
        return R.layout.activity_splash;
    }

    @Override
    public void IFindViews() {
    }

    @Override
    public void IInitData() {
        //开屏延时
        delay = 1500;
        // The timer is only created here; onResume is what starts it.
        startTimer(delay);
    }

    private void requestAd() {
    }


    private void startTimer(int millisInFuture) {
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The label uses integer division of the remaining time. At the first tick about
                // 1500 ms remain, so 1500 / 1000 gives 1 and the label reads 跳过(1)s.
                tv_finish.setText("跳过(" + millisUntilFinished / 1000 + ")s");
            }

            @Override
            public void onFinish() {
                AppUtils.jump(IGetContext(), MainActivity.class);
                finish();
            }
        }; // onResume starts it

    }

    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer is started only if it has already been created; otherwise nothing runs.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopTimer();
    }

}
