/*
 * A CountDownTimer that locks a button and shows the seconds left, then re-enables it with retry
 * text. Each callback first checks the Activity. Once it is finishing or destroyed, a tick cancels
 * the timer and onFinish leaves the button alone.
 */
package com.rallavik.waimai.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复；界面结束或销毁后自行停止
 */
public class TimeDownCount extends CountDownTimer {
    private Button button;
    private Activity activity;

    public TimeDownCount(long millisInFuture, long countDownInterval, Button button, Activity activity) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            cancel();
            return;
        }
        button.setEnabled(false);
        // Seconds are truncated, so 59500 ms left shows 59.
        button.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        button.setEnabled(true);
        button.setText("重新获取");
    }
}
