/*
 * Drives the login screen. It collects the login name, password, SMS code, device description,
 * registration id, channel and API version from the LoginView, builds a LoginVo, and passes it to
 * a LoginModelImpl it creates. The password is hashed with MD5Encrypt only when one is entered.
 * Progress is shown before the request and hidden in each callback before the result reaches the
 * view.
 */
package com.pelronia.carsharing.login.presenter;

import com.pelronia.carsharing.login.dto.LoginDto;
import com.pelronia.carsharing.login.model.LoginModel;
import com.pelronia.carsharing.login.model.LoginModelImpl;
import com.pelronia.carsharing.login.view.LoginView;
import com.pelronia.carsharing.login.vo.LoginVo;
import com.pelronia.carsharing.utils.MD5Encrypt;
import com.pelronia.carsharing.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

/** 登录MVP逻辑处理器实现 */
public class LoginPresenterImpl implements LoginPresenter {
    /** 登录view */
    private LoginView loginView;
    /** 登录model */
    private LoginModel loginModel;

    public LoginPresenterImpl(LoginView loginView) {
        this.loginView = loginView;
        this.loginModel = new LoginModelImpl();
    }

    @Override
    public void login() {
        // 进度条展示
        this.loginView.showProgress();
        LoginVo loginVo = null;
        // When a password is present, it is replaced by its MD5Encrypt digest. When none is
        // present, the value is passed through unchanged, so a login that relies on the SMS code
        // sends no hash.
        if (StringUtils.hasLength(loginView.loginPasswd())) {
            try {
                loginVo = new LoginVo(
                        this.loginView.loginName(),
                        MD5Encrypt.getDigest(this.loginView.loginPasswd()),
                        this.loginView.loginSmscode(),
                        this.loginView.deviceDesc(),
                        this.loginView.registrationId(),
                        this.loginView.loginChannel(),
                        this.loginView.apiVersion()
                );
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        } else {
            loginVo = new LoginVo(
                    this.loginView.loginName(),
                    this.loginView.loginPasswd(),
                    this.loginView.loginSmscode(),
                    this.loginView.deviceDesc(),
                    this.loginView.registrationId(),
                    this.loginView.loginChannel(),
                    this.loginView.apiVersion()
            );
        }
        // Callbacks arrive on the main thread, so the view is updated directly. On success, the
        // model has already stored the token before loginSuccess is called.
        this.loginModel.login(loginVo, new LoginModelImpl.LoginListener() {
            @Override
            public void loginSuccess(LoginDto loginDto) {
                // 进度条隐藏
                loginView.hideProgress();
                loginView.loginSuccess(loginDto);
            }

            @Override
            public void loginFailure(String error) {
                // 进度条隐藏
                loginView.hideProgress();
                loginView.loginFailure(error);
            }
        });
    }
}
