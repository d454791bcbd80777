/*
 * Declares a paged station list: the presenter can load around a point, load by page number or
 * refresh, and the view supplies the keyword and city code. The model hands the whole
 * ServiceStationListDto to its listener. The view receives only the station list, plus a separate
 * callback for no more results.
 */
package com.pelronia.carsharing.home.contract;

import com.pelronia.carsharing.home.dto.ServiceStationEntity;
import com.pelronia.carsharing.home.dto.ServiceStationListDto;
import com.pelronia.carsharing.home.vo.GetServiceStationVo;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 网点列表（分页）
 */
public interface GetServiceStationInfoContract {
    interface View {
        String getKeyWord();

        String getCityCode();

        void getServiceStationSuccess(List<ServiceStationEntity> list);

        void getServiceStationFailure(String msg);

        void getServiceStationNoMore(String msg);
    }

    interface Presenter {
        void getServiceStationInfo(double x, double y);

        void getServiceStationInfoWithPageNo();

        void refreshServiceStationInfoWithPage();
    }

    interface Model {
        Disposable getServiceStationInfo(GetServiceStationVo vo, GetServiceStationInfoListener listener);
    }

    interface GetServiceStationInfoListener {
        void getServiceStationSuccess(ServiceStationListDto station);

        void getServiceStationFailure(String msg);
    }
}
