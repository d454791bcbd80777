/*
 * Password-reset screen contract: it supplies the mobile number, new password and SMS code, and
 * receives a success or failure message.
 */
package com.pelronia.carsharing.login.view;

import com.pelronia.carsharing.base.BaseView;

/**
 * 找回密码View（忘记登录密码）
 */

public interface ForgetView extends BaseView{
    String mobile();
    String passwd();
    String smscode();
    void getForgetSuccess(String message);
    void getForgetFailure(String message);
}
