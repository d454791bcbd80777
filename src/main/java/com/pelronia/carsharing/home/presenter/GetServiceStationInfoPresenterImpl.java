/*
 * Loads service stations for a GetServiceStationInfoContract.View, either around a given point or
 * page by page around Constant.GEO within the view's city. Results build up in
 * serviceStationEntities, and pageNo tracks the next page to request. Both are shared by every
 * request path and advance only in getServiceStationSuccess. Resetting pageNo to 1 before a
 * request makes the next non-empty result replace the list instead of appending to it.
 */
package com.pelronia.carsharing.home.presenter;

import com.pelronia.carsharing.Constant;
import com.pelronia.carsharing.home.contract.GetServiceStationInfoContract;
import com.pelronia.carsharing.home.dto.ServiceStationEntity;
import com.pelronia.carsharing.home.dto.ServiceStationListDto;
import com.pelronia.carsharing.home.model.GetServiceStationInfoModelImpl;
import com.pelronia.carsharing.home.vo.GetServiceStationVo;
import com.pelronia.carsharing.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class GetServiceStationInfoPresenterImpl implements GetServiceStationInfoContract.Presenter,  GetServiceStationInfoContract.GetServiceStationInfoListener {


    private GetServiceStationInfoContract.View view;
    private GetServiceStationInfoContract.Model model;

    /**
     * Holds every station loaded so far, and the same list instance goes to the view on each
     * success.
     */
    private List<ServiceStationEntity> serviceStationEntities = new ArrayList<ServiceStationEntity>();
    /**
     * The next page to fetch; a value of 1 means the next non-empty result starts a fresh list.
     */
    private int pageNo = 1;

    public GetServiceStationInfoPresenterImpl(GetServiceStationInfoContract.View view) {
        this.view = view;
        model = new GetServiceStationInfoModelImpl();
    }

    @Override
    public void getServiceStationInfo(double x, double y) {
        // The point search sends no page, but it resets pageNo so that its result clears the list.
        pageNo = 1;
		if (!EmptyUtils.isNotEmpty(view.getKeyWord())) {
			model.getServiceStationInfo(new GetServiceStationVo(x + "," + y, null), this);
		} else {
			model.getServiceStationInfo(new GetServiceStationVo(x + "," + y, null, view.getKeyWord()), this);
		}
    }


    @Override
    public void getServiceStationInfoWithPageNo() {

        // Uses pageNo as it stands, so refreshServiceStationInfoWithPage or the point search must
        // run first to start from page 1. Without GEO nothing is sent.
        if (Constant.GEO != null) {
            model.getServiceStationInfo(
                    new GetServiceStationVo(Constant.GEO[0] + "," + Constant.GEO[1], view.getCityCode(), pageNo), this);
        }
    }

    @Override
    public void refreshServiceStationInfoWithPage() {
        pageNo = 1;
        if (Constant.GEO != null) {
            model.getServiceStationInfo(
                    new GetServiceStationVo(Constant.GEO[0] + "," + Constant.GEO[1], view.getCityCode(), pageNo), this);
        }
    }


    @Override
    public void getServiceStationSuccess(ServiceStationListDto station) {
        // A response that EmptyUtils treats as empty produces no callback to the view.
        if (EmptyUtils.isNotEmpty(station)) {
            if (EmptyUtils.isNotEmpty(station.getSharingSpotList())) {
                // Trace: a refresh sets pageNo to 1; a page of 10 clears the list, adds 10 and
                // makes pageNo 2. The next call requests page 2, adds 5 for 15 in total and makes
                // pageNo 3. An empty page 3 reports no more data, and pageNo stays at 3.
                if (pageNo == 1) {
                    serviceStationEntities.clear();
                }
                pageNo++;
                serviceStationEntities.addAll(station.getSharingSpotList());
                view.getServiceStationSuccess(serviceStationEntities);
            } else {
                // An empty first page means nothing was found in the area and is reported as a
                // failure; an empty later page marks the end of the list.
                if (pageNo == 1) {
                    //该区域未获取到相关信息
                    view.getServiceStationFailure("未获取到相关信息，请稍后再试");
                } else {
                    view.getServiceStationNoMore("没有更多加载了");
                }
            }


        }
    }

    @Override
    public void getServiceStationFailure(String msg) {
        view.getServiceStationFailure(msg);
    }
}
