/*
 * Sends a pickup request through ApiManager and reports the outcome to a UseCarListener. The
 * request runs on the RxJava io scheduler and results arrive on the Android main thread, so
 * listener callbacks can update views directly. A reply with code 200 goes to useCarSuccess with
 * its data; any other code, and any thrown error, goes to useCarFailure. The returned Disposable
 * lets the caller cancel the request.
 */
package com.pelronia.carsharing.home.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.home.contract.UseCarContract;
import com.pelronia.carsharing.home.dto.UseCarDto;
import com.pelronia.carsharing.home.vo.UseCarVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class UseCarModelImpl implements UseCarContract.Model {

    @Override
    public Disposable useCar(UseCarVo useCarVo,
                             final UseCarContract.UseCarListener listener) {
        // Disposing the returned Disposable stops delivery, so the listener is not called after
        // the caller has cancelled.
        return ApiManager.pickup(useCarVo).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseDto<UseCarDto>>() {
            @Override
            public void accept(BaseDto<UseCarDto> baseDto) throws Exception {
                // Only code 200 counts as success; for example, a reply with code 401 passes its
                // own message and 401 to useCarFailure.
                if (baseDto.getCode() == 200) {
                    listener.useCarSuccess(baseDto.getData());
                } else {
                    listener.useCarFailure(baseDto.getMsg(), baseDto.getCode());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Transport errors carry no server code, so -1 is passed. A SocketTimeoutException
                // gets a timeout message, and every other error gets a generic one.
                if (throwable instanceof SocketTimeoutException) {
                    //判断超时异常
                    listener.useCarFailure("请求超时,请稍候再试", -1);
                } else {
                    listener.useCarFailure("获取记录失败,请稍后再试", -1);
                }
                throwable.printStackTrace();
            }
        });
    }
}
