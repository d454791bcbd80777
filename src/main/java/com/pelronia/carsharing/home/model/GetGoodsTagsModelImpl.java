/*
 * Fetches the goods-tag list and the goods for one tag through ApiManager, each as an RxJava
 * request on the IO scheduler with callbacks on the Android main thread. Both methods treat a
 * code-200 response with empty data as a failure and hand the listener the inner lists rather than
 * the wrapper DTOs. The two methods share no state and can be called in any order.
 */
package com.pelronia.carsharing.home.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.home.dto.GoodsTagsDetailListDto;
import com.pelronia.carsharing.home.dto.GoodsTagsListDto;
import com.pelronia.carsharing.home.vo.GoodsTagsDetailVo;
import com.pelronia.carsharing.utils.EmptyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class GetGoodsTagsModelImpl implements GetGoodsTagsModel {
    @Override
    public Disposable getGoodsTags(BaseVo vo, final OnGetGoodsTagsListener listener) {
        // The returned Disposable cancels this tag-list request only.
        return ApiManager.getGoodsTags(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<GoodsTagsListDto>>() {
                    @Override
                    public void accept(BaseDto<GoodsTagsListDto> goodsTagsListDto) throws Exception {
                        // Success needs code 200 and non-empty data per EmptyUtils; code 200 with
                        // empty data goes to the failure callback with the server's msg.
                        if (goodsTagsListDto.getCode() == 200&& EmptyUtils.isNotEmpty(goodsTagsListDto.getData())) {
                            // Only the tags list inside the data is passed on.
                            listener.getGoodsTagsSuccess(goodsTagsListDto.getData().getTags());
                        } else {
                            listener.getGoodsTagsFailure(goodsTagsListDto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A socket timeout gets the timeout message and other errors the generic
                        // one; the stack trace is printed after the listener has been told.
                        if(throwable instanceof SocketTimeoutException){
                            listener.getGoodsTagsFailure("请求超时,请稍候再试");
                        }else{
                            listener.getGoodsTagsFailure("获取记录失败,请稍后再试");
                        }
                        throwable.printStackTrace();
                    }
                });

    }

    @Override
    public Disposable getGoodsTagsDetail(GoodsTagsDetailVo vo, final OnGetGoodsTagsDetailListener listener) {
        // The returned Disposable cancels this detail request only.
        return ApiManager.getGoodsTagsDetail(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<GoodsTagsDetailListDto>>() {
                    @Override
                    public void accept(BaseDto<GoodsTagsDetailListDto> goodsTagsDetailListDto) throws Exception {
                        // The emptiness check is on the goods list; for example, code 200 with an
                        // empty goods list reports failure with the server's msg.
                        if (goodsTagsDetailListDto.getCode() == 200&& EmptyUtils.isNotEmpty(goodsTagsDetailListDto.getData().getGoodsList())) {
                            // The tag id is read from the response data, next to the goods list.
                            listener.getGoodsTagsDetailSuccess(goodsTagsDetailListDto.getData().getGoodsList(),goodsTagsDetailListDto.getData().getTagid());
                        } else {
                            listener.getGoodsTagsDetailFailure(goodsTagsDetailListDto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error mapping matches getGoodsTags: the timeout message or the
                        // generic message, then a printed stack trace.
                        if(throwable instanceof SocketTimeoutException){
                            listener.getGoodsTagsDetailFailure("请求超时,请稍候再试");
                        }else{
                            listener.getGoodsTagsDetailFailure("获取记录失败,请稍后再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }
}
