/*
 * Contract for a presenter that loads the available recharge options.
 */
package com.pelronia.carsharing.user.presenter;

public interface GetRechargeConfigPresenter {
    void getRechargeConfig();
}
