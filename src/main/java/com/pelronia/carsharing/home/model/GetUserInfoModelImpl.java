/*
 * Loads the current user's profile through ApiManager and reports it to a listener. The request
 * runs on the RxJava IO scheduler and the listener is called on the Android main thread. The
 * returned Disposable lets the caller cancel a pending request.
 */
package com.pelronia.carsharing.home.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.home.contract.GetUserInfoContract;
import com.pelronia.carsharing.personalcenter.dto.UserDto;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

/**
 * 获取用户信息模型实现类
 */
public class GetUserInfoModelImpl implements GetUserInfoContract.Model {
    @Override
    public Disposable getUserInfo(BaseVo vo, GetUserInfoContract.GetUserInfoListener listener) {
        return ApiManager
                .getUserInfo(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<UserDto>>() {
                    @Override
                    public void accept(BaseDto<UserDto> dto) throws Exception {
                        // On code 200 the UserDto is passed on without checks and may be null.
                        // Other codes pass along the server's message.
                        if (dto.getCode()==200){
                            listener.getUserInfoSuccess(dto.getData());
                        }else {
                            listener.getUserInfoFailure(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A SocketTimeoutException gets the timeout message and every other
                        // Throwable the generic one. The trace is printed after the listener call.
                        if (throwable instanceof SocketTimeoutException) {
                            listener.getUserInfoFailure("请求超时,请稍候再试");
                        } else {
                            listener.getUserInfoFailure("获取记录失败,请稍后再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }
}
