/*
 * Declares the contract for logging out, with the outcome returned through LogoutListener.
 */
package com.pelronia.carsharing.personalcenter.model;

import com.pelronia.carsharing.base.BaseVo;

import io.reactivex.disposables.Disposable;

public interface LogoutModel {
    Disposable logout(BaseVo baseVo, LogoutModelImpl.LogoutListener logoutListener);
}
