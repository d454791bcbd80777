/*
 * Relays announcement loading between an AnnounceView and an AnnounceModelImpl created in the
 * constructor. getAnnounce passes the model an empty BaseVo with this presenter as the listener.
 * announceSuccess and announceFailure forward the model's result to the view unchanged, so the
 * view sees exactly the data or message the model produced and nothing else is kept here.
 */
package com.pelronia.carsharing.home.presenter;

import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.home.dto.AnnounceDto;
import com.pelronia.carsharing.home.model.AnnounceModel;
import com.pelronia.carsharing.home.model.AnnounceModelImpl;
import com.pelronia.carsharing.home.view.AnnounceView;

public class AnnouncePresenterImpl implements
        AnnouncePresenter, AnnounceModel.AnnounceModelListener {

    private AnnounceView mAnnounceView;
    private AnnounceModel mAnnounceModel;

    public AnnouncePresenterImpl(AnnounceView mAnnounceView) {
        this.mAnnounceView = mAnnounceView;
        mAnnounceModel = new AnnounceModelImpl();
    }

    @Override
    public void getAnnounce() {
        mAnnounceModel.announce(new BaseVo(), this);
    }

    @Override
    public void announceSuccess(AnnounceDto announceDto) {
        mAnnounceView.announceSuccess(announceDto);
    }

    @Override
    public void announceFailure(String msg) {
        mAnnounceView.announceFailure(msg);
    }
}
