/*
 * Callback contract for creating a recharge order: success delivers the payment order, and failure
 * passes a message plus the server state code.
 */
package com.pelronia.carsharing.user.view;

import com.pelronia.carsharing.base.BaseView;
import com.pelronia.carsharing.user.dto.PayOrderDto;

/**
 * 生成充值订单
 */
public interface RechargeOrderView extends BaseView {

    void rechargeOrderSuccess(PayOrderDto payOrderDto);

    //state为服务端返回的code，1001表示未缴纳押金
    void rechargeOrderFailure(String failureMessage, int state);
}
