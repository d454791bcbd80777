/*
 * Callback contract with three success and failure pairs: deposit refund, cancelling a deposit
 * refund, and refunding the wallet balance.
 */
package com.pelronia.carsharing.user.view;

import com.pelronia.carsharing.base.BaseView;

/**
 * 押金退还、取消退还、钱包余额退款
 */
public interface RefundPledgeAmountView extends BaseView {

    /**
     * Takes no arguments, unlike the other success hooks, which each receive a message.
     */
    void refundAmountSuccess();

    void refundAmountFailure(String error);

    void cancelRefundPledgeAmountSuccess(String message);

    void cancelRefundPledgeAmountFail(String message);

    //钱包余额退款
    void RefundPledgeAmountSuccess(String message);

    void RefundPledgeAmountFail(String message);
}
