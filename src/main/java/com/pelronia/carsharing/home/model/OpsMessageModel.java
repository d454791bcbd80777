/*
 * Contract for a message operation, reported through OpsMessageModelImpl's listener.
 */
package com.pelronia.carsharing.home.model;

import com.pelronia.carsharing.home.vo.OpsMessageVo;

import io.reactivex.disposables.Disposable;

/**
 *  操作消息
 */
public interface OpsMessageModel {
    Disposable opsMessage(OpsMessageVo vo, OpsMessageModelImpl.OpsMessageListener listener);
}
