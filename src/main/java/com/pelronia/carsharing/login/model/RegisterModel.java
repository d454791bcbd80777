package com.pelronia.carsharing.login.model;

import com.pelronia.carsharing.login.vo.RegisterVo;

import io.reactivex.disposables.Disposable;

/** 注册MVP模型类 */
public interface RegisterModel {

    /**
     * 注册请求处理方法
     * @param registerVo 请求参数
     * @param listener 注册监听
     * @return 订阅对象
     */
    Disposable register(RegisterVo registerVo, RegisterModelImpl.RegisterListener listener);
}
