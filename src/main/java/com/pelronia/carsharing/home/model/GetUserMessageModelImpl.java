/*
 * Fetches message records through ApiManager and reports them through the nested
 * GetUserMessageListener, which the GetUserMessageModel interface also refers to. Work runs on the
 * RxJava IO scheduler and callbacks on the Android main thread. Disposing the returned Disposable
 * cancels delivery.
 */
package com.pelronia.carsharing.home.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.home.dto.MessageRecordsDto;
import com.pelronia.carsharing.home.vo.MessageVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

/**
 * 获取用户消息的实现类
 */
public class GetUserMessageModelImpl implements GetUserMessageModel {
    @Override
    public Disposable getUserMessage(final MessageVo vo, final GetUserMessageListener listener) {
        return ApiManager
                .getUserMessage(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<MessageRecordsDto>>() {
                    @Override
                    public void accept(BaseDto<MessageRecordsDto> dto) throws Exception {
                        // Code 200 hands over the records, which may be null. Other codes hand
                        // over the server's message.
                        if (dto.getCode()==200){
                            listener.getUserMessageSuccess(dto.getData());
                        }else {
                            listener.getUserMessageFailure(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Non-timeout errors here use a "no data found" text rather than the
                        // generic failure text used by the other models. This includes an
                        // exception thrown in the success branch.
                        if (throwable instanceof SocketTimeoutException) {
                            listener.getUserMessageFailure("请求超时,请稍候再试");
                        } else {
                            listener.getUserMessageFailure("未获取到相关数据,请稍候再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Receives one outcome per request. The failure string is either the server's message or one
     * of the fixed local texts above.
     */
    public interface GetUserMessageListener {
        void getUserMessageSuccess(MessageRecordsDto dto);

        void getUserMessageFailure(String exceptionMsg);
    }
}
