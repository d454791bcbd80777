/*
 * Request object for a bank withdrawal, holding the target card's id and the amount as an Integer
 * in cents, so an amount of 12.50 is sent as 1250.
 */
package com.pelronia.carsharing.user.vo;

import com.pelronia.carsharing.base.BaseVo;

/**
 * 提现到银行卡，金额单位为分
 */
public class WithDrawBankVo extends BaseVo {

    private Long bankId;
    private Integer amount;

    public WithDrawBankVo(Long bankId, Integer amount) {
        this.bankId = bankId;
        this.amount = amount;
    }
}
