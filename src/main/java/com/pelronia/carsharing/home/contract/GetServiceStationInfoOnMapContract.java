/*
 * Declares the unpaged station request used on the map: the view supplies only a keyword, and the
 * model reports a ServiceStationListDto to its listener. The view receives the bare station list
 * or a failure message.
 */
package com.pelronia.carsharing.home.contract;

import com.pelronia.carsharing.home.dto.ServiceStationEntity;
import com.pelronia.carsharing.home.dto.ServiceStationListDto;
import com.pelronia.carsharing.home.vo.GetServiceStationVo;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 地图中返回附近网点
 */
public interface GetServiceStationInfoOnMapContract {
    interface View {
        String getKeyWord();

        void getServiceStationSuccess(List<ServiceStationEntity> list);

        void getServiceStationFailure(String msg);
    }

    interface Presenter {
        /**
         * MapFragment passes Constant.GEO[0] as x and Constant.GEO[1] as y.
         */
        void getServiceStationInfo(double x, double y);
    }

    interface Model {
        Disposable getServiceStationInfo(GetServiceStationVo vo, GetServiceStationInfoListener listener);
    }

    interface GetServiceStationInfoListener {
        void getServiceStationSuccess(ServiceStationListDto station);

        void getServiceStationFailure(String msg);
    }
}
