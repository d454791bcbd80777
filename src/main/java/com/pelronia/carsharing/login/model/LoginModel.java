package com.pelronia.carsharing.login.model;

import com.pelronia.carsharing.login.vo.LoginVo;

import io.reactivex.disposables.Disposable;

/** 登录MVP模型类 */
public interface LoginModel {

    /**
     * 登录请求处理方法
     * @param loginVo 请求参数
     * @param listener 登录监听
     * @return 订阅对象
     */
    Disposable login(LoginVo loginVo, LoginModelImpl.LoginListener listener);
}
