/*
 * Login screen accepting either a code or a password. The register and forget links open their
 * screens directly, and other clicks go to the base onClick. submit needs at least one of code or
 * password before calling the presenter. The LoginView getters expose mobile, secrets, device
 * model, channel and app version. On success it reloads user info and may open the screen named in
 * the launching intent with its extras, then finishes.
 */
package com.pelronia.carsharing.login.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.login.dto.LoginDto;
import com.pelronia.carsharing.login.presenter.LoginPresenter;
import com.pelronia.carsharing.login.presenter.LoginPresenterImpl;
import com.pelronia.carsharing.login.view.LoginView;

import java.io.Serializable;

/**
 * 登录（验证码或密码），登录成功后跳转到拦截前的界面
 */
public class VerificationCodeLoginActivity extends VerificationCodeActivity implements LoginView {

    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.tv_forget)
    TextView tv_forget;

    /**
     * Created during field initialisation with this activity as its view.
     */
    private LoginPresenter loginPresenter = new LoginPresenterImpl(this);

    @Override
    protected void init() {
        setTitle("登录");
        tv_get_code.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_verification_code_login);
    }

    @Override
    public void onClick(View v) {
        // Register and forget are handled before the base mobile check, so they work with an empty
        // mobile field.
        switch (v.getId()) {
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    protected void submit() {
        // Only both-blank is rejected. If both are filled, both getters return their values.
        if (smscode() == null && passwd() == null) {
            showToast("请输入验证码或密码");
        } else {
            loginPresenter.login();
        }
    }

    @Override
    public String loginName() {
        return mobile();
    }

    @Override
    public String loginPasswd() {
        return passwd();
    }

    @Override
    public String loginSmscode() {
        return smscode();
    }

    @Override
    public String deviceDesc() {
        return Build.MODEL;
    }

    @Override
    public String registrationId() {
        // 没有推送服务，无注册id
        return "";
    }

    @Override
    public String loginChannel() {
        return "android";
    }

    @Override
    public String apiVersion() {
        return CSApplication.getInstance().getAppVersion();
    }

    @Override
    public void loginSuccess(LoginDto loginDto) {
        // 重新读取登录信息（Constant.isLogin），首页onResume时据此刷新用户信息
        initUserInfo();
        showToast("登录成功");
        // Forwarding happens only when this extra holds a Class. Null or any other type skips
        // straight to finish.
        Serializable forward = getIntent().getSerializableExtra(KEY_FORWARD_ACTIVITY);
        if (forward instanceof Class) {
            Intent intent = new Intent(this, (Class<?>) forward);
            // getExtras is non-null here, because the forward extra was just read from it.
            Bundle extras = getIntent().getExtras();
            // The forward key is removed so the target receives only the original request's
            // extras.
            extras.remove(KEY_FORWARD_ACTIVITY);
            intent.putExtras(extras);
            startActivity(intent);
        }
        // Runs whether or not a forward happened, so the login screen always leaves the stack.
        finish();
    }

    @Override
    public void loginFailure(String message) {
        showToast(message);
    }

    @Override
    public String getVerificationCodebizType() {
        return "LOGIN";
    }
}
