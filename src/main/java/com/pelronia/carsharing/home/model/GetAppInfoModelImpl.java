/*
 * Loads the app's configuration for a geo string and city code through ApiManager.getAppConf and
 * reports a ConfigContentDto or a message to the listener. The call runs on the IO scheduler and
 * results arrive on the Android main thread.
 */
package com.pelronia.carsharing.home.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.home.contract.GetAppInfoContract;
import com.pelronia.carsharing.home.dto.ConfigContentDto;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class GetAppInfoModelImpl implements GetAppInfoContract.Model {
    @Override
    public Disposable getAppBasicInfo(String geo, String cityCode, final GetAppInfoContract.GetAppInfoListener listener) {
        // A new empty BaseVo is built on each call, so callers supply only geo and cityCode; the
        // returned Disposable cancels the request.
        return ApiManager.getAppConf(new BaseVo(),geo, cityCode)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<ConfigContentDto>>() {
                    @Override
                    public void accept(BaseDto<ConfigContentDto> configContentDtoBaseDto) throws Exception {
                        // Code 200 passes the data through as is, without an emptiness check, so
                        // the listener must handle empty config; any other code forwards the
                        // server's msg.
                        if(configContentDtoBaseDto.getCode()==200){
                            listener.getAppInfoSuccess(configContentDtoBaseDto.getData());
                        }else{
                            listener.getAppInfoFailure(configContentDtoBaseDto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A socket timeout gets the timeout message; all other errors get the
                        // generic one.
                        if(throwable instanceof SocketTimeoutException){
                            listener.getAppInfoFailure("请求超时,请稍候再试");
                        }else{
                            listener.getAppInfoFailure("获取记录失败,请稍后再试");
                        }
                    }
                });

    }
}
