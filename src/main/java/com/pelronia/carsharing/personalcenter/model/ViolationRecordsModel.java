/*
 * Contract for fetching violation records described by an IllegalVo, returning a Disposable that
 * cancels the request.
 */
package com.pelronia.carsharing.personalcenter.model;

import com.pelronia.carsharing.personalcenter.vo.IllegalVo;

import io.reactivex.disposables.Disposable;

public interface ViolationRecordsModel {
    Disposable violationRecords(IllegalVo illegalVo, ViolationRecordsModelImpl.ViolationRecordsListener listener);
}
