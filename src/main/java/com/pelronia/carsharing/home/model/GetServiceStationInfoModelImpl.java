/*
 * Fetches service-station information for a GetServiceStationVo through
 * ApiManager.getServiceStationInfo and reports a ServiceStationListDto or a message to the
 * contract listener. The request runs on the IO scheduler and both callbacks are delivered on the
 * Android main thread.
 */
package com.pelronia.carsharing.home.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.home.contract.GetServiceStationInfoContract;
import com.pelronia.carsharing.home.dto.ServiceStationListDto;
import com.pelronia.carsharing.home.vo.GetServiceStationVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class GetServiceStationInfoModelImpl implements GetServiceStationInfoContract.Model {
    @Override
    public Disposable getServiceStationInfo(GetServiceStationVo vo, final GetServiceStationInfoContract.GetServiceStationInfoListener listener) {
        // The caller owns the returned Disposable, and disposing it stops any pending callback.
        return ApiManager.getServiceStationInfo(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<ServiceStationListDto>>() {
                    @Override
                    public void accept(BaseDto<ServiceStationListDto> serviceStationListDtoBaseDto) throws Exception {
                        // Only code 200 is a success, and its data is passed through without an
                        // emptiness check; any other code forwards the server's msg.
                        if(serviceStationListDtoBaseDto.getCode()==200){
                            listener.getServiceStationSuccess(serviceStationListDtoBaseDto.getData());
                        }else{
                            listener.getServiceStationFailure(serviceStationListDtoBaseDto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A socket timeout gets the timeout message; all other errors get the
                        // generic one.
                        if(throwable instanceof SocketTimeoutException){
                            listener.getServiceStationFailure("请求超时,请稍候再试");
                        }else{
                            listener.getServiceStationFailure("获取记录失败,请稍后再试");
                        }
                        // The stack trace is printed only after the failure callback has run.
                        throwable.printStackTrace();
                    }
                });
    }
}
