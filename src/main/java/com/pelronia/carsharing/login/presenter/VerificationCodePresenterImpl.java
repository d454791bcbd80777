/*
 * Drives the verification-code request. It reads the mobile, expiration and business type from the
 * VerificationCodeView, packs them into a VerificationCodeVo, and submits it through a
 * VerificationCodeModelImpl it creates. Nothing is hashed or checked here; the values go into the
 * request exactly as the view returns them. Progress is shown before the call and hidden in each
 * callback before the result is forwarded.
 */
package com.pelronia.carsharing.login.presenter;

import com.pelronia.carsharing.login.dto.VerificationCodeDto;
import com.pelronia.carsharing.login.model.VerificationCodeModel;
import com.pelronia.carsharing.login.model.VerificationCodeModelImpl;
import com.pelronia.carsharing.login.view.VerificationCodeView;
import com.pelronia.carsharing.login.vo.VerificationCodeVo;

/**
 * 获取验证码MVP逻辑处理器实现
 */
public class VerificationCodePresenterImpl implements VerificationCodePresenter {
    private VerificationCodeView verificationCodeView;
    private VerificationCodeModel verificationCodeModel;
    public VerificationCodePresenterImpl(VerificationCodeView verificationCodeView){
        this.verificationCodeView=verificationCodeView;
        this.verificationCodeModel=new VerificationCodeModelImpl();
    }
    @Override
    public void getVerificationCode() {
        this.verificationCodeView.showProgress();
        VerificationCodeVo verificationCodeVo=new VerificationCodeVo(
            this.verificationCodeView.getVerificationCodemobile(),
            this.verificationCodeView.getVerificationCodeexpiration(),
            this.verificationCodeView.getVerificationCodebizType()
        );
        this.verificationCodeModel.getVerificationCode(verificationCodeVo, new VerificationCodeModelImpl.VerificationCodeListener() {
            @Override
            public void getVerificationCodeSuccess(VerificationCodeDto dto) {
                // On success the view receives the whole VerificationCodeDto, including its
                // expiration value.
                verificationCodeView.hideProgress();
                verificationCodeView.getVerificationCodeSuccess(dto);
            }

            @Override
            public void getVerificationCodeFailure(String error) {
                // The failure text is either the server message or one of the model's timeout and
                // generic messages.
                verificationCodeView.hideProgress();
                verificationCodeView.getVerificationCodeFailure(error);
            }
        });
    }
}
