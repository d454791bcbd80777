/*
 * Declares the contract for loading coupon records, reported through CouponRecordListener and
 * cancellable through the returned Disposable.
 */
package com.pelronia.carsharing.personalcenter.model;

import com.pelronia.carsharing.personalcenter.vo.CouponRecordVo;

import io.reactivex.disposables.Disposable;

public interface CouponRecordModel {
    Disposable couponRecord(CouponRecordVo couponRecordVo, CouponRecordModelImpl.CouponRecordListener couponRecordListener);
}
