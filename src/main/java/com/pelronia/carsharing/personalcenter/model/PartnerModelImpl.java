/*
 * Loads partner orders for a phone number through ApiManager on an IO thread and delivers them to
 * a PartnerContract listener on the Android main thread. The class implements
 * PartnerContract.Model rather than a separate model interface. Code 200 forwards the
 * PartnerOrderDto without any check, and other codes forward the server msg. Stream errors map to
 * a timeout message or an order-not-loaded message. The returned Disposable cancels the call.
 */
package com.pelronia.carsharing.personalcenter.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.personalcenter.contract.PartnerContract;
import com.pelronia.carsharing.personalcenter.dto.PartnerOrderDto;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

/**
 * 我的拼车model
 */

public class PartnerModelImpl implements PartnerContract.Model {

    @Override
    public Disposable getPartnerOrder(String phoneNo, final PartnerContract.GetPartnerOrderListener
            getPartnerOrderListener) {
        // phoneNo goes straight to the API as the only request parameter; no request object is
        // built here.
        return ApiManager.getPartnerOrder(phoneNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<PartnerOrderDto>>() {
                    @Override
                    public void accept(BaseDto<PartnerOrderDto> dto) throws Exception {
                        if (dto.getCode() == 200) {
                            getPartnerOrderListener.getPartnerOrderSuccess(dto.getData());
                        } else {
                            getPartnerOrderListener.getPartnerOrderFailure(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Whether the error is a timeout picks the fixed failure text; the stack
                        // trace is printed after the callback in both cases.
                        if (throwable instanceof SocketTimeoutException) {
                            getPartnerOrderListener.getPartnerOrderFailure("请求超时,请稍候再试");
                        } else {
                            getPartnerOrderListener.getPartnerOrderFailure("未获取到订单信息,请稍候再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }

}
