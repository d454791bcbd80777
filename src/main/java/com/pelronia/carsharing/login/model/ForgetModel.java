package com.pelronia.carsharing.login.model;

import com.pelronia.carsharing.login.vo.ForgetVo;

import io.reactivex.disposables.Disposable;

/** 忘记密码MVP模型类 */
public interface ForgetModel {

    /**
     * 忘记密码请求处理方法
     * @param forgetVo 请求参数
     * @param listener 忘记密码监听
     * @return 订阅对象
     */
    Disposable forget(ForgetVo forgetVo, ForgetModelImpl.ForgetListener listener);
}
