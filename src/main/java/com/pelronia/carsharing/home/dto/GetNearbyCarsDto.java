/*
 * Wraps the car list that MapFragment turns into rows of licence, brand and range; the list is
 * null when nothing set it.
 */
package com.pelronia.carsharing.home.dto;

import java.util.List;

/**
 * 附近（或网点）车辆
 */
public class GetNearbyCarsDto {
    private List<SharingCarEntity> sharingCarList;

    public List<SharingCarEntity> getSharingCarList() {
        return sharingCarList;
    }

    /**
     * 车辆；enduranceKm 为剩余续航（公里）
     */
    public static class SharingCarEntity {
        private String licence;
        private String brand;
        /**
         * Whole kilometers; for example, 120 appears as 续航120公里 in the map's car list.
         */
        private int enduranceKm;

        public String getLicence() {
            return licence;
        }

        public String getBrand() {
            return brand;
        }

        public int getEnduranceKm() {
            return enduranceKm;
        }
    }
}
