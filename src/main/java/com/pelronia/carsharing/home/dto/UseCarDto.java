/*
 * Result of the pick-up call; it is Serializable, so it can be put in an Intent or a Bundle.
 */
package com.pelronia.carsharing.home.dto;

import java.io.Serializable;

/**
 * 用车结果：待第三方支付的订单号与金额（分）
 */
public class UseCarDto implements Serializable {

    private String orderNo;
    private int realFee;

    public String getOrderNo() {
        return orderNo;
    }

    public int getRealFee() {
        return realFee;
    }
}
