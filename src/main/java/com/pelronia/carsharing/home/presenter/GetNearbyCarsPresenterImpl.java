/*
 * Requests shared cars near the current location for a GetNearbyCarsContract.View. The request is
 * keyed by the view's operator id when it has a usable one, and otherwise by Constant.CITY_CODE.
 * Both paths require Constant.GEO. A successful reply with an empty car list is reported to the
 * view as a failure with an empty message.
 */
package com.pelronia.carsharing.home.presenter;

import com.pelronia.carsharing.Constant;
import com.pelronia.carsharing.home.contract.GetNearbyCarsContract;
import com.pelronia.carsharing.home.dto.GetNearbyCarsDto;
import com.pelronia.carsharing.home.model.GetNearbyCarsModelImpl;
import com.pelronia.carsharing.home.vo.GetNearbyCarsVo;

public class GetNearbyCarsPresenterImpl implements
        GetNearbyCarsContract.Presenter, GetNearbyCarsContract.GetNearbyCarsListener {

    private GetNearbyCarsContract.View view;
    private GetNearbyCarsContract.Model model;

    public GetNearbyCarsPresenterImpl(GetNearbyCarsContract.View view) {
        this.view = view;
        model = new GetNearbyCarsModelImpl();
    }

    @Override
    public void getNearbyCars() {
        // 有有效的operatorId时按其获取车辆，否则按城市编码获取
        if (view.getOperatorId() != null && view.getOperatorId() != -1 && Constant.GEO != null) {
            model.getNearbyCars(new GetNearbyCarsVo(view.getOperatorId(), Constant.GEO[0] + "," + Constant.GEO[1]), this);
        } else {
            // Without GEO no request is sent, and the view gets no callback.
            if (Constant.GEO != null) {
                model.getNearbyCars(new GetNearbyCarsVo(Constant.GEO[0] + "," + Constant.GEO[1], Constant.CITY_CODE), this);
            }
        }
    }


    @Override
    public void getNearbyCarsSuccess(GetNearbyCarsDto getNearbyCarsDto) {
        // getSharingCarList must be non-null here, and a size of 0 is routed to
        // getNearbyCarsFailure rather than to success.
        if (getNearbyCarsDto.getSharingCarList().size() > 0) {
            view.getNearbyCarsSuccess(getNearbyCarsDto);
        } else {
            view.getNearbyCarsFailure("");
        }
    }

    @Override
    public void getNearbyCarsFailure(String msg) {
        view.getNearbyCarsFailure(msg);
    }
}
