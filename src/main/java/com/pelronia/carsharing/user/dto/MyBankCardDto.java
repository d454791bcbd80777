/*
 * Read-only bank card: id, bank name and card number, with no setters.
 */
package com.pelronia.carsharing.user.dto;

import java.io.Serializable;

/**
 * 银行卡
 */
public class MyBankCardDto implements Serializable {

    /**
     * A boxed Long, so it can be null; unboxing it would throw.
     */
    private Long id;
    private String bankName;
    private String bankNumber;

    public Long getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNumber() {
        return bankNumber;
    }
}
