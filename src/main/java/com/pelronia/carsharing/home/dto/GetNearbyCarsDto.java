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
        private long sharingCarId;
        private String licence;
        private String brand;
        private int enduranceKm;
        private String spotName;

        public long getSharingCarId() {
            return sharingCarId;
        }

        public String getLicence() {
            return licence;
        }

        public String getBrand() {
            return brand;
        }

        public int getEnduranceKm() {
            return enduranceKm;
        }

        public String getSpotName() {
            return spotName;
        }
    }
}
