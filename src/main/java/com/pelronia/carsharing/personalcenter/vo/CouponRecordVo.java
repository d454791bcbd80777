/*
 * Request for one page of coupon records filtered by usage status. Both fields are fixed at
 * construction and have no getters.
 */
package com.pelronia.carsharing.personalcenter.vo;

import com.pelronia.carsharing.base.BaseVo;

/**
 * 优惠券记录，usageStatus: UNUSED/USED/EXPIRED，pageNo从1开始
 */
public class CouponRecordVo extends BaseVo {

    private String usageStatus;
    private int pageNo;

    public CouponRecordVo(String usageStatus, int pageNo) {
        this.usageStatus = usageStatus;
        this.pageNo = pageNo;
    }
}
