/*
 * Request for one page of violation records plus a query status string. The fields are set only by
 * the constructor.
 */
package com.pelronia.carsharing.personalcenter.vo;

import com.pelronia.carsharing.base.BaseVo;

/**
 * 违章记录，pageNo从1开始
 */
public class IllegalVo extends BaseVo {

    private int pageNo;
    private String queryStat;

    public IllegalVo(int pageNo, String queryStat) {
        this.pageNo = pageNo;
        this.queryStat = queryStat;
    }
}
