/*
 * Declares paged loading of coupon records plus a refresh that restarts from the first page.
 */
package com.pelronia.carsharing.personalcenter.presenter;

public interface CouponRecordPresenter {
    void couponRecord();
    void couponRecordRefresh();
}
