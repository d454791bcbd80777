/*
 * Presenter that fetches the user survey items through a GetUserSurveyModelImpl it creates itself.
 * It sends an empty BaseVo because the request needs no parameters beyond the base fields.
 * Progress is shown first and hidden in whichever callback fires, and then the SurveyItemsBean or
 * the error message is handed to the view. Nothing is cached, so each call issues a fresh request.
 */
package com.pelronia.carsharing.personalcenter.presenter;

import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.personalcenter.dto.SurveyItemsBean;
import com.pelronia.carsharing.personalcenter.model.GetUserSurveyModel;
import com.pelronia.carsharing.personalcenter.model.GetUserSurveyModelImpl;
import com.pelronia.carsharing.personalcenter.view.GetUserSurveyView;

public class GetUserSurveyPresenterImpl implements GetUserSurveyPresenter{
    private GetUserSurveyView getUserSurveyView;
    private GetUserSurveyModel getUserSurveyModel;

    public GetUserSurveyPresenterImpl(GetUserSurveyView getUserSurveyView){
        this.getUserSurveyView=getUserSurveyView;
        getUserSurveyModel=new GetUserSurveyModelImpl();
    }

    @Override
    public void getUserSurvey() {
        getUserSurveyView.showProgress();
        getUserSurveyModel.getUserSurvey(new BaseVo(), new GetUserSurveyModelImpl.GetUserSurveyListener() {
            @Override
            public void getUserSurveySuccess(SurveyItemsBean surveyItemsBean) {
                getUserSurveyView.hideProgress();
                getUserSurveyView.getUserSurveySuccess(surveyItemsBean);
            }

            @Override
            public void getUserSurveyFailure(String msg) {
                getUserSurveyView.hideProgress();
                getUserSurveyView.getUserSurveyFailure(msg);
            }
        });
    }
}
