/*
 * Holds one withdrawal record as plain fields with getters only. No setter or constructor assigns
 * them, so they hold values only when filled by reflection.
 */
package com.pelronia.carsharing.user.dto;

import java.io.Serializable;

/**
 * 提现（退款）记录，status为NEW、SUCCESS、FAILD，金额单位为分
 */
public class FindWithdrawEntity implements Serializable {

    /**
     * A plain String rather than an enum, so compare it with equals.
     */
    private String status;
    private String remark;
    private String createDate;
    private String finishDate;
    private String modifyDate;
    /**
     * Both amounts are whole fen, e.g. 5000 is 50 yuan.
     */
    private int applyAmount;
    private int returnalbeAmount;

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public int getApplyAmount() {
        return applyAmount;
    }

    public int getReturnalbeAmount() {
        return returnalbeAmount;
    }
}
