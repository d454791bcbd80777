/*
 * Presenter that gathers the survey answers from its view into a JSON object, serialises it to a
 * string inside a SubmitUserSurveyVo and submits it through a SubmitUserSurveyModelmpl. Progress
 * is shown before the JSON is built. Each of the two callbacks hides the progress and then relays
 * the message.
 */
package com.pelronia.carsharing.personalcenter.presenter;

import com.pelronia.carsharing.personalcenter.model.SubmitUserSurveyModel;
import com.pelronia.carsharing.personalcenter.model.SubmitUserSurveyModelmpl;
import com.pelronia.carsharing.personalcenter.view.SubmitUserSurveyView;
import com.pelronia.carsharing.personalcenter.vo.SubmitUserSurveyVo;
import com.pelronia.carsharing.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitUserSurveyPresenterImpl  implements SubmitUserSurveyPresenter{
    private SubmitUserSurveyView submitUserSurveyView;
    private SubmitUserSurveyModel submitUserSurveyModel;

    public SubmitUserSurveyPresenterImpl(SubmitUserSurveyView submitUserSurveyView){
        this.submitUserSurveyView=submitUserSurveyView;
        submitUserSurveyModel=new SubmitUserSurveyModelmpl();
    }

    @Override
    public void submitUserSurvey() {
        submitUserSurveyView.showProgress();
        JSONObject jsonObject=new JSONObject();
        try {
            // spotId is added only when it has length, and it is converted to an Integer so the
            // JSON carries a number rather than text; for example "12" becomes 12.
            if (StringUtils.hasLength(submitUserSurveyView.spotId())){
                jsonObject.put("spotId",Integer.valueOf(submitUserSurveyView.spotId()));
            }
            jsonObject.put("choiceItems",submitUserSurveyView.choiceItems());
            jsonObject.put("advice",submitUserSurveyView.advice());
        }catch (JSONException e){
            e.printStackTrace();
        }
        // The whole payload travels as one JSON string inside the Vo rather than as separate
        // fields.
        SubmitUserSurveyVo userSurveyVo=new SubmitUserSurveyVo(jsonObject.toString());
        submitUserSurveyModel.submitUserSurvey(userSurveyVo, new SubmitUserSurveyModelmpl.SubmitUserSurveyListener() {
            @Override
            public void submitUserSurveySuccess(String msg) {
                submitUserSurveyView.hideProgress();
                submitUserSurveyView.submitUserSurveySuccess(msg);
            }

            @Override
            public void submitUserSurveyFailure(String msg) {
                submitUserSurveyView.hideProgress();
                submitUserSurveyView.submitUserSurveyFailure(msg);
            }
        });
    }
}
