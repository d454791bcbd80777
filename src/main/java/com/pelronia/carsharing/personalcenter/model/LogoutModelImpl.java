/*
 * Sends a logout request through ApiManager on an IO thread and reports the outcome to a
 * LogoutListener on the Android main thread. Code 200 calls logoutSuccess with the server msg, and
 * any other code calls logoutFailure with that msg. Stream errors call logoutFailure with fixed
 * text, either a timeout message or a generic one. The returned Disposable cancels the request.
 */
package com.pelronia.carsharing.personalcenter.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.base.BaseVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class LogoutModelImpl implements LogoutModel {
    @Override
    public Disposable logout(BaseVo baseVo, final LogoutListener logoutListener) {
        return ApiManager.logout(baseVo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto>() {
                    @Override
                    public void accept(BaseDto baseDTO) throws Exception {
                        // Both branches pass the server msg, so the text the user sees comes from
                        // the server whether the logout succeeds or fails.
                        if (baseDTO.getCode() == 200) {
                            logoutListener.logoutSuccess(baseDTO.getMsg());
                        } else {
                            logoutListener.logoutFailure(baseDTO.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Timeout errors are told apart from all others only to choose the failure
                        // message; the trace is printed either way.
                        if (throwable instanceof SocketTimeoutException) {
                            logoutListener.logoutFailure("请求超时,请稍候再试");
                        } else {
                            logoutListener.logoutFailure("操作失败,请稍候再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    public interface LogoutListener {
        //注销失败,请稍候尝试
        void logoutFailure(String errorText);

        //注销成功
        void logoutSuccess(String message);
    }
}
