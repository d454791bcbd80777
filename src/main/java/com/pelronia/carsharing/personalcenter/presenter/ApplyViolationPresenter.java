/*
 * Declares the single action that submits the ids the view has selected.
 */
package com.pelronia.carsharing.personalcenter.presenter;

public interface ApplyViolationPresenter {
    void violationRecordIds();
}
