/*
 * Registration screen on the shared verification-code base, with an extra optional referral field.
 * After the base mobile check, submit requires a code and a password before calling the presenter.
 * promote exposes the referral text. On success it shows a toast and finishes back to the previous
 * screen.
 */
package com.pelronia.carsharing.login.activity;

import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.pelronia.carsharing.R;
import com.pelronia.carsharing.login.presenter.RegisterPresenter;
import com.pelronia.carsharing.login.presenter.RegisterPresenterImpl;
import com.pelronia.carsharing.login.view.RegisterView;

/**
 * 注册（手机号、验证码、密码、推荐码可选），成功后回到登录
 */
public class RegisterActivity extends VerificationCodeActivity implements RegisterView {

    @BindView(R.id.et_promote)
    EditText et_promote;
    @BindView(R.id.btn_register)
    Button btn_register;

    private RegisterPresenter registerPresenter = new RegisterPresenterImpl(this);

    @Override
    protected void init() {
        setTitle("注册");
        tv_get_code.setOnClickListener(this);
        btn_register.setOnClickListener(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void submit() {
        // The code is checked first, so with both blank only the code prompt is shown.
        if (smscode() == null) {
            showToast("请输入验证码");
        } else if (passwd() == null) {
            showToast("请输入密码");
        } else {
            registerPresenter.register();
        }
    }

    @Override
    public String promote() {
        // Unlike the base getters, this returns an empty string rather than null when the field is
        // blank.
        return et_promote.getText().toString().trim();
    }

    @Override
    public void getRegisterSuccess(String message) {
        showToast("注册成功，请登录");
        finish();
    }

    @Override
    public void getRegisterFailure(String message) {
        showToast(message);
    }

    @Override
    public String getVerificationCodebizType() {
        // Marks the code request as a registration. Login and reset use their own values.
        return "REGISTER";
    }
}
