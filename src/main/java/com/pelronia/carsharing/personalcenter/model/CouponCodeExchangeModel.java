/*
 * Declares the contract for redeeming a coupon code, returning a Disposable and reporting redeemed
 * coupons or an error through CouponCodeExchangeListener.
 */
package com.pelronia.carsharing.personalcenter.model;

import com.pelronia.carsharing.personalcenter.vo.CouponCodeExchangeVo;

import io.reactivex.disposables.Disposable;

public interface CouponCodeExchangeModel {
    Disposable  couponCodeExchange(CouponCodeExchangeVo couponCodeExchangeVo, CouponCodeExchangeModelImpl
            .CouponCodeExchangeListener couponCodeExchangeListener);
}
