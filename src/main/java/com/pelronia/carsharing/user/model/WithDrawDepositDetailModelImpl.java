/*
 * Queries withdrawal record details through ApiManager and reports the result to a
 * WithDrawDepositDetailContract listener. The request runs on the io scheduler and callbacks are
 * delivered on the Android main thread. Success requires code 200 and data that EmptyUtils reports
 * as non-empty; other replies and transport errors reach the failure callback.
 */
package com.pelronia.carsharing.user.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.user.contract.WithDrawDepositDetailContract;
import com.pelronia.carsharing.user.dto.QueryWithdrawRecordDto;
import com.pelronia.carsharing.user.vo.QueryWithdrawRecordVo;
import com.pelronia.carsharing.utils.EmptyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class WithDrawDepositDetailModelImpl implements WithDrawDepositDetailContract.Model {
    /**
     * Returns the subscription's Disposable so the caller can cancel the request, for example when
     * its screen closes, and stop the listener from being called afterwards.
     */
    @Override
    public Disposable queryWithdrawRecord(QueryWithdrawRecordVo queryWithdrawRecordVo, final WithDrawDepositDetailContract.GetWithDrawDepositDetailListener listener) {
        return ApiManager.queryWithdrawRecord(queryWithdrawRecordVo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<QueryWithdrawRecordDto>>() {
                    @Override
                    public void accept(BaseDto<QueryWithdrawRecordDto> dto) throws Exception {
                        // A 200 reply with empty data uses the same message as a non-timeout
                        // transport error, so the listener cannot tell these two cases apart from
                        // the text.
                        if (dto.getCode() == 200) {
                            if (EmptyUtils.isNotEmpty(dto.getData())) {
                                listener.getWithDrawDepositDetailSuccess(dto.getData());
                            } else {
                                listener.getWithDrawDepositDetailFail("未获取到相关信息,请稍候再试");
                            }
                        } else {
                            listener.getWithDrawDepositDetailFail(dto.getMsg());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (e instanceof SocketTimeoutException) {
                            listener.getWithDrawDepositDetailFail("请求超时,请稍候再试");
                        } else {
                            listener.getWithDrawDepositDetailFail("未获取到相关信息,请稍候再试");
                        }
                        // The stack trace is printed only after the listener has been notified.
                        e.printStackTrace();
                    }
                });
    }
}
