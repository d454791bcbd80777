/*
 * Request to start using a car. UseCarPresenterImpl.useCar fills it from the view, and the boxed
 * ids and strings are stored unchanged, so any may be null.
 */
package com.pelronia.carsharing.home.vo;

import com.pelronia.carsharing.base.BaseVo;

/**
 * 用车
 */
public class UseCarVo extends BaseVo {

    private Long sharingCarId;
    private Long orderId;
    private String payChannel;
    private String pickupOps;

    public UseCarVo(Long sharingCarId, Long orderId, String payChannel, String pickupOps) {
        this.sharingCarId = sharingCarId;
        this.orderId = orderId;
        this.payChannel = payChannel;
        this.pickupOps = pickupOps;
    }
}
