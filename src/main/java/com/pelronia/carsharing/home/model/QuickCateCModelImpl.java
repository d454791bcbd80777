/*
 * Loads the quick menu through ApiManager and hands it to the QuickCateListener defined in
 * QuickCateCModel. The request runs on the RxJava IO scheduler, the callbacks run on the Android
 * main thread, and the returned Disposable lets the caller cancel.
 */
package com.pelronia.carsharing.home.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.home.dto.QuickCateDto;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

/**
 * 获取快捷菜单的实现类
 */
public class QuickCateCModelImpl implements QuickCateCModel {
    @Override
    public Disposable quickCate(BaseVo vo, final QuickCateListener listener) {
        return ApiManager
                .quickCate(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<QuickCateDto>>() {
                    @Override
                    public void accept(BaseDto<QuickCateDto> dto) throws Exception {
                        // Code 200 passes the QuickCateDto as is, null included. Other codes pass
                        // the server's message to the failure callback.
                        if (dto.getCode()==200){
                            listener.quickCateSuccess(dto.getData());
                        }else {
                            listener.quickCateFailuer(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A SocketTimeoutException gets the timeout text and anything else,
                        // including an exception from the success branch, the generic text.
                        if (throwable instanceof SocketTimeoutException) {
                            listener.quickCateFailuer("请求超时,请稍候再试");
                        } else {
                            listener.quickCateFailuer("操作失败,请稍候再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }
}
