/*
 * Holds a created order: the order number and the amount to pay in whole fen.
 */
package com.pelronia.carsharing.user.dto;

import java.io.Serializable;

/**
 * 待支付订单（充值、押金），金额单位为分
 */
public class PayOrderDto implements Serializable {

    private String orderNo;
    private int realFee;

    public String getOrderNo() {
        return orderNo;
    }

    public int getRealFee() {
        return realFee;
    }
}
