/*
 * Read-only coupon record. It is Serializable so it can travel in an Intent or Bundle.
 */
package com.pelronia.carsharing.personalcenter.dto;

import java.io.Serializable;

/**
 * 优惠券记录，金额单位为分
 */
public class CouponRecordDto implements Serializable {

    private String couponName;
    /**
     * Whole fen; CouponsAdapter multiplies it by 0.01 for display.
     */
    private int amount;
    private String startDate;
    private String endDate;

    public String getCouponName() {
        return couponName;
    }

    public int getAmount() {
        return amount;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
