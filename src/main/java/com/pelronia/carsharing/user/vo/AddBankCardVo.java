/*
 * Request object for binding a bank card, holding the cardholder's name and ID number, the card's
 * type, number, bank and place, the card's phone number and a verification code, all as strings.
 */
package com.pelronia.carsharing.user.vo;

import com.pelronia.carsharing.base.BaseVo;

/**
 * 添加银行卡
 */
public class AddBankCardVo extends BaseVo {

    private String realName;
    private String bankType;
    private String bankNumber;
    private String idNumber;
    private String verificationCode;
    private String bankMobile;
    private String bankName;
    private String bankPlace;

    /**
     * All eight fields are set only through this constructor, and the class exposes no accessors.
     */
    public AddBankCardVo(String realName, String bankType, String bankNumber, String idNumber, String verificationCode,
                         String bankMobile, String bankName, String bankPlace) {
        this.realName = realName;
        this.bankType = bankType;
        this.bankNumber = bankNumber;
        this.idNumber = idNumber;
        this.verificationCode = verificationCode;
        this.bankMobile = bankMobile;
        this.bankName = bankName;
        this.bankPlace = bankPlace;
    }
}
