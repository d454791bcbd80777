package com.pelronia.carsharing.login.presenter;

/** 登录MVP逻辑处理器类 */
public interface LoginPresenter {

    /** 登录 */
    void login();
}
