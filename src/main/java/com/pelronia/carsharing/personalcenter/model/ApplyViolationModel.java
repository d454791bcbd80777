/*
 * Declares the contract for submitting a violation-record request, returning a Disposable and
 * reporting the outcome through ApplyViolationListener.
 */
package com.pelronia.carsharing.personalcenter.model;

import com.pelronia.carsharing.personalcenter.vo.ViolationRecordVo;

import io.reactivex.disposables.Disposable;

public interface ApplyViolationModel {
    Disposable  violationRecordIds(ViolationRecordVo violationRecordVo, ApplyViolationModelImpl.ApplyViolationListener
            applyViolationListener);
}
