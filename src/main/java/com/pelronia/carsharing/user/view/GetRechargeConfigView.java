/*
 * Callback contract for loading recharge options, delivering the list of configuration entries on
 * success or a message on failure.
 */
package com.pelronia.carsharing.user.view;

import com.pelronia.carsharing.base.BaseView;
import com.pelronia.carsharing.user.dto.RechargeConfigBean;

import java.util.List;

/**
 * 获取充值配置
 */
public interface GetRechargeConfigView extends BaseView {

    void getRechargeConfigSucccess(List<RechargeConfigBean.RechargeConfigDto> list);

    void getRechargeConfigFailure(String msg);
}
