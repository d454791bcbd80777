/*
 * Screen contract for a questionnaire: it receives one survey items bean on success or a message
 * on failure.
 */
package com.pelronia.carsharing.personalcenter.view;

import com.pelronia.carsharing.base.BaseView;
import com.pelronia.carsharing.personalcenter.dto.SurveyItemsBean;

public interface GetUserSurveyView extends BaseView{

    /**
     * 问卷列表
     * @param surveyItemsBean
     */
    void getUserSurveySuccess(SurveyItemsBean surveyItemsBean);
    /**
     * 问卷列表失败
     * @param message
     */
    void getUserSurveyFailure(String message);

}
