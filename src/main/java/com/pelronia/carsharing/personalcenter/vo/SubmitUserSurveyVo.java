/*
 * Sends survey answers as one prebuilt JSON string; this class does not build or check that
 * string.
 */
package com.pelronia.carsharing.personalcenter.vo;

import com.pelronia.carsharing.base.BaseVo;

/**
 * 提交满意度调查，json为{"spotId":..,"choiceItems":[{"itemId":..,"choiceIds":[..]}]}
 */
public class SubmitUserSurveyVo extends BaseVo {

    private String json;

    public SubmitUserSurveyVo(String json) {
        this.json = json;
    }
}
