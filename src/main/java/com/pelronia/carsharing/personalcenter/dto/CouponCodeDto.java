/*
 * Carries the coupons received from a code exchange as a list of CouponRecordDto.
 */
package com.pelronia.carsharing.personalcenter.dto;

import java.util.List;

/**
 * 优惠码兑换结果
 */
public class CouponCodeDto {

    private List<CouponRecordDto> coupons;

    public List<CouponRecordDto> getCoupons() {
        return coupons;
    }
}
