/*
 * Abstract base for the login, register and reset screens. It owns the mobile, code and password
 * fields and the get-code button. Clicks route through onClick, and subclasses do their final
 * checks and submission in submit. The getters turn blank input into null. A successful code
 * request disables the button and counts down from the returned expiration, and onDestroy cancels
 * that timer. Each instance adds itself to CSApplication in onCreate and removes itself in
 * onDestroy.
 */
package com.pelronia.carsharing.login.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.login.dto.VerificationCodeDto;
import com.pelronia.carsharing.login.presenter.VerificationCodePresenter;
import com.pelronia.carsharing.login.presenter.VerificationCodePresenterImpl;
import com.pelronia.carsharing.login.view.VerificationCodeView;

/**
 * 登录、注册、找回密码共用：手机号、验证码（按钮按返回的有效期倒计时）、密码、进度条
 */
public abstract class VerificationCodeActivity extends BaseActivity implements VerificationCodeView,
        View.OnClickListener {

    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.et_password)
    EditText et_password;

    private VerificationCodePresenter codePresenter = new VerificationCodePresenterImpl(this);
    private CountDownTimer codeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        CSApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks stop touching this screen's views. codeTimer is
        // null if no code was ever requested.
        if (codeTimer != null) codeTimer.cancel();
        CSApplication.removeActivity(this);
    }

    /** 手机号为空时提示；获取验证码按钮直接请求，其余交给submit() */
    @Override
    public void onClick(View v) {
        // In this method the mobile check comes first, so neither a code request nor submit runs
        // without a mobile number.
        if (mobile() == null) {
            showToast("请输入手机号");
        } else if (v.getId() == R.id.tv_get_code) {
            codePresenter.getVerificationCode();
        } else {
            submit();
        }
    }

    /** 校验其余输入后提交 */
    protected abstract void submit();

    /** 空输入返回null，不作为请求参数 */
    private static String text(EditText et) {
        // Trimming first means input made only of spaces also yields null.
        String s = et.getText().toString().trim();
        return s.length() > 0 ? s : null;
    }

    public String mobile() {
        return text(et_mobile);
    }

    public String passwd() {
        return text(et_password);
    }

    public String smscode() {
        return text(et_code);
    }

    @Override
    public String getVerificationCodemobile() {
        return mobile();
    }

    @Override
    public int getVerificationCodeexpiration() {
        // Fixed at 60. The countdown itself uses the expiration returned in the success callback,
        // not this value.
        return 60;
    }

    @Override
    public void getVerificationCodeSuccess(VerificationCodeDto verificationCodeDto) {
        showToast("验证码已发送");
        tv_get_code.setEnabled(false);
        // Expiration is in seconds: 60 gives a 60000 ms timer ticking each second. The 1000L makes
        // the product a long.
        codeTimer = new CountDownTimer(verificationCodeDto.getExpiration() * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 999 rounds up: 59001 ms left shows 60s, and 1 ms shows 1s rather than 0s.
                tv_get_code.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // The button becomes usable again only when the countdown ends.
                tv_get_code.setEnabled(true);
                tv_get_code.setText("获取验证码");
            }
        }.start();
    }

    @Override
    public void getVerificationCodeFailure(String message) {
        showToast(message);
    }

    @Override
    public void showProgress() {
        showProgressDialog("请稍后");
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }
}
