/*
 * Fetches cart information through ApiManager.getCartInfo on the IO scheduler and reports the
 * result on the Android main thread. Unlike most models here, it unpacks the response DTO before
 * handing values to the listener.
 */
package com.pelronia.carsharing.home.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.home.dto.CartDto;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class CartModelImpl implements CartModel {
    @Override
    public Disposable getCartInfo(BaseVo vo, final OnCartListener listener) {
        // The returned Disposable lets the caller cancel the request; once disposed, neither
        // listener method is called.
        return ApiManager.getCartInfo(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<CartDto>>() {
                    @Override
                    public void accept(BaseDto<CartDto> cartDto) throws Exception {
                        // Code 200 is the only success code; any other code sends the server's msg
                        // to onCartFailure.
                        if (cartDto.getCode() == 200) {
                            CartDto data = cartDto.getData();
                            // The listener gets two plain values, the URL and the count, rather
                            // than the CartDto itself.
                            listener.onCartSuccess(data.getUrl(), data.getCount());
                        } else {
                            listener.onCartFailure(cartDto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Timeouts and other transport errors each map to one fixed message, with
                        // no detail from the exception.
                        if(throwable instanceof SocketTimeoutException){
                            listener.onCartFailure("请求超时,请稍候再试");
                        }else{
                            listener.onCartFailure("获取记录失败,请稍后再试");
                        }
                    }
                });

    }
}
