package com.pelronia.carsharing.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.login.dto.VerificationCodeDto;
import com.pelronia.carsharing.login.presenter.ForgetPresenter;
import com.pelronia.carsharing.login.presenter.ForgetPresenterImpl;
import com.pelronia.carsharing.login.presenter.VerificationCodePresenter;
import com.pelronia.carsharing.login.presenter.VerificationCodePresenterImpl;
import com.pelronia.carsharing.login.view.ForgetView;
import com.pelronia.carsharing.login.view.VerificationCodeView;
import com.pelronia.carsharing.utils.StringUtils;

/**
 * 找回密码（手机号、验证码、新密码），成功后回到登录
 */
public class ForgetActivity extends BaseActivity implements ForgetView,
        VerificationCodeView, View.OnClickListener {

    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    private ForgetPresenter forgetPresenter = new ForgetPresenterImpl(this);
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
        setTitle("找回密码");
        tv_get_code.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_forget);
    }

    @Override
    public void onClick(View v) {
        if (!StringUtils.hasLength(mobile())) {
            showToast("请输入手机号");
            return;
        }
        if (v.getId() == R.id.tv_get_code) {
            codePresenter.getVerificationCode();
        } else if (!StringUtils.hasLength(smscode())) {
            showToast("请输入验证码");
        } else if (!StringUtils.hasLength(passwd())) {
            showToast("请输入新密码");
        } else {
            forgetPresenter.forget();
        }
    }

    @Override
    public String mobile() {
        return et_mobile.getText().toString().trim();
    }

    @Override
    public String passwd() {
        return et_password.getText().toString().trim();
    }

    @Override
    public String smscode() {
        return et_code.getText().toString().trim();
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
    public String getVerificationCodemobile() {
        return mobile();
    }

    @Override
    public String getVerificationCodebizType() {
        return "RESET_PASSWD";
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
