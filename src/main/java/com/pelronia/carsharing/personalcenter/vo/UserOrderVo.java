/*
 * Request for one page of rental orders with a query status string, matching IllegalVo field for
 * field.
 */
package com.pelronia.carsharing.personalcenter.vo;

import com.pelronia.carsharing.base.BaseVo;

/**
 * 用车订单，pageNo从1开始
 */
public class UserOrderVo extends BaseVo {

    private int pageNo;
    private String queryStat;

    public UserOrderVo(int pageNo, String queryStat) {
        this.pageNo = pageNo;
        this.queryStat = queryStat;
    }
}
