/*
 * Only the model side of withdrawing to a bank card is defined here: a request and a listener with
 * success and failure callbacks.
 */
package com.pelronia.carsharing.user.contract;

import com.pelronia.carsharing.user.vo.WithDrawBankVo;

import io.reactivex.disposables.Disposable;

/**
 * 提现到银行卡
 */
public interface WithdrawBankContract {

    interface Model {
        Disposable withdrawBank(WithDrawBankVo vo, GetWithDrawBankListener listener);
    }

    interface GetWithDrawBankListener {
        void onGetWithDrawBankSuccess(String msg);

        void onGetWithDrawBankFail(String msg);
    }
}
