/*
 * Screen contract for coupon records: it supplies a usage status string and receives a record
 * list, a failure message, or a separate message when no more records exist.
 */
package com.pelronia.carsharing.personalcenter.view;

import com.pelronia.carsharing.base.BaseView;
import com.pelronia.carsharing.personalcenter.dto.CouponRecordDto;

import java.util.List;

public interface CouponRecordView extends BaseView{

    String usageStatus();

    /**
     * 优惠券记录列表
     * @param list
     */
    void couponRecordSuccess(List<CouponRecordDto> list);
    /**
     * 优惠券记录列表失败
     * @param message
     */
    void couponRecordFailure(String message);
    /**
     * 没有更多优惠券记录列表
     * @param message
     */
    void couponRecordNoMore(String message);

}
