/*
 * Presenter for partner orders. The view supplies the total fee, the model is asked for an order,
 * and the presenter, as listener, relays either the PartnerOrderDto or the message to the view.
 * Unlike the other presenters, it makes no progress calls.
 */
package com.pelronia.carsharing.personalcenter.presenter;

import com.pelronia.carsharing.personalcenter.contract.PartnerContract;
import com.pelronia.carsharing.personalcenter.dto.PartnerOrderDto;
import com.pelronia.carsharing.personalcenter.model.PartnerModelImpl;

public class PartnerPresenterImpl implements PartnerContract.Presenter,PartnerContract.GetPartnerOrderListener {

    private PartnerContract.Model mModel;
    private PartnerContract.View mView;

    public PartnerPresenterImpl(PartnerContract.View view) {
        mView =view;
        mModel = new PartnerModelImpl();
    }


    @Override
    public void getPartnerOrder() {
        // The fee is read from the view at call time and this presenter is passed as the listener
        // that receives the result.
        mModel.getPartnerOrder(mView.getTotalFee(),this);
    }

    /* interface GetPartnerOrder start */
    @Override
    public void getPartnerOrderSuccess(PartnerOrderDto partnerOrderDto) {
        mView.getPartnerOrderSuccess(partnerOrderDto);
    }

    @Override
    public void getPartnerOrderFailure(String msg) {
        mView.getPartnerOrderFailure(msg);
    }
    /* interface GetPartnerOrder end */

}
