/*
 * Screen contract for redeeming a coupon code: it supplies the code string, then receives the
 * resulting coupon record list or a failure message.
 */
package com.pelronia.carsharing.personalcenter.view;

import com.pelronia.carsharing.base.BaseView;
import com.pelronia.carsharing.personalcenter.dto.CouponRecordDto;

import java.util.List;

public interface CouponCodeExchangeView extends BaseView{
    /**
     * 优惠码
     * @return
     */
    String exCode();

    /**
     * 优惠码兑换成功
     * @param list
     */
    void couponCodeExchangeSuccess(List<CouponRecordDto> list);
    /**
     * 优惠码兑换失败
     * @param message
     */
    void couponCodeExchangeFailure(String message);

}
