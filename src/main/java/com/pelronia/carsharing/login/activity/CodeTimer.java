package com.pelronia.carsharing.login.activity;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮倒计时（秒数取自服务端返回的有效期）
 */
class CodeTimer extends CountDownTimer {
    private TextView button;

    CodeTimer(TextView button, int seconds) {
        super(seconds * 1000L, 1000);
        this.button = button;
        button.setEnabled(false);
        button.setText(seconds + "s");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("获取验证码");
    }
}
