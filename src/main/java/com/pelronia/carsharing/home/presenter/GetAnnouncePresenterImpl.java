/*
 * Requests announcements for the current location and passes them to a GetAnnounceContract.View.
 * The location is read from the shared Constant.GEO array and sent as one comma-joined string, or
 * as an empty string when no location is stored. Successful results reach the view, while
 * getAnnounceFail takes no action.
 */
package com.pelronia.carsharing.home.presenter;

import com.pelronia.carsharing.Constant;
import com.pelronia.carsharing.home.contract.GetAnnounceContract;
import com.pelronia.carsharing.home.dto.AnnounceEntity;
import com.pelronia.carsharing.home.model.GetAnnounceModelImpl;

public class GetAnnouncePresenterImpl implements
        GetAnnounceContract.Presenter, GetAnnounceContract.GetAnnounceListener {

    private GetAnnounceContract.View mView;
    private GetAnnounceContract.Model mModel;

    public GetAnnouncePresenterImpl(GetAnnounceContract.View view) {
        mView = view;
        mModel = new GetAnnounceModelImpl();
    }

    @Override
    public void getAnnounce() {
        //在本地获取GEO，没有则传空
        if (Constant.GEO != null) {
            // The two GEO entries are joined with a comma; for example, 116.4 and 39.9 become
            // "116.4,39.9".
            mModel.getAnnounce(Constant.GEO[0] + "," + Constant.GEO[1], this);
        } else {
            mModel.getAnnounce("", this);
        }
    }

    @Override
    public void getAnnounceSuccess(AnnounceEntity announceEntity) {
        mView.getAnnounceSuccess(announceEntity);
    }

    @Override
    public void getAnnounceFail(String msg) {

    }
}
