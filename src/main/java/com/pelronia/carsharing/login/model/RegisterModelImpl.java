/*
 * Sends a registration request through ApiManager.register and reports the result to a
 * RegisterListener. The call runs on the io scheduler and both callbacks arrive on the Android
 * main thread. A response code of 200 counts as success and passes the server message on. Any
 * other code passes that message to the failure callback instead.
 */
package com.pelronia.carsharing.login.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.login.vo.RegisterVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

/** 注册MVP模型实现 */
public class RegisterModelImpl implements RegisterModel {

    @Override
    public Disposable register(final RegisterVo registerVo, final RegisterListener listener) {
        // The returned Disposable lets the caller cancel the request before a callback fires.
        return ApiManager.register(registerVo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto>() {
                    @Override
                    public void accept(BaseDto dto) throws Exception {
                        if (dto.getCode() == 200) {
                            listener.getRegisterSuccess(dto.getMsg());
                        } else {
                            listener.getRegisterFailure(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A SocketTimeoutException gets a dedicated message, and any other error
                        // gets the generic one. The stack trace is printed in both cases.
                        if(e instanceof SocketTimeoutException) {
                            listener.getRegisterFailure("请求超时,请稍候再试");
                        } else {
                            listener.getRegisterFailure("操作失败,请稍候再试");
                        }
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 注册监听器
     */
    public interface RegisterListener {

        /** 注册成功 */
        void getRegisterSuccess(String msg);

        /** 注册失败 */
        void getRegisterFailure(String error);
    }
}
