/*
 * Contract for fetching user messages; its callback type is the listener nested in
 * GetUserMessageModelImpl.
 */
package com.pelronia.carsharing.home.model;

import com.pelronia.carsharing.home.vo.MessageVo;

import io.reactivex.disposables.Disposable;

/**
 * 获取用户消息的模型
 */
public interface GetUserMessageModel {
    Disposable getUserMessage(MessageVo vo, GetUserMessageModelImpl.GetUserMessageListener listener);
}
