/*
 * Declares the nearby-car request: the view supplies an operator id, which may be null, and the
 * model takes a GetNearbyCarsVo and returns a Disposable. Success and failure come back through
 * the listener and the matching view methods.
 */
package com.pelronia.carsharing.home.contract;

import com.pelronia.carsharing.home.dto.GetNearbyCarsDto;
import com.pelronia.carsharing.home.vo.GetNearbyCarsVo;

import io.reactivex.disposables.Disposable;

/**
 * 获取附近车辆（或某网点的车辆）
 */
public interface GetNearbyCarsContract {
    interface View {
        Long getOperatorId();

        void getNearbyCarsSuccess(GetNearbyCarsDto getNearbyCarsDto);

        void getNearbyCarsFailure(String msg);
    }

    interface Presenter {
        void getNearbyCars();
    }

    interface Model {
        Disposable getNearbyCars(GetNearbyCarsVo vo, GetNearbyCarsListener listener);
    }

    interface GetNearbyCarsListener {
        void getNearbyCarsSuccess(GetNearbyCarsDto getNearbyCarsDto);

        void getNearbyCarsFailure(String msg);
    }
}
