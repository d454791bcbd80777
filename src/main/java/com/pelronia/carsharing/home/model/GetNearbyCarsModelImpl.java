/*
 * Fetches nearby cars through ApiManager.getNearbyCars for the query in GetNearbyCarsVo and
 * reports a GetNearbyCarsDto or a message to the contract listener. The request runs on the IO
 * scheduler and both callbacks run on the Android main thread.
 */
package com.pelronia.carsharing.home.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.home.contract.GetNearbyCarsContract;
import com.pelronia.carsharing.home.dto.GetNearbyCarsDto;
import com.pelronia.carsharing.home.vo.GetNearbyCarsVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class GetNearbyCarsModelImpl implements GetNearbyCarsContract.Model {
    @Override
    public Disposable getNearbyCars(GetNearbyCarsVo vo, final GetNearbyCarsContract.GetNearbyCarsListener listener) {
        // The caller keeps the returned Disposable to cancel the request, for example when the
        // view is destroyed, so no callback reaches a listener that is gone.
        return ApiManager.getNearbyCars(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<GetNearbyCarsDto>>() {
                    @Override
                    public void accept(BaseDto<GetNearbyCarsDto> getNearbyCarsDto) throws Exception {
                        // Code 200 passes the data through with no emptiness check, so an empty
                        // result still counts as a success; any other code forwards the server's
                        // msg.
                        if(getNearbyCarsDto.getCode()==200){
                            listener.getNearbyCarsSuccess(getNearbyCarsDto.getData());
                        }else{
                            listener.getNearbyCarsFailure(getNearbyCarsDto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A socket timeout gets the timeout message; every other error gets the
                        // generic one.
                        if(throwable instanceof SocketTimeoutException){
                            listener.getNearbyCarsFailure("请求超时,请稍候再试");
                        }else{
                            listener.getNearbyCarsFailure("获取记录失败,请稍后再试");
                        }
                        // The stack trace is printed after the listener has been notified, so
                        // logging does not delay the failure callback.
                        throwable.printStackTrace();
                    }
                });
    }
}
