/*
 * Declares the pick-up request: the view supplies the car id, an order id that may be null, the
 * pay channel and the pick-up options, and the model sends a UseCarVo. Only the listener's failure
 * carries a numeric code. The view instead offers a plain failure plus separate callbacks for the
 * cases marked in its comments.
 */
package com.pelronia.carsharing.home.contract;

import com.pelronia.carsharing.base.BaseView;
import com.pelronia.carsharing.home.dto.UseCarDto;
import com.pelronia.carsharing.home.vo.UseCarVo;

import io.reactivex.disposables.Disposable;

/**
 * 用车（取车、支付订单），接口carsharing/pickup
 */
public interface UseCarContract {
    interface View extends BaseView {
        long getSharingCarId();

        Long getOrderId();

        String getPayChannel();

        String getPickupOps();

        void useCarSuccess(UseCarDto dto);

        void useCarFailure(String message);

        //正在用车
        void isUseingCarAlert();

        //未缴纳押金
        void noPaidCashPledge(String message);

        //未实名认证
        void noVerificationIdentity(String message);
    }

    interface Presenter {
        void useCar();
    }

    interface Model {
        Disposable useCar(UseCarVo useCarVo, UseCarListener listener);
    }

    interface UseCarListener {
        void useCarSuccess(UseCarDto dto);

        void useCarFailure(String msg, int code);
    }
}
