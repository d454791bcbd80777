/*
 * Declares the recharge-config request, which reports through GetRechargeConfigModelImpl's nested
 * listener and returns a Disposable for cancelling it.
 */
package com.pelronia.carsharing.user.model;

import com.pelronia.carsharing.base.BaseVo;

import io.reactivex.disposables.Disposable;

/**
 *获取充值配置信息，以列表展示
 */

public interface GetRechargeConfigModel {

    Disposable getRechargeConfig(BaseVo vo, GetRechargeConfigModelImpl.GetRechargeConfigListener listener);
}
