/*
 * Requests the user's unfinished orders through ApiManager and hands them to the car-info
 * listener. The call is made on the RxJava IO scheduler and results come back on the Android main
 * thread. Disposing the returned Disposable stops any further delivery.
 */
package com.pelronia.carsharing.home.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.home.contract.GetUserCarInfoContract;
import com.pelronia.carsharing.home.dto.UnfinishedOrdersDto;
import com.pelronia.carsharing.home.vo.GetUnfinishedOrdersVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

/**
 * 获取用户车辆信息
 */
public class GetUserCarInfoModelImpl implements GetUserCarInfoContract.Model {
    @Override
    public Disposable getUserCarInfo(GetUnfinishedOrdersVo vo,
                                          GetUserCarInfoContract.GetUserCarInfoListener listener) {
        // The listener is called without a null check, so callers must pass a non-null one.
        return ApiManager
                .getUnfinishedOrders(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<UnfinishedOrdersDto>>() {
                    @Override
                    public void accept(BaseDto<UnfinishedOrdersDto> dto) throws Exception {
                        // Code 200 passes the orders data through as is, null included. Any other
                        // code forwards the server's message unchanged.
                        if (dto.getCode()==200){
                            listener.getUserCarInfoSuccess(dto.getData());
                        }else {
                            listener.getUserCarInfoFailure(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A timeout maps to the timeout text and any other error to a generic
                        // failure text. An exception thrown by the success branch also ends up
                        // here.
                        if (throwable instanceof SocketTimeoutException) {
                            listener.getUserCarInfoFailure("请求超时,请稍候再试");
                        } else {
                            listener.getUserCarInfoFailure("获取记录失败,请稍后再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }
}
