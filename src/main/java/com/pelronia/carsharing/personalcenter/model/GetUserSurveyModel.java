/*
 * Declares the contract for fetching the user survey, delivered through GetUserSurveyListener with
 * a cancellable Disposable.
 */
package com.pelronia.carsharing.personalcenter.model;

import com.pelronia.carsharing.base.BaseVo;

import io.reactivex.disposables.Disposable;

public interface GetUserSurveyModel {
    Disposable getUserSurvey(BaseVo baseVo, GetUserSurveyModelImpl.GetUserSurveyListener
            getUserSurveyListener);
}
