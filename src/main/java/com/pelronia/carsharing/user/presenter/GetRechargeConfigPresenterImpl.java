/*
 * Presenter that loads the recharge options: it shows progress, asks a model it builds itself for
 * the configuration and hands the view either the list of RechargeConfigDto entries or an error
 * message. Progress is hidden before either result reaches the view.
 */
package com.pelronia.carsharing.user.presenter;

import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.user.dto.RechargeConfigBean;
import com.pelronia.carsharing.user.model.GetRechargeConfigModel;
import com.pelronia.carsharing.user.model.GetRechargeConfigModelImpl;
import com.pelronia.carsharing.user.view.GetRechargeConfigView;

import java.util.List;

public class GetRechargeConfigPresenterImpl implements GetRechargeConfigPresenter {
    private GetRechargeConfigModel getRechargeConfigModel;
    private GetRechargeConfigView getRechargeConfigView;

    public GetRechargeConfigPresenterImpl(GetRechargeConfigView getRechargeConfigView) {
        this.getRechargeConfigView = getRechargeConfigView;
        getRechargeConfigModel = new GetRechargeConfigModelImpl();
    }

    @Override
    public void getRechargeConfig() {
        getRechargeConfigView.showProgress();
        // The listener type is taken from GetRechargeConfigModelImpl rather than the model
        // interface, and a bare BaseVo is the whole request.
        getRechargeConfigModel.getRechargeConfig(new BaseVo(), new GetRechargeConfigModelImpl.GetRechargeConfigListener() {
            @Override
            public void getRechargeConfigSucccess(List<RechargeConfigBean.RechargeConfigDto> list) {
                getRechargeConfigView.hideProgress();
                getRechargeConfigView.getRechargeConfigSucccess(list);
            }

            @Override
            public void getRechargeConfigFailure(String msg) {
                getRechargeConfigView.hideProgress();
                getRechargeConfigView.getRechargeConfigFailure(msg);
            }
        });
    }

}
