package com.pelronia.carsharing.user.dto;

import java.io.Serializable;

/**
 * 银行卡
 */
public class MyBankCardDto implements Serializable {

    private Long id;
    private String realName;
    private String bankName;
    private String bankNumber;
    private String bankType;

    public Long getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public String getBankType() {
        return bankType;
    }
}
