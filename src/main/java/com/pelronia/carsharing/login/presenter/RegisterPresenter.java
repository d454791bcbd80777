package com.pelronia.carsharing.login.presenter;

/** 注册MVP逻辑处理器类 */
public interface RegisterPresenter {

    /** 注册 */
    void register();
}
