/*
 * Fetches nearby service stations for the map through ApiManager and passes the outcome to a
 * listener. The request runs on the RxJava IO scheduler, cancellation also runs there, and both
 * callbacks run on the Android main thread, so the listener may update views directly. The caller
 * keeps the returned Disposable, and once it is disposed neither listener method fires.
 */
package com.pelronia.carsharing.home.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.home.contract.GetServiceStationInfoOnMapContract;
import com.pelronia.carsharing.home.dto.ServiceStationListDto;
import com.pelronia.carsharing.home.vo.GetServiceStationVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

/**
 * 地图中返回附近网点模型实现类
 */
public class GetServiceStationInfoOnMapModelImpl implements GetServiceStationInfoOnMapContract.Model {
    @Override
    public Disposable  getServiceStationInfo(GetServiceStationVo vo,
                                                  GetServiceStationInfoOnMapContract.GetServiceStationInfoListener listener) {
        return ApiManager
                .getServiceStationInfo(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<ServiceStationListDto>>() {
                    @Override
                    public void accept(BaseDto<ServiceStationListDto> dto) throws Exception {
                        // Only code 200 counts as success. The data is handed over unchecked, so
                        // it may be null. Any other code forwards the server's own message.
                        if (dto.getCode()==200){
                            listener.getServiceStationSuccess(dto.getData());
                        }else {
                            listener.getServiceStationFailure(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A SocketTimeoutException gets its own message. Every other error gets
                        // the generic one, including an exception thrown from the success branch,
                        // which RxJava routes here. The stack trace is printed only after the
                        // listener has run.
                        if (throwable instanceof SocketTimeoutException) {
                            listener.getServiceStationFailure("请求超时,请稍候再试");
                        } else {
                            listener.getServiceStationFailure("获取记录失败,请稍后再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }
}
