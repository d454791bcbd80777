/*
 * Sends a password-reset request through ApiManager.resetPasswd and turns the outcome into one of
 * two ForgetListener callbacks. The request runs on the RxJava io scheduler and results are
 * observed on the Android main thread, so the listener can update views directly. Only a response
 * code of 200 counts as success. Any other code, and any error, goes to the failure callback with
 * a message.
 */
package com.pelronia.carsharing.login.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.login.vo.ForgetVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

/** 忘记密码MVP模型实现 */
public class ForgetModelImpl implements ForgetModel {

    @Override
    public Disposable forget(final ForgetVo forgetVo, final ForgetListener listener) {
        // Returns the subscription so the caller can dispose it and stop further callbacks.
        return ApiManager.resetPasswd(forgetVo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto>() {
                    @Override
                    public void accept(BaseDto dto) throws Exception {
                        if (dto.getCode() == 200) {
                            listener.getForgetSuccess(dto.getMsg());
                        } else {
                            listener.getForgetFailure(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A timeout gets its own message; every other error falls through to the
                        // generic one, and the stack trace is printed in both cases.
                        if(e instanceof SocketTimeoutException) {
                            listener.getForgetFailure("请求超时,请稍候再试");
                        } else {
                            listener.getForgetFailure("操作失败,请稍候再试");
                        }
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 忘记密码监听器
     */
    public interface ForgetListener {

        /** 忘记密码成功 */
        void getForgetSuccess(String msg);

        /** 忘记密码失败 */
        void getForgetFailure(String error);
    }
}
