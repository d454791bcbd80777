/*
 * Relays advertisement loading between an AdvView and an AdvModelImpl that it creates itself.
 * getAdv hands the model an empty BaseVo with this presenter as the listener. The model's success
 * and failure callbacks are then forwarded to the view unchanged, so the view receives exactly
 * what the model reports.
 */
package com.pelronia.carsharing.home.presenter;

import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.home.dto.AdvDto;
import com.pelronia.carsharing.home.model.AdvModel;
import com.pelronia.carsharing.home.model.AdvModelImpl;
import com.pelronia.carsharing.home.view.AdvView;

public class AdvPresenterImpl implements
        AdvPresenter, AdvModel.AdvListener {

    private AdvView mAdvView;
    private AdvModel mAdvModel;

    public AdvPresenterImpl(AdvView mAdvView) {
        this.mAdvView = mAdvView;
        mAdvModel = new AdvModelImpl();
    }

    @Override
    public void getAdv() {
        mAdvModel.adv(new BaseVo(), this);
    }


    @Override
    public void advSuccess(AdvDto advDto) {
        mAdvView.advSuccess(advDto);
    }

    @Override
    public void advFailure(String msg) {
        mAdvView.advFailure(msg);
    }
}
