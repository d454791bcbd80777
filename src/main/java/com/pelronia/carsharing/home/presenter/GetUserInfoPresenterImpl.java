/*
 * Loads the current user's profile and stores it locally before showing it. getUserInfo sends an
 * empty BaseVo. On success the UserDto is written with SharedPreferencesUtil and then handed to
 * the view, and failures go straight to the view.
 */
package com.pelronia.carsharing.home.presenter;

import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.home.contract.GetUserInfoContract;
import com.pelronia.carsharing.home.model.GetUserInfoModelImpl;
import com.pelronia.carsharing.personalcenter.dto.UserDto;
import com.pelronia.carsharing.utils.SharedPreferencesUtil;

public class GetUserInfoPresenterImpl implements
        GetUserInfoContract.Presenter, GetUserInfoContract.GetUserInfoListener {

    private GetUserInfoContract.Model model;
    private GetUserInfoContract.View view;

    public GetUserInfoPresenterImpl(GetUserInfoContract.View view) {
        model = new GetUserInfoModelImpl();
        this.view = view;
    }

    @Override
    public void getUserInfo() {
        model.getUserInfo(new BaseVo(), this);
    }

    @Override
    public void getUserInfoSuccess(UserDto userDto) {
        // The store is named "user_" plus the mobile number (mobile 123 gives user_123) and the
        // key is "userInfo". It is written before the view callback, so the view can read the new
        // data.
        SharedPreferencesUtil.write("user_" + userDto.getMobile(), "userInfo", userDto);
        view.getUserInfoSuccss(userDto);
    }

    @Override
    public void getUserInfoFailure(String msg) {
        view.getUserInfoFail(msg);
    }
}
