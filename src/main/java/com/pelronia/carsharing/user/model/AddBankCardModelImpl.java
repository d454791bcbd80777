/*
 * Sends an add-bank-card request and turns its outcome into exactly one listener callback. The
 * request runs on the io scheduler, and results are delivered on the Android main thread. A reply
 * with code 200 reports success with the server's msg. Any other code, or any error, reports
 * failure. The returned Disposable is the caller's handle for cancelling the request.
 */
package com.pelronia.carsharing.user.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.user.contract.AddBankCardContract;
import com.pelronia.carsharing.user.vo.AddBankCardVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

/**
 * 添加银行卡接口实现层
 */

public class AddBankCardModelImpl implements AddBankCardContract.Model {
    @Override
    public Disposable addBankCard(AddBankCardVo vo, final AddBankCardContract.AddBankCardListener listener) {
        return ApiManager.addBank(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto>() {
                    @Override
                    public void accept(BaseDto dto) throws Exception {
                        // Only code 200 counts as success, and the server's msg is passed through
                        // unchanged in both branches. For example, a reply with code 500 hands its
                        // msg to onAddBankCardFail.
                        if (dto.getCode() == 200){
                            listener.onAddBankCardSuccess(dto.getMsg());
                        }else{
                            listener.onAddBankCardFail(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Errors never reach the listener as a raw Throwable. A timeout gets its
                        // own message, and every other Throwable gets a generic one.
                        if (e instanceof SocketTimeoutException){
                            listener.onAddBankCardFail("请求超时,请稍候再试");
                        }else{
                            listener.onAddBankCardFail("操作失败,请稍候再试");
                        }
                        e.printStackTrace();
                    }
                });
    }
}
