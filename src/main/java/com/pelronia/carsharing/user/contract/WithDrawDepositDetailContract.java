/*
 * Only the model side of withdrawal records is defined here: a query that takes a
 * QueryWithdrawRecordVo and reports to a listener.
 */
package com.pelronia.carsharing.user.contract;

import com.pelronia.carsharing.user.dto.QueryWithdrawRecordDto;
import com.pelronia.carsharing.user.vo.QueryWithdrawRecordVo;

import io.reactivex.disposables.Disposable;

/**
 * 提现纪录
 */
public interface WithDrawDepositDetailContract {

    interface Model {
        /**
         * Returns a Disposable for cancelling; the result arrives through the listener.
         */
        Disposable queryWithdrawRecord(QueryWithdrawRecordVo vo, GetWithDrawDepositDetailListener listener);
    }

    interface GetWithDrawDepositDetailListener {
        void getWithDrawDepositDetailSuccess(QueryWithdrawRecordDto dto);

        void getWithDrawDepositDetailFail(String msg);
    }
}
