/*
 * Declares the user-profile request: the model takes a BaseVo and reports a UserDto or a message
 * to its listener. The view has matching success and failure callbacks; the success one is named
 * getUserInfoSuccss.
 */
package com.pelronia.carsharing.home.contract;

import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.personalcenter.dto.UserDto;

import io.reactivex.disposables.Disposable;

/**
 * 获取用户信息
 */
public interface GetUserInfoContract {
    interface View {
        void getUserInfoSuccss(UserDto userDto);

        void getUserInfoFail(String msg);
    }

    interface Presenter {
        void getUserInfo();
    }

    interface Model {
        Disposable getUserInfo(BaseVo vo, GetUserInfoListener listener);
    }

    interface GetUserInfoListener {
        void getUserInfoSuccess(UserDto userDto);

        void getUserInfoFailure(String msg);
    }
}
