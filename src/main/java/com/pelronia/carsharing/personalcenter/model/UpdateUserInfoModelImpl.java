/*
 * Sends a user-profile update request through ApiManager and reports the outcome to a listener.
 * Network work and its teardown run on the io scheduler, and results come back on the Android main
 * thread. The server envelope's code decides the branch: 200 passes the UserDto payload to the
 * success callback, and anything else passes the envelope's message to the failure callback.
 * Transport errors are turned into one of two fixed messages. The returned Disposable lets the
 * caller cancel a pending request.
 */
package com.pelronia.carsharing.personalcenter.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.personalcenter.dto.UserDto;
import com.pelronia.carsharing.personalcenter.vo.UpdateUserInfoVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class UpdateUserInfoModelImpl implements UpdateUserInfoModel {
    public UpdateUserInfoModelImpl() {
    }

    @Override
    public Disposable updateUserInfo(UpdateUserInfoVo updateUserInfoVo, final UpdateUserInfoListener listener) {

        // The order of these operators matters: subscribeOn and unsubscribeOn keep the request and
        // its disposal off the UI thread, while observeOn moves both consumers onto the main
        // thread so listener callbacks may touch views.
        return ApiManager.updateUserInfo(updateUserInfoVo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<UserDto>>() {
                    @Override
                    public void accept(BaseDto<UserDto> baseDto) throws Exception {
                        // Only code 200 counts as success; any other code, for example 500,
                        // reaches getUpdateUserInfoFailure carrying the server's msg text
                        // unchanged.
                        if (baseDto.getCode()==200){
                            listener.getUpdateUserInfoSuccess(baseDto.getData());
                        }else {
                            listener.getUpdateUserInfoFailure(baseDto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A SocketTimeoutException gets the timeout message and every other
                        // throwable gets a generic retry message; the stack trace is printed only
                        // after the listener has been told.
                        if (throwable instanceof SocketTimeoutException){
                            listener.getUpdateUserInfoFailure("请求超时,请稍候再试");
                        }else {
                            listener.getUpdateUserInfoFailure("操作失败,请稍候再试");
                        }
                        throwable.printStackTrace();
                    }
                });

    }

    public interface UpdateUserInfoListener {
        void getUpdateUserInfoSuccess(UserDto userDto);

        void getUpdateUserInfoFailure(String msg);
    }
}
