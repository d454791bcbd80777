package com.pelronia.carsharing.login.model;

import com.pelronia.carsharing.login.vo.VerificationCodeVo;

import io.reactivex.disposables.Disposable;

/** 获取验证码MVP模型类 */
public interface VerificationCodeModel {

    /**
     * 获取验证码
     * @param verificationCodeVo 请求参数
     * @return 订阅对象
     */
    Disposable getVerificationCode(VerificationCodeVo verificationCodeVo, VerificationCodeModelImpl.VerificationCodeListener verificationCodeListener );
}
