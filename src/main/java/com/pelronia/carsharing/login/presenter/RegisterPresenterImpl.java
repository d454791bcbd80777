/*
 * Drives the registration screen. It reads the mobile, password, SMS code and an optional promote
 * value from the RegisterView, hashes the password with MD5Encrypt, and submits a RegisterVo
 * through a RegisterModelImpl it creates. Progress is shown before the request and hidden in each
 * callback before the result is forwarded to the view.
 */
package com.pelronia.carsharing.login.presenter;

import com.pelronia.carsharing.login.model.RegisterModel;
import com.pelronia.carsharing.login.model.RegisterModelImpl;
import com.pelronia.carsharing.login.view.RegisterView;
import com.pelronia.carsharing.login.vo.RegisterVo;
import com.pelronia.carsharing.utils.MD5Encrypt;
import com.pelronia.carsharing.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

/** 注册MVP逻辑处理器实现 */
public class RegisterPresenterImpl implements RegisterPresenter {
    /** 注册view */
    private RegisterView registerView;
    /** 注册model */
    private RegisterModel registerModel;

    public RegisterPresenterImpl(RegisterView registerView) {
        this.registerView = registerView;
        this.registerModel = new RegisterModelImpl();
    }

    @Override
    public void register() {
        // 进度条展示
        this.registerView.showProgress();
        RegisterVo registerVo = null;
        try {
            // The promote value is included only when StringUtils.hasLength accepts it. Otherwise
            // the three-argument constructor leaves it out, and the other fields are built the
            // same way in both branches.
            if (StringUtils.hasLength(registerView.promote())) {
                registerVo = new RegisterVo(
                        registerView.mobile(), MD5Encrypt.getDigest(registerView.passwd()),
                        registerView.smscode(), registerView.promote()
                );
            } else {
                registerVo = new RegisterVo(
                        registerView.mobile(), MD5Encrypt.getDigest(registerView.passwd()), registerView.smscode()
                );
            }
        } catch (UnsupportedEncodingException e) {
            // Digest failures from either branch are caught and printed by these handlers.
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        this.registerModel.register(registerVo, new RegisterModelImpl.RegisterListener() {
            // Each callback hides the progress indicator before showing the outcome.
            @Override
            public void getRegisterSuccess(String msg) {
                // 进度条隐藏
                registerView.hideProgress();
                registerView.getRegisterSuccess(msg);
            }

            @Override
            public void getRegisterFailure(String error) {
                // 进度条隐藏
                registerView.hideProgress();
                registerView.getRegisterFailure(error);
            }
        });
    }
}
