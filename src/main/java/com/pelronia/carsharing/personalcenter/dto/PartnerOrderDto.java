/*
 * Read-only partner order: an order number and its total fee, kept as an int.
 */
package com.pelronia.carsharing.personalcenter.dto;

/**
 * 合伙人订单，金额单位为分
 */
public class PartnerOrderDto {

    private String orderNo;
    private int totalFee;

    public String getOrderNo() {
        return orderNo;
    }

    public int getTotalFee() {
        return totalFee;
    }
}
