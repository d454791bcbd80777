/*
 * Screen contract for logout: it receives a message for either success or failure.
 */
package com.pelronia.carsharing.personalcenter.view;

import com.pelronia.carsharing.base.BaseView;

public interface LogoutView extends BaseView{

    /**
     * 退出登录成功
     * @param message
     */
     void logoutSuccess(String message);
    /**
     * 退出登录失败
     * @param message
     */
     void logoutFailure(String message);
}
