/*
 * Request body holding the single exchange code, set once in the constructor.
 */
package com.pelronia.carsharing.personalcenter.vo;

import com.pelronia.carsharing.base.BaseVo;

/**
 * 优惠码兑换
 */
public class CouponCodeExchangeVo extends BaseVo {

    private String exCode;

    public CouponCodeExchangeVo(String exCode) {
        this.exCode = exCode;
    }
}
