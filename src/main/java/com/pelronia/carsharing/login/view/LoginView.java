/*
 * Login screen contract: it supplies the credentials, SMS code and device, channel and API details
 * for a login request, then receives either a LoginDto on success or a failure message.
 */
package com.pelronia.carsharing.login.view;

import com.pelronia.carsharing.base.BaseView;
import com.pelronia.carsharing.login.dto.LoginDto;

/**
 * 登录View
 */

public interface LoginView extends BaseView{
    String loginName();
    String loginPasswd();
    String loginSmscode();
    String deviceDesc();
    String registrationId();
    String loginChannel();
    String apiVersion();
    void loginSuccess(LoginDto loginDto);
    void loginFailure(String message);
}
