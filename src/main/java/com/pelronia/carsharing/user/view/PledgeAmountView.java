/*
 * Callback contract for the deposit flow, with one success and failure pair for fetching deposit
 * info and another for creating the deposit payment order.
 */
package com.pelronia.carsharing.user.view;

import com.pelronia.carsharing.base.BaseView;
import com.pelronia.carsharing.user.dto.PayOrderDto;
import com.pelronia.carsharing.user.dto.PledgeAmountInfoDto;

/**
 * 缴纳押金
 */
public interface PledgeAmountView extends BaseView {

    void pledgeAmountInfoSuccess(PledgeAmountInfoDto dto);

    void pledgeAmountInfoFailure(String msg);

    void getPledgeAmountOrderSuccess(PayOrderDto dto);

    void getPledgeAmountOrderFailure(String msg);
}
