/*
 * Declares the contract for submitting survey answers, reporting the result through
 * SubmitUserSurveyModelmpl's listener and returning a cancellable Disposable.
 */
package com.pelronia.carsharing.personalcenter.model;

import com.pelronia.carsharing.personalcenter.vo.SubmitUserSurveyVo;

import io.reactivex.disposables.Disposable;

public interface SubmitUserSurveyModel {
    Disposable submitUserSurvey(SubmitUserSurveyVo submitUserSurveyVo,
                                SubmitUserSurveyModelmpl.SubmitUserSurveyListener submitUserSurveyListener);
}
