/*
 * Password-reset screen built on the shared verification-code base. The base onClick checks the
 * mobile number, then calls submit for the confirm button. submit requires a code and a new
 * password before asking the presenter to reset. On success it shows a toast and finishes,
 * returning to the screen that opened it.
 */
package com.pelronia.carsharing.login.activity;

import android.widget.Button;

import butterknife.BindView;

import com.pelronia.carsharing.R;
import com.pelronia.carsharing.login.presenter.ForgetPresenter;
import com.pelronia.carsharing.login.presenter.ForgetPresenterImpl;
import com.pelronia.carsharing.login.view.ForgetView;

/**
 * 找回密码（手机号、验证码、新密码），成功后回到登录
 */
public class ForgetActivity extends VerificationCodeActivity implements ForgetView {

    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    /**
     * Created during field initialisation with this activity as its view.
     */
    private ForgetPresenter forgetPresenter = new ForgetPresenterImpl(this);

    @Override
    protected void init() {
        setTitle("找回密码");
        tv_get_code.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_forget);
    }

    @Override
    protected void submit() {
        // The code is checked before the password, so with both blank only the code prompt
        // appears.
        if (smscode() == null) {
            showToast("请输入验证码");
        } else if (passwd() == null) {
            showToast("请输入新密码");
        } else {
            forgetPresenter.forget();
        }
    }

    @Override
    public void getForgetSuccess(String message) {
        showToast("密码已重置，请登录");
        finish();
    }

    @Override
    public void getForgetFailure(String message) {
        showToast(message);
    }

    @Override
    public String getVerificationCodebizType() {
        // Marks the code request as a password reset. The login and register screens return their
        // own values.
        return "RESET_PASSWD";
    }
}
