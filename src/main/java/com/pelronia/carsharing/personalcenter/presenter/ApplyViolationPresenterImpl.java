/*
 * Presenter that reads the selected violation record ids from its view, wraps them in a
 * ViolationRecordVo and passes them to an ApplyViolationModelImpl it creates itself. The view is
 * put into a progress state before the request. Each of the two listener callbacks first hides the
 * progress and then forwards the message, so both outcomes end the progress state.
 */
package com.pelronia.carsharing.personalcenter.presenter;

import com.pelronia.carsharing.personalcenter.model.ApplyViolationModel;
import com.pelronia.carsharing.personalcenter.model.ApplyViolationModelImpl;
import com.pelronia.carsharing.personalcenter.view.ApplyViolationView;
import com.pelronia.carsharing.personalcenter.vo.ViolationRecordVo;

public class ApplyViolationPresenterImpl implements ApplyViolationPresenter{

    private ApplyViolationView applyViolationView;
    private ApplyViolationModel applyViolationModel;

    public ApplyViolationPresenterImpl(ApplyViolationView applyViolationView){
        this.applyViolationView=applyViolationView;
        applyViolationModel=new ApplyViolationModelImpl();
    }

    @Override
    public void violationRecordIds() {
        // Progress is shown before the ids are read, so a slow view getter still shows feedback;
        // the ids are read once, at call time.
        applyViolationView.showProgress();
        ViolationRecordVo violationRecordVo=new ViolationRecordVo(applyViolationView.violationRecordIds());
        applyViolationModel.violationRecordIds(violationRecordVo, new ApplyViolationModelImpl.ApplyViolationListener() {
            @Override
            public void applyViolationSucess(String msg) {
                applyViolationView.hideProgress();
                applyViolationView.applyViolationSucess(msg);
            }

            @Override
            public void applyViolationFailure(String msg) {
                applyViolationView.hideProgress();
                applyViolationView.applyViolationFailure(msg);
            }
        });
    }
}
