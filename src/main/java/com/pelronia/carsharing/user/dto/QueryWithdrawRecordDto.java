/*
 * Wraps a list of withdrawal records; the list is null if it was never filled.
 */
package com.pelronia.carsharing.user.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 提现纪录
 */
public class QueryWithdrawRecordDto implements Serializable {

    private List<FindWithdrawEntity> records;

    public List<FindWithdrawEntity> getRecords() {
        return records;
    }
}
