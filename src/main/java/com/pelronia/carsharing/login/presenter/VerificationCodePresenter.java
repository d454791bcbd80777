package com.pelronia.carsharing.login.presenter;

/** 获取验证码MVP逻辑处理器类 */
public interface VerificationCodePresenter {

    /** 获取验证码 */
    void getVerificationCode();
}
