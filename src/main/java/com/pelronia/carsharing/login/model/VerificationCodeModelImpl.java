/*
 * Requests a verification code through ApiManager.getVerificationCode and delivers the result to a
 * VerificationCodeListener. The request runs on the io scheduler, and results are observed on the
 * Android main thread. Unlike the password flows, success hands over the response data as a
 * VerificationCodeDto rather than a message string.
 */
package com.pelronia.carsharing.login.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.login.dto.VerificationCodeDto;
import com.pelronia.carsharing.login.vo.VerificationCodeVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

/** 获取验证码MVP模型实现 */
public class VerificationCodeModelImpl implements VerificationCodeModel {

    @Override
    public Disposable getVerificationCode(VerificationCodeVo verificationCodeVo, final VerificationCodeListener verificationCodeListener) {
        // The returned Disposable is the only handle the caller gets for cancelling the request.
        return ApiManager.getVerificationCode(verificationCodeVo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<VerificationCodeDto>>() {
                    @Override
                    public void accept(BaseDto<VerificationCodeDto> dto) throws Exception {
                        // Code 200 forwards the data object. Any other code forwards the server
                        // message as the failure text.
                        if (dto.getCode() == 200) {
                            verificationCodeListener.getVerificationCodeSuccess(dto.getData());
                        } else {
                            verificationCodeListener.getVerificationCodeFailure(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A SocketTimeoutException gets a dedicated message and every other
                        // throwable gets a generic one. The trace is printed either way.
                        if(e instanceof SocketTimeoutException) {
                            verificationCodeListener.getVerificationCodeFailure("请求超时,请稍候再试");
                        } else {
                            verificationCodeListener.getVerificationCodeFailure("操作失败,请稍候再试");
                        }
                        e.printStackTrace();
                    }
                });
    }
    /**
     * 获取验证码监听器
     */
    public interface VerificationCodeListener {
        /** 获取验证码成功 */
        void getVerificationCodeSuccess(VerificationCodeDto dto);

        /** 获取验证码失败 */
        void getVerificationCodeFailure(String error);
    }
}
