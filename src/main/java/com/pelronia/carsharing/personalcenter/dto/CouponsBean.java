/*
 * Wraps one page of coupon records in a single coupons list.
 */
package com.pelronia.carsharing.personalcenter.dto;

import java.util.List;

/**
 * 优惠券记录列表(一页)
 */
public class CouponsBean {

    private List<CouponRecordDto> coupons;

    public List<CouponRecordDto> getCoupons() {
        return coupons;
    }
}
