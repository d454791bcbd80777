/*
 * Looks up service stations around a given point for a map view, optionally narrowed by the view's
 * keyword. The point is sent as "x,y" with no city code, and only the station list from the
 * response is handed to the view. Failure messages pass through unchanged, and no state is kept
 * between calls.
 */
package com.pelronia.carsharing.home.presenter;

import com.pelronia.carsharing.home.contract.GetServiceStationInfoOnMapContract;
import com.pelronia.carsharing.home.dto.ServiceStationListDto;
import com.pelronia.carsharing.home.model.GetServiceStationInfoOnMapModelImpl;
import com.pelronia.carsharing.home.vo.GetServiceStationVo;
import com.pelronia.carsharing.utils.EmptyUtils;

public class GetServiceStationInfoOnMapPresenterImpl implements
        GetServiceStationInfoOnMapContract.Presenter,
        GetServiceStationInfoOnMapContract.GetServiceStationInfoListener {

    private GetServiceStationInfoOnMapContract.View view;
    private GetServiceStationInfoOnMapContract.Model model;

    public GetServiceStationInfoOnMapPresenterImpl(GetServiceStationInfoOnMapContract.View view) {
        this.view = view;
        model = new GetServiceStationInfoOnMapModelImpl();
    }

    @Override
    public void getServiceStationInfo(double x, double y) {
        // A keyword that EmptyUtils treats as empty uses the two-argument request; otherwise the
        // keyword is added. For example, x=1.5 and y=2.5 are sent as "1.5,2.5".
        if (!EmptyUtils.isNotEmpty(view.getKeyWord())) {
            model.getServiceStationInfo(new GetServiceStationVo(x + "," + y, null), this);
        } else {
            model.getServiceStationInfo(new GetServiceStationVo(x + "," + y, null, view.getKeyWord()), this);
        }
    }

    @Override
    public void getServiceStationSuccess(ServiceStationListDto station) {
        view.getServiceStationSuccess(station.getSharingSpotList());
    }

    @Override
    public void getServiceStationFailure(String msg) {
        view.getServiceStationFailure(msg);
    }
}
