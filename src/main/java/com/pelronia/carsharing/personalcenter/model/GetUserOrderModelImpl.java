/*
 * Loads car orders through ApiManager.getCarOrders on an IO thread and hands the result to a
 * GetUserOrderListener on the Android main thread. Code 200 forwards the UserOrderDto without any
 * check. Any other code forwards the server msg as failure text. Stream errors map either to a
 * timeout message or to an order-specific no-information message. Disposing the returned
 * Disposable stops the request and any later callback.
 */
package com.pelronia.carsharing.personalcenter.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.personalcenter.dto.UserOrderDto;
import com.pelronia.carsharing.personalcenter.vo.UserOrderVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class GetUserOrderModelImpl implements GetUserOrderModel {
    @Override
    public Disposable getUserOrder(UserOrderVo userOrderVo, final GetUserOrderListener getUserOrderListener) {
        // The request runs on Schedulers.io() and is unsubscribed there too, while results are
        // observed on the main thread for use by the UI.
        return ApiManager.getCarOrders(userOrderVo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<UserOrderDto>>() {
                    @Override
                    public void accept(BaseDto<UserOrderDto> userOrderDtoBaseDto) throws Exception {
                        if (userOrderDtoBaseDto.getCode() == 200) {
                            getUserOrderListener.getUserOrderSuccess(userOrderDtoBaseDto.getData());
                        } else {
                            getUserOrderListener.getUserOrderFailure(userOrderDtoBaseDto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A SocketTimeoutException gets the timeout text; any other error gets the
                        // order-not-loaded text, and the trace is printed.
                        if (throwable instanceof SocketTimeoutException) {
                            getUserOrderListener.getUserOrderFailure("请求超时,请稍候再试");
                        } else {
                            getUserOrderListener.getUserOrderFailure("未获取到订单信息,请稍候再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    public interface GetUserOrderListener {
        void getUserOrderFailure(String errorText);

        void getUserOrderSuccess(UserOrderDto userOrderDto);
    }
}
