/*
 * Redeems a coupon code by calling ApiManager on an IO thread and handing the outcome to a
 * CouponCodeExchangeListener on the Android main thread. Success needs three things together: code
 * 200, non-empty data and a non-empty coupon list. Only then does the listener receive the list of
 * CouponRecordDto. Otherwise the server msg goes to the failure callback, and stream errors map to
 * fixed messages. Disposing the returned Disposable cancels the request.
 */
package com.pelronia.carsharing.personalcenter.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.personalcenter.dto.CouponCodeDto;
import com.pelronia.carsharing.personalcenter.dto.CouponRecordDto;
import com.pelronia.carsharing.personalcenter.vo.CouponCodeExchangeVo;
import com.pelronia.carsharing.utils.EmptyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.List;

public class CouponCodeExchangeModelImpl implements CouponCodeExchangeModel {
    @Override
    public Disposable couponCodeExchange(CouponCodeExchangeVo couponCodeExchangeVo,
                                         final CouponCodeExchangeListener
            couponCodeExchangeListener) {
        return ApiManager.couponCodeExchange(couponCodeExchangeVo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<CouponCodeDto>>() {
                    @Override
                    public void accept(BaseDto<CouponCodeDto> baseDto) throws Exception {
                        // The checks short-circuit left to right, so getCoupons() is read only
                        // after the data has passed the emptiness check. A 200 response with an
                        // empty coupon list still ends in failure, carrying the server msg.
                        if (baseDto.getCode() == 200 &&
                                EmptyUtils.isNotEmpty(baseDto.getData()) && EmptyUtils
                                .isNotEmpty
                                        (baseDto.getData().getCoupons())) {
                            couponCodeExchangeListener.couponCodeExchangeSuccess(baseDto
                                    .getData().getCoupons());
                        } else {
                            couponCodeExchangeListener.couponCodeExchangeFailure(baseDto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A SocketTimeoutException gets the timeout text; any other error gets a
                        // generic no-information text, and the trace is printed afterwards.
                        if (throwable instanceof SocketTimeoutException) {
                            couponCodeExchangeListener.couponCodeExchangeFailure("请求超时,请稍候再试");
                        } else {
                            couponCodeExchangeListener.couponCodeExchangeFailure("未获取到相关信息,请稍候再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * The failure text is either the server's msg or one of the two fixed messages above.
     */
    public interface CouponCodeExchangeListener {
        void couponCodeExchangeSuccess(List<CouponRecordDto> couponRecordDtos);

        void couponCodeExchangeFailure(String errorText);
    }
}
