/*
 * Fetches coupon records through ApiManager on an IO thread and reports them to a
 * CouponRecordListener on the Android main thread. A 200 response with non-empty data yields the
 * CouponsBean. A 200 response with empty data produces the same fixed no-information message as a
 * non-timeout network error. A non-200 code passes the server msg to the failure callback. The
 * returned Disposable cancels the call.
 */
package com.pelronia.carsharing.personalcenter.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.personalcenter.dto.CouponsBean;
import com.pelronia.carsharing.personalcenter.vo.CouponRecordVo;
import com.pelronia.carsharing.utils.EmptyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class CouponRecordModelImpl implements CouponRecordModel {
    @Override
    public Disposable couponRecord(CouponRecordVo couponRecordVo, final CouponRecordListener couponRecordListener) {
        return ApiManager.couponRecordS(couponRecordVo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<CouponsBean>>() {
                    @Override
                    public void accept(BaseDto<CouponsBean> couponsBeanBaseDto) throws Exception {
                        if (couponsBeanBaseDto.getCode() == 200) {
                            // Data that EmptyUtils judges empty is reported as a failure instead
                            // of being forwarded, so the success callback only gets data that
                            // passed this check.
                            if (EmptyUtils.isNotEmpty(couponsBeanBaseDto.getData())) {
                                couponRecordListener.couponRecordSuccess(couponsBeanBaseDto
                                        .getData());
                            } else {
                                couponRecordListener.couponRecordFailure("未获取到相关信息,请稍候再试");
                            }
                        } else {
                            couponRecordListener.couponRecordFailure(couponsBeanBaseDto
                                    .getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Timeouts get their own message. All other errors share the message used
                        // for empty data above, so the listener cannot tell the two cases apart.
                        if (throwable instanceof SocketTimeoutException) {
                            couponRecordListener.couponRecordFailure("请求超时,请稍候再试");
                        } else {
                            couponRecordListener.couponRecordFailure("未获取到相关信息,请稍候再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * The failure parameter is plain display text: either the server msg or one of the fixed
     * messages in this class.
     */
    public interface CouponRecordListener {
        void couponRecordSuccess(CouponsBean couponsBean);

        void couponRecordFailure(String errorTxt);
    }
}
