/*
 * Lists the recharge amounts offered, each kept as an int amount in fen.
 */
package com.pelronia.carsharing.user.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 充值配置
 */
public class RechargeConfigBean implements Serializable {

    private List<RechargeConfigDto> allConfig;

    public List<RechargeConfigDto> getAllConfig() {
        return allConfig;
    }

    /**
     * One recharge option; no setter exists, so amount stays 0 unless filled by reflection.
     */
    public static class RechargeConfigDto implements Serializable {
        //充值金额（分）
        private int amount;

        public int getAmount() {
            return amount;
        }
    }
}
