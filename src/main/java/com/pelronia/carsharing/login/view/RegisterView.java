/*
 * Registration screen contract: it supplies mobile, promote value, password and SMS code, and
 * receives a success or failure message. The progress methods come from BaseView and are restated
 * here.
 */
package com.pelronia.carsharing.login.view;

import com.pelronia.carsharing.base.BaseView;

/**
 * 注册View
 */

public interface RegisterView extends BaseView{
    String mobile();
    String promote();
    String passwd();
    String smscode();
    void getRegisterSuccess(String message);
    void getRegisterFailure(String message);

    @Override
    void showProgress();

    @Override
    void hideProgress();
}
