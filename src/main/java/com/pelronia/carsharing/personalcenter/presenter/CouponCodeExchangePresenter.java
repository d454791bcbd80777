package com.pelronia.carsharing.personalcenter.presenter;

/**
 * Redeems the code that the view currently holds.
 */
public interface CouponCodeExchangePresenter {
    void couponCodeExchange();
}
