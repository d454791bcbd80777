/*
 * Declares the contract for updating profile information, reporting through
 * UpdateUserInfoModelImpl's listener and returning a cancellable Disposable.
 */
package com.pelronia.carsharing.personalcenter.model;

import com.pelronia.carsharing.personalcenter.vo.UpdateUserInfoVo;

import io.reactivex.disposables.Disposable;

public interface UpdateUserInfoModel {
    Disposable updateUserInfo(UpdateUserInfoVo updateUserInfoVo,
                              UpdateUserInfoModelImpl.UpdateUserInfoListener updateUserInfoListener);
}
