/*
 * Declares the single action that submits the survey answers.
 */
package com.pelronia.carsharing.personalcenter.presenter;

public interface SubmitUserSurveyPresenter {
    void submitUserSurvey();
}
