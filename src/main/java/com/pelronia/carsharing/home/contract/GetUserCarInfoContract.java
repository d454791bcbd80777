/*
 * Declares the unfinished-order request: the model takes a GetUnfinishedOrdersVo and returns a
 * Disposable. The listener's success and failure are mirrored one to one by view methods that
 * receive the UnfinishedOrdersDto or a message.
 */
package com.pelronia.carsharing.home.contract;

import com.pelronia.carsharing.home.dto.UnfinishedOrdersDto;
import com.pelronia.carsharing.home.vo.GetUnfinishedOrdersVo;

import io.reactivex.disposables.Disposable;

/**
 * 获取用户未完成的订单
 */
public interface GetUserCarInfoContract {
    interface View {
        void getUserCarInfoSuccess(UnfinishedOrdersDto unfinishedOrdersDto);

        void getUserCarInfoFailure(String msg);
    }

    interface Presenter {
        void getUserCarInfo();
    }

    interface Model {
        Disposable getUserCarInfo(GetUnfinishedOrdersVo vo, GetUserCarInfoListener listener);
    }

    interface GetUserCarInfoListener {
        void getUserCarInfoSuccess(UnfinishedOrdersDto unfinishedOrdersDto);

        void getUserCarInfoFailure(String msg);
    }
}
