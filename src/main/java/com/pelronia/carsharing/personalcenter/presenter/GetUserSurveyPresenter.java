/*
 * Declares a single action that loads survey items for the view.
 */
package com.pelronia.carsharing.personalcenter.presenter;

public interface GetUserSurveyPresenter {
    void getUserSurvey();
}
