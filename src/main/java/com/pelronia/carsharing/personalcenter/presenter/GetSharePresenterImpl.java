/*
 * Presenter that asks its GetShareModelImpl for share data using an empty BaseVo, so only base
 * request fields are sent. The view is put into a progress state first. Each of the two listener
 * callbacks hides the progress before forwarding either the ShareDto or the failure message. This
 * presenter keeps no state between calls.
 */
package com.pelronia.carsharing.personalcenter.presenter;

import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.personalcenter.dto.ShareDto;
import com.pelronia.carsharing.personalcenter.model.GetShareModel;
import com.pelronia.carsharing.personalcenter.model.GetShareModelImpl;
import com.pelronia.carsharing.personalcenter.view.GetShareView;

public class GetSharePresenterImpl  implements GetSharePresenter{
    private GetShareView getShareView;
    private GetShareModel getShareModel;

    public GetSharePresenterImpl(GetShareView getShareView){
        this.getShareView=getShareView;
        getShareModel=new GetShareModelImpl();
    }

    @Override
    public void getShare() {
        getShareView.showProgress();
        getShareModel.getShare(new BaseVo(), new GetShareModelImpl.GetShareListener() {
            @Override
            public void getShareSuccess(ShareDto shareDto) {
                getShareView.hideProgress();
                getShareView.getShareSuccess(shareDto);
            }

            @Override
            public void getShareFailure(String msg) {
                getShareView.hideProgress();
                getShareView.getShareFailure(msg);
            }
        });
    }
}
