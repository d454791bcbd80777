/*
 * One page of traffic violation records. IllegalDto, unlike the order beans, is not Serializable.
 */
package com.pelronia.carsharing.personalcenter.dto;

import java.util.List;

/**
 * 违章记录列表(一页)
 */
public class VoilationLicensesDto {

    private List<IllegalDto> voilationLicenses;

    public List<IllegalDto> getVoilationLicenses() {
        return voilationLicenses;
    }

    /**
     * 违章记录，罚款单位为分；status: UNHANDLED 未处理, HANDLED 已处理, 其余为处理中
     */
    public static class IllegalDto {
        /**
         * A long id, unlike the int ids in the survey model. ViolationRecordVo expects ids like
         * this joined with commas.
         */
        private long id;
        private String licence;
        private String violationDate;
        private String address;
        private String behavior;
        private int fine;
        /**
         * points is a plain int count kept next to fine; neither value is validated here.
         */
        private int points;
        private String status;

        public long getId() {
            return id;
        }

        public String getLicence() {
            return licence;
        }

        public String getViolationDate() {
            return violationDate;
        }

        public String getAddress() {
            return address;
        }

        public String getBehavior() {
            return behavior;
        }

        public int getFine() {
            return fine;
        }

        public int getPoints() {
            return points;
        }

        public String getStatus() {
            return status;
        }
    }
}
