/*
 * Wraps the list of cards; getBanks returns null if the field was never filled.
 */
package com.pelronia.carsharing.user.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 可提现银行卡列表
 */
public class GetBankCardDto implements Serializable {

    private List<MyBankCardDto> banks;

    public List<MyBankCardDto> getBanks() {
        return banks;
    }
}
