package com.pelronia.carsharing.login.presenter;

/** 忘记密码MVP逻辑处理器类 */
public interface ForgetPresenter {

    /** 忘记密码 */
    void forget();
}
