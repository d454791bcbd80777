package com.pelronia.carsharing.personalcenter.view;

import com.pelronia.carsharing.base.BaseView;

import org.json.JSONArray;

/**
 * View for submitting a survey. It supplies the spot id, free-text advice and the chosen items as
 * a JSONArray.
 */
public interface SubmitUserSurveyView extends BaseView{
    /**
     * 资源id
     * @return
     */
    String spotId();

    /**
     * 个人想法
     * @return
     */
    String advice();

    /**
     * 选中的项
     * @return
     */
    JSONArray choiceItems();

    /**
     * 提交问卷成功
     * @param message
     */
    void submitUserSurveySuccess(String message);
    /**
     * 提交问卷失败
     * @param message
     */
    void submitUserSurveyFailure(String message);

}
