/*
 * Declares two no-argument actions, getUpdateUserInfo and updateUserInfo, that an implementing
 * presenter must provide.
 */
package com.pelronia.carsharing.personalcenter.presenter;

public interface UpdateUserInfoPresenter {
    void  getUpdateUserInfo();
    void  updateUserInfo();
}
