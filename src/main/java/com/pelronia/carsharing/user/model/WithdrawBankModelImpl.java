/*
 * Submits a bank withdrawal through ApiManager on the io scheduler and reports the outcome on the
 * Android main thread to a WithdrawBankContract listener. Only the reply code decides success; the
 * body's data is never read.
 */
package com.pelronia.carsharing.user.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.user.contract.WithdrawBankContract;
import com.pelronia.carsharing.user.vo.WithDrawBankVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class WithdrawBankModelImpl implements WithdrawBankContract.Model {
    /**
     * The returned Disposable lets the caller cancel the request before the listener is called.
     */
    @Override
    public Disposable withdrawBank(WithDrawBankVo withDrawBankVo, final WithdrawBankContract.GetWithDrawBankListener listener) {
        return ApiManager.withdrawBank(withDrawBankVo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto>() {
                    @Override
                    public void accept(BaseDto baseDto) throws Exception {
                        if (baseDto.getCode() == 200) {
                            // On success the listener gets a fixed message rather than the
                            // server's msg, so any text the server sends with a 200 reply is
                            // dropped.
                            listener.onGetWithDrawBankSuccess("操作成功");
                        } else {
                            listener.onGetWithDrawBankFail(baseDto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Timeouts and other errors get separate fixed messages, and the stack
                        // trace is printed after the listener is told.
                        if (e instanceof SocketTimeoutException) {
                            listener.onGetWithDrawBankFail("请求超时,请稍候再试");
                        } else {
                            listener.onGetWithDrawBankFail("操作失败,请稍候再试");
                        }
                        e.printStackTrace();
                    }
                });
    }
}
