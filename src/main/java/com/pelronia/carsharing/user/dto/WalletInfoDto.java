/*
 * Read-only wallet snapshot. It holds balance, deposit and coupon count, a deposit status enum, a
 * withdrawal flag and linked bank cards; all amounts are int fen.
 */
package com.pelronia.carsharing.user.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 钱包信息，金额单位为分
 */
public class WalletInfoDto implements Serializable {

    private int balance;
    private int pledgeAmount;
    private int couponCount;
    /**
     * Null if not filled, and none of the three values.
     */
    private PledgeAmountStatus pledgeAmountStatus;
    /**
     * A primitive, so it reads false when absent.
     */
    private boolean withdrawStatus;
    private List<MyBankCardDto> bankcards;

    //押金状态
    public enum PledgeAmountStatus {
        PLEDGEAMOUNT_NONE, PLEDGEAMOUNT_NORMAL, PLEDGEAMOUNT_REFUND
    }

    public int getBalance() {
        return balance;
    }

    public int getPledgeAmount() {
        return pledgeAmount;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public PledgeAmountStatus getPledgeAmountStatus() {
        return pledgeAmountStatus;
    }

    public boolean isWithdrawStatus() {
        return withdrawStatus;
    }

    public List<MyBankCardDto> getBankcards() {
        return bankcards;
    }
}
