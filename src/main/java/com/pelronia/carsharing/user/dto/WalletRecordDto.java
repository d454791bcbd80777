/*
 * Holds one page of wallet records; each record carries a type, an amount in fen, a title and a
 * date string.
 */
package com.pelronia.carsharing.user.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 钱包流水（一页），金额单位为分
 */
public class WalletRecordDto implements Serializable {

    private List<WalletRecord> records;

    //流水类型：支付、充值、退款
    public enum Type {
        PAY, RECHARGE, RETURN
    }

    public List<WalletRecord> getRecords() {
        return records;
    }

    public static class WalletRecord implements Serializable {
        /**
         * May be null. The list adapter then shows it with "-", the same as PAY and RETURN.
         */
        private Type type;
        private int amount;
        private String title;
        private String createDate;

        public Type getType() {
            return type;
        }

        public int getAmount() {
            return amount;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
