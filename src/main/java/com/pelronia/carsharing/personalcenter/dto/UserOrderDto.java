/*
 * One page of rental orders. The outer type is not Serializable, but OrderListBean and
 * SharingSpotBean are. A single order can therefore be put into an Intent while the page wrapper
 * cannot.
 */
package com.pelronia.carsharing.personalcenter.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 用车订单列表(一页)，金额单位为分
 */
public class UserOrderDto {

    private List<OrderListBean> orderList;

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    /**
     * Every fee field is an int, while driveKm is a double and durationMinute an int.
     */
    public static class OrderListBean implements Serializable {
        private String orderNo;
        private String licence;
        private String appointDate;
        private String cancelAppointDate;
        private String endDate;
        /**
         * Start and end spots share SharingSpotBean, which carries only an address.
         */
        private SharingSpotBean startSharingSpot;
        private SharingSpotBean endSharingSpot;
        private double driveKm;
        private int durationMinute;
        /**
         * kmFee through energyFee are separate int components. totalFee, discountFee and realFee
         * are kept as their own fields, and the class computes none of them.
         */
        private int kmFee;
        private int durationFee;
        private int serviceFee;
        private int occupyFee;
        private int energyFee;
        private int totalFee;
        /**
         * discountType, payStatus and status are raw strings, and their allowed values are not
         * defined in this class.
         */
        private String discountType;
        private int discountFee;
        private int realFee;
        private String payStatus;
        private String status;

        public String getOrderNo() {
            return orderNo;
        }

        public String getLicence() {
            return licence;
        }

        public String getAppointDate() {
            return appointDate;
        }

        public String getCancelAppointDate() {
            return cancelAppointDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public SharingSpotBean getStartSharingSpot() {
            return startSharingSpot;
        }

        public SharingSpotBean getEndSharingSpot() {
            return endSharingSpot;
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

        public int getOccupyFee() {
            return occupyFee;
        }

        public int getEnergyFee() {
            return energyFee;
        }

        public int getTotalFee() {
            return totalFee;
        }

        public String getDiscountType() {
            return discountType;
        }

        public int getDiscountFee() {
            return discountFee;
        }

        public int getRealFee() {
            return realFee;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * 取还车网点
     */
    public static class SharingSpotBean implements Serializable {
        /**
         * The only spot detail kept; a null address is passed through unchanged.
         */
        private String address;

        public String getAddress() {
            return address;
        }
    }
}
