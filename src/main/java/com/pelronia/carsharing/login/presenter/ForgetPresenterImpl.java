/*
 * Drives the forgotten-password screen. It reads the mobile, the new password and the SMS code
 * from the ForgetView, hashes the password with MD5Encrypt, and hands the request to a
 * ForgetModelImpl it creates itself. The view's progress indicator is shown before the request and
 * hidden in either callback before the outcome is forwarded to the view.
 */
package com.pelronia.carsharing.login.presenter;

import com.pelronia.carsharing.login.model.ForgetModel;
import com.pelronia.carsharing.login.model.ForgetModelImpl;
import com.pelronia.carsharing.login.view.ForgetView;
import com.pelronia.carsharing.login.vo.ForgetVo;
import com.pelronia.carsharing.utils.MD5Encrypt;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

/** 忘记密码MVP逻辑处理器实现 */
public class ForgetPresenterImpl implements ForgetPresenter {
    /** 忘记密码view */
    private ForgetView forgetView;
    /** 忘记密码model */
    private ForgetModel forgetModel;

    public ForgetPresenterImpl(ForgetView forgetView) {
        this.forgetView = forgetView;
        this.forgetModel = new ForgetModelImpl();
    }

    @Override
    public void forget() {
        // 进度条展示
        this.forgetView.showProgress();
        ForgetVo forgetVo = null;
        try {
            // Only the password is hashed; the mobile and the SMS code are sent as entered. Digest
            // exceptions are caught and printed here.
            forgetVo = new ForgetVo(
                    forgetView.mobile(), MD5Encrypt.getDigest(forgetView.passwd()), forgetView.smscode()
            );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // This listener runs on the main thread, because the model observes results there.
        this.forgetModel.forget(forgetVo, new ForgetModelImpl.ForgetListener() {
            @Override
            public void getForgetSuccess(String msg) {
                // 进度条隐藏
                forgetView.hideProgress();
                forgetView.getForgetSuccess(msg);
            }

            @Override
            public void getForgetFailure(String error) {
                // 进度条隐藏
                forgetView.hideProgress();
                forgetView.getForgetFailure(error);
            }
        });
    }
}
