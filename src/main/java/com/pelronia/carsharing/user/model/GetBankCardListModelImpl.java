/*
 * Fetches the user's bank card list and reports it through a success or failure callback on the
 * Android main thread. The request is subscribed on the io scheduler, and the returned Disposable
 * lets the caller cancel it. Success needs code 200, data that is not empty, and a banks
 * collection that is not empty. Everything else becomes a failure message. Network errors are
 * mapped to fixed messages, with timeouts told apart from other errors.
 */
package com.pelronia.carsharing.user.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.user.contract.GetBankCardListContract;
import com.pelronia.carsharing.user.dto.GetBankCardDto;
import com.pelronia.carsharing.user.vo.GetBankCardVo;
import com.pelronia.carsharing.utils.EmptyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

/**
 * 获取银行卡列表接口实现层
 */

public class GetBankCardListModelImpl implements GetBankCardListContract.Model {


    @Override
    public Disposable getBankCardList(GetBankCardVo vo, final GetBankCardListContract.GetBankCardListListener listener) {
        return ApiManager.queryBankAccounts(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<GetBankCardDto>>() {
                    @Override
                    public void accept(BaseDto<GetBankCardDto> dto) throws Exception {
                        if (dto.getCode() == 200){
                            // Data that fails EmptyUtils.isNotEmpty and banks that fail it end in
                            // the same fixed message, so the listener cannot tell these two cases
                            // apart.
                            if (EmptyUtils.isNotEmpty(dto.getData())){
                                // An empty banks collection reaches the listener as a failure, not
                                // as a successful empty list.
                                if (EmptyUtils.isNotEmpty(dto.getData().getBanks())){
                                    listener.onGetBankCardListSuccess(dto.getData().getBanks());
                                }else{
                                    listener.onGetBankCardListFail("未获取到相关信息,请稍候再试");
                                }
                            }else{
                                listener.onGetBankCardListFail("未获取到相关信息,请稍候再试");
                            }


                        }else{
                            // For any code other than 200, the server's msg is forwarded as it is,
                            // and the data is not examined.
                            listener.onGetBankCardListFail(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A SocketTimeoutException gets a timeout message. Any other Throwable
                        // uses the same no-data message as an empty reply, and the stack trace is
                        // printed afterwards.
                        if (e instanceof SocketTimeoutException){
                            listener.onGetBankCardListFail("请求超时,请稍候再试");
                        }else {
                            listener.onGetBankCardListFail("未获取到相关信息,请稍候再试");
                        }
                        e.printStackTrace();
                    }
                });
    }

}
