/*
 * Declares the wallet page's server calls, covering pledge amount orders and refunds, withdrawal,
 * wallet records and info, and recharge orders. Each call pairs with a nested listener that holds
 * one success callback and one failure callback. Every call returns void, so results arrive only
 * through the listener and the caller gets no handle to cancel a request.
 */
package com.pelronia.carsharing.user.model;

import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.user.dto.PayOrderDto;
import com.pelronia.carsharing.user.dto.PledgeAmountInfoDto;
import com.pelronia.carsharing.user.dto.WalletInfoDto;
import com.pelronia.carsharing.user.dto.WalletRecordDto;

/**
 * 钱包页面相关接口
 */

public interface WalletAboutModel {

    /**
     * payType is passed separately from vo, and on success the listener receives a PayOrderDto.
     */
    void getPledgeAmountOrder(BaseVo vo, String payType, GetPledgeAmountOrderListener listener);

    interface GetPledgeAmountOrderListener{
        void getPledgeAmountOrderSuccess(PayOrderDto data);
        void getPledgeAmountOrderFailure(String msg);
    }

    void refundPledgeAmount(BaseVo vo,RefundAmountListener listener);

    interface RefundAmountListener{
        /**
         * refundAmountSuccess carries no data or message, unlike the other success callbacks in
         * this interface.
         */
        void refundAmountSuccess();
        void refundAmountFailure(String msg);
    }

    void cancelRefundPledgeAmount(BaseVo vo,CancelRefundPledgeAmountListener listener);

    interface CancelRefundPledgeAmountListener{
        void cancelRefundPledgeAmountSuccess(String msg);
        void cancelRefundPledgeAmountFail(String msg);
    }

    void chargingWalletWithdraw(BaseVo vo, ChargingWalletWithdrawListener listener);

    interface  ChargingWalletWithdrawListener{
        void chargingWalletWithdrawSuccess(String msg);
        void chargingWalletWithdrawFailure(String msg);
    }

    /**
     * Both createDate and type are sent. The result arrives as one WalletRecordDto, not a list.
     */
    void getWalletRecords(BaseVo vo, String createDate, WalletRecordDto.Type type, GetWalletRecordsListener listener);

    interface GetWalletRecordsListener{
        void getRecordsSuccess(WalletRecordDto data);
        void getRecordsFailure(String msg);
    }

    void getWalletInfo(BaseVo vo, GetWalletInfoListener listener);

    interface GetWalletInfoListener{
        void getWalletInfoSuccess(WalletInfoDto data);
        void getWalletInfoFailure(String msg);
    }

    /**
     * pledgeAmountInfo is the only call here that takes no BaseVo.
     */
    void pledgeAmountInfo(PledgeAmountInfoListener listener);

    interface PledgeAmountInfoListener{
        void pledgeAmountInfoSuccess(PledgeAmountInfoDto data);
        void pledgeAmountInfoFailure(String msg);
    }


    /**
     * generate rechargeOrder
     */
    void rechargeOrder(BaseVo vo, String type, String id, String count, RechargeOrderListener listener);

    /**
     * rechargeOrderFailure is the only failure callback here that also receives a numeric code,
     * which comes after the msg.
     */
    interface RechargeOrderListener{
        void rechargeOrderSuccess(PayOrderDto data);
        void rechargeOrderFailure(String msg, int code);
    }

}
