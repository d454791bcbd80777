/*
 * Fetches advert data through ApiManager.adv as an RxJava stream and turns the response or error
 * into a listener callback. The request runs on the IO scheduler and callbacks are delivered on
 * the Android main thread, so listener code may update views directly.
 */
package com.pelronia.carsharing.home.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.home.dto.AdvDto;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class AdvModelImpl implements AdvModel {
    @Override
    public Disposable adv(BaseVo vo, final AdvListener listener) {
        // Disposing the returned handle before the response arrives stops the callbacks, and the
        // upstream disposal work runs on the IO scheduler because of unsubscribeOn.
        return ApiManager.adv(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<AdvDto>>() {
                    @Override
                    public void accept(BaseDto<AdvDto> advDtoBaseDto) throws Exception {
                        // Only a server code of 200 counts as success; any other code, such as
                        // 500, forwards the server's own msg field unchanged.
                        if (advDtoBaseDto.getCode() == 200) {
                            listener.advSuccess(advDtoBaseDto.getData());
                        } else {
                            listener.advFailure(advDtoBaseDto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport errors get fixed local messages: a socket timeout gets the
                        // timeout message and every other error gets the generic one.
                        if(throwable instanceof SocketTimeoutException){
                            listener.advFailure("请求超时,请稍候再试");
                        }else{
                            listener.advFailure("获取记录失败,请稍后再试");
                        }
                    }
                });
    }
}
