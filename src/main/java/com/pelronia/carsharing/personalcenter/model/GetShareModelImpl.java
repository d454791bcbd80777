/*
 * Requests share data through ApiManager on an IO thread and delivers it to a GetShareListener on
 * the Android main thread. Code 200 passes the ShareDto straight to the success callback with no
 * emptiness check. Any other code passes the server msg to the failure callback. Stream errors
 * become fixed text, either a timeout or a no-information message. The caller keeps the returned
 * Disposable to cancel the request.
 */
package com.pelronia.carsharing.personalcenter.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.personalcenter.dto.ShareDto;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class GetShareModelImpl implements GetShareModel {

    @Override
    public Disposable getShare(BaseVo baseVo, final GetShareListener getShareListener) {
        return ApiManager.getShare(baseVo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<ShareDto>>() {
                    @Override
                    public void accept(BaseDto<ShareDto> shareDtoBaseDto) throws Exception {
                        if (shareDtoBaseDto.getCode() == 200) {
                            // The data is forwarded as-is, so the listener receives whatever
                            // getData() returns for a 200 response.
                            getShareListener.getShareSuccess(shareDtoBaseDto.getData());
                        } else {
                            getShareListener.getShareFailure(shareDtoBaseDto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Whether the error is a timeout decides which fixed message the listener
                        // gets; the trace is printed in both cases.
                        if (throwable instanceof SocketTimeoutException) {
                            getShareListener.getShareFailure("请求超时,请稍候再试");
                        } else {
                            getShareListener.getShareFailure("未获取到相关信息,请稍候再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    public interface GetShareListener {
        void getShareFailure(String errorText);

        void getShareSuccess(ShareDto shareDto);
    }
}
