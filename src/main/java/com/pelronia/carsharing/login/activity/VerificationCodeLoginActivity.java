package com.pelronia.carsharing.login.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.login.dto.LoginDto;
import com.pelronia.carsharing.login.dto.VerificationCodeDto;
import com.pelronia.carsharing.login.presenter.LoginPresenter;
import com.pelronia.carsharing.login.presenter.LoginPresenterImpl;
import com.pelronia.carsharing.login.presenter.VerificationCodePresenter;
import com.pelronia.carsharing.login.presenter.VerificationCodePresenterImpl;
import com.pelronia.carsharing.login.view.LoginView;
import com.pelronia.carsharing.login.view.VerificationCodeView;
import com.pelronia.carsharing.utils.StringUtils;

import java.io.Serializable;

/**
 * 登录（验证码或密码），登录成功后跳转到拦截前的界面
 */
public class VerificationCodeLoginActivity extends BaseActivity implements LoginView,
        VerificationCodeView, View.OnClickListener {

    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.tv_forget)
    TextView tv_forget;

    private LoginPresenter loginPresenter = new LoginPresenterImpl(this);
    private VerificationCodePresenter codePresenter = new VerificationCodePresenterImpl(this);
    private CodeTimer codeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CSApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (codeTimer != null) codeTimer.cancel();
        CSApplication.removeActivity(this);
    }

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
        switch (v.getId()) {
            case R.id.tv_get_code:
                if (!StringUtils.hasLength(loginName())) {
                    showToast("请输入手机号");
                    return;
                }
                codePresenter.getVerificationCode();
                break;
            case R.id.btn_login:
                if (!StringUtils.hasLength(loginName())) {
                    showToast("请输入手机号");
                    return;
                }
                if (loginSmscode() == null && loginPasswd() == null) {
                    showToast("请输入验证码或密码");
                    return;
                }
                loginPresenter.login();
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
        }
    }

    /** 空输入返回null，不作为请求参数 */
    private static String text(EditText et) {
        String s = et.getText().toString().trim();
        return s.length() > 0 ? s : null;
    }

    @Override
    public String loginName() {
        return text(et_mobile);
    }

    @Override
    public String loginPasswd() {
        return text(et_password);
    }

    @Override
    public String loginSmscode() {
        return text(et_code);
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
        Serializable forward = getIntent().getSerializableExtra(KEY_FORWARD_ACTIVITY);
        if (forward instanceof Class) {
            Intent intent = new Intent(this, (Class<?>) forward);
            Bundle extras = getIntent().getExtras();
            extras.remove(KEY_FORWARD_ACTIVITY);
            intent.putExtras(extras);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void loginFailure(String message) {
        showToast(message);
    }

    @Override
    public String getVerificationCodemobile() {
        return loginName();
    }

    @Override
    public String getVerificationCodebizType() {
        return "LOGIN";
    }

    @Override
    public int getVerificationCodeexpiration() {
        return 60;
    }

    @Override
    public void getVerificationCodeSuccess(VerificationCodeDto verificationCodeDto) {
        showToast("验证码已发送");
        codeTimer = new CodeTimer(tv_get_code, verificationCodeDto.getExpiration());
        codeTimer.start();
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
