/*
 * Read-only record of one unfinished order, carrying ids, the licence, a status string, the
 * distance and duration, and the fee breakdown. It is Serializable, so it can be put in an Intent
 * or a Bundle.
 */
package com.pelronia.carsharing.home.dto;

import java.io.Serializable;

/**
 * 用户订单（未完成）；金额单位为分
 */
public class OrdersEntity implements Serializable {
    /**
     * A boxed Long, so it can be null; sharingCarId is a primitive and defaults to 0 instead.
     */
    private Long orderId;
    private String orderNo;
    private long sharingCarId;
    private String licence;
    private String status;
    /**
     * driveKm is fractional, while durationMinute holds whole minutes.
     */
    private double driveKm;
    private int durationMinute;
    private int kmFee;
    private int durationFee;
    private int serviceFee;
    private int energyFee;
    private int occupyFee;
    /**
     * The totals are stored as given; nothing here computes totalFee or realFee from the other
     * fees.
     */
    private int totalFee;
    private int discountFee;
    private String discountType;
    private int realFee;

    public Long getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getSharingCarId() {
        return sharingCarId;
    }

    public String getLicence() {
        return licence;
    }

    public String getStatus() {
        return status;
    }

    public double getDriveKm() {
        return driveKm;
    }

    public int getDurationMinute() {
        return durationMinute;
    }

    public int getKmFee() {
        return kmFee;
    }

    public int getDurationFee() {
        return durationFee;
    }

    public int getServiceFee() {
        return serviceFee;
    }

    public int getEnergyFee() {
        return energyFee;
    }

    public int getOccupyFee() {
        return occupyFee;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public int getDiscountFee() {
        return discountFee;
    }

    public String getDiscountType() {
        return discountType;
    }

    public int getRealFee() {
        return realFee;
    }
}
