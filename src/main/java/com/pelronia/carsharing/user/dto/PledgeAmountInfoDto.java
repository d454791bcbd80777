/*
 * Holds the single deposit amount, in fen, with a getter only.
 */
package com.pelronia.carsharing.user.dto;

import java.io.Serializable;

/**
 * 押金信息，金额单位为分
 */
public class PledgeAmountInfoDto implements Serializable {

    private int pledgeAmount;

    public int getPledgeAmount() {
        return pledgeAmount;
    }
}
