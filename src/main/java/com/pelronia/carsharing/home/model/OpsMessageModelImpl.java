/*
 * Sends a message operation through ApiManager and reports only a result string to the nested
 * OpsMessageListener. The request runs on the RxJava IO scheduler, the callbacks on the Android
 * main thread, and the returned Disposable cancels it.
 */
package com.pelronia.carsharing.home.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.home.vo.OpsMessageVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

/**
 * 操作消息实现类
 */
public class OpsMessageModelImpl implements OpsMessageModel {
    @Override
    public Disposable opsMessage(OpsMessageVo vo, final OpsMessageListener listener) {
        return ApiManager
                .opsMessage(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto>() {
                    @Override
                    public void accept(BaseDto dto) throws Exception {
                        // The response is a raw BaseDto with no typed data, so both outcomes carry
                        // only the server's message. Code 200 routes it to success and any other
                        // code to failure.
                        if (dto.getCode() == 200) {
                            listener.opsMessageSuccess(dto.getMsg());
                        } else {
                            listener.opsMessageFailure(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A timeout gets its own text and any other error a generic "operation
                        // failed" text. The trace is printed after the listener call.
                        if (throwable instanceof SocketTimeoutException) {
                            listener.opsMessageFailure("请求超时,请稍候再试");
                        } else {
                            listener.opsMessageFailure("操作失败,请稍候再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    public interface OpsMessageListener {
        void opsMessageSuccess(String msg);

        void opsMessageFailure(String exceptionMsg);
    }
}
