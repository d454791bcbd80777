/*
 * Holds a survey as a list of questions, each with choices whose type field records selection.
 * SatisfactionSurveyAdapter reads and mutates these same objects.
 */
package com.pelronia.carsharing.personalcenter.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 满意度调查问卷
 */
public class SurveyItemsBean implements Serializable {

    private List<SurveyItemsDto> surveyItems;

    public List<SurveyItemsDto> getSurveyItems() {
        return surveyItems;
    }

    /** 问卷题目 */
    public static class SurveyItemsDto implements Serializable {
        /**
         * Matches the itemId key in the json format that SubmitUserSurveyVo describes.
         */
        private int itemId;
        private String title;
        /** 是否多选 */
        private boolean multiple;
        private List<ChoicesBean> choices;

        public int getItemId() {
            return itemId;
        }

        public String getTitle() {
            return title;
        }

        public boolean isMultiple() {
            return multiple;
        }

        public List<ChoicesBean> getChoices() {
            return choices;
        }
    }

    /** 题目选项，type为1表示选中 */
    public static class ChoicesBean implements Serializable {
        private int choiceId;
        private String content;
        private int type;

        public int getChoiceId() {
            return choiceId;
        }

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }

        /**
         * The only setter in the survey model, so selection is the only state changed after
         * loading. Values other than 0 and 1 are not rejected here.
         */
        public void setType(int type) {
            this.type = type;
        }
    }
}
