/*
 * Fetches search info through ApiManager and reduces it to a single URL for the OnSearchListener.
 * The request runs on the RxJava IO scheduler and callbacks on the Android main thread. Disposing
 * the returned Disposable stops delivery.
 */
package com.pelronia.carsharing.home.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.home.dto.SearchDto;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

/**
 * 获取搜索链接的实现类
 */
public class SearchModelImpl implements SearchModel {

    @Override
    public Disposable getSearchInfo(BaseVo vo, final OnSearchListener listener) {
        return ApiManager
                .getSearchInfo(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<SearchDto>>() {
                    @Override
                    public void accept(BaseDto<SearchDto> dto) throws Exception {
                        if (dto.getCode()==200){
                            // If code 200 arrives with null data, getUrl throws. RxJava then
                            // routes that exception to the error consumer, so the listener
                            // receives the generic failure text instead.
                            listener.onSearchSuccess(dto.getData().getUrl());
                        }else {
                            listener.onSearchFailure(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A timeout maps to the timeout text and every other error to the generic
                        // text. The trace is printed afterwards.
                        if (throwable instanceof SocketTimeoutException) {
                            listener.onSearchFailure("请求超时,请稍候再试");
                        } else {
                            listener.onSearchFailure("操作失败,请稍候再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }
}
