/*
 * Declares the wallet operations a presenter offers: wallet info, paged records filtered by type,
 * recharge orders, payment using a caller-supplied view, Handler and pay type, pledge refund with
 * its cancellation and details, withdrawal, and a pledge order lookup by id.
 */
package com.pelronia.carsharing.user.presenter;

import android.os.Handler;

import com.pelronia.carsharing.Constant;
import com.pelronia.carsharing.user.dto.WalletRecordDto;
import com.pelronia.carsharing.user.view.PayView;

public interface WalletAboutPresenter {
    void getWalletInfo();

    void getWalletRecords(int page, WalletRecordDto.Type type);

    void rechargeOrder(int type, String money, String remark);

    void appOtherPay(String type, int money, String remark, int id, PayView view,
                     Handler handler, Constant.PayType payType);

    void refundPledgeAmount();

    void cancelRefundPledgeAmount();

    void pledgeAmountInfo();

    void chargingWalletWithdraw();

    void getPledgeAmountOrder(int id);
}
