/*
 * Requests announcement data through ApiManager.shoppingAnnounce and maps the outcome onto the
 * listener's success or failure callback. The network call runs on the IO scheduler and both
 * callbacks run on the Android main thread.
 */
package com.pelronia.carsharing.home.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.home.dto.AnnounceDto;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class AnnounceModelImpl implements AnnounceModel {

    @Override
    public Disposable announce(BaseVo vo, final AnnounceModelListener listener) {
        // The caller owns the returned Disposable and should dispose it when the listener goes
        // away, since otherwise the callback still fires later.
        return ApiManager.shoppingAnnounce(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<AnnounceDto>>() {
                    @Override
                    public void accept(BaseDto<AnnounceDto> announceDtoBaseDto) throws Exception {
                        // If this consumer throws, including from inside a listener call, RxJava
                        // disposes the stream and passes the exception to the error consumer
                        // below, so the listener can get a failure after its success call began.
                        if (announceDtoBaseDto.getCode() == 200) {
                            listener.announceSuccess(announceDtoBaseDto.getData());
                        } else {
                            listener.announceFailure(announceDtoBaseDto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A SocketTimeoutException gets the timeout message; any other error gets
                        // the generic one.
                        if(throwable instanceof SocketTimeoutException){
                            listener.announceFailure("请求超时,请稍候再试");
                        }else{
                            listener.announceFailure("获取记录失败,请稍后再试");
                        }
                    }
                });
    }
}
