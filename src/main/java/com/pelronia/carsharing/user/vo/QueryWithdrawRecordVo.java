/*
 * Request object carrying only the page number for a withdrawal record query.
 */
package com.pelronia.carsharing.user.vo;

import com.pelronia.carsharing.base.BaseVo;

/**
 * 查询提现纪录
 */
public class QueryWithdrawRecordVo extends BaseVo {

    private Integer pageNo;

    public QueryWithdrawRecordVo(Integer pageNo) {
        this.pageNo = pageNo;
    }
}
