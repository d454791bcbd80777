/*
 * Wraps the joined violation record ids in one string; the joining is done by the caller.
 */
package com.pelronia.carsharing.personalcenter.vo;

import com.pelronia.carsharing.base.BaseVo;

/**
 * 申请违章处理，违章记录id以逗号分隔
 */
public class ViolationRecordVo extends BaseVo {

    private String violationRecordIds;

    public ViolationRecordVo(String violationRecordIds) {
        this.violationRecordIds = violationRecordIds;
    }
}
