/*
 * Declares the contract for loading car orders, reporting results through GetUserOrderListener and
 * returning a cancellable Disposable.
 */
package com.pelronia.carsharing.personalcenter.model;

import com.pelronia.carsharing.personalcenter.vo.UserOrderVo;

import io.reactivex.disposables.Disposable;

public interface GetUserOrderModel {
    Disposable getUserOrder(UserOrderVo userOrderVo,
                            GetUserOrderModelImpl.GetUserOrderListener getUserOrderListener);
}
