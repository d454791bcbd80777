/*
 * Callback contract with a single hook that reports a third-party payment failure as a message.
 */
package com.pelronia.carsharing.user.view;

import com.pelronia.carsharing.base.BaseView;

/**
 * 第三方支付（支付宝、微信）
 */
public interface PayView extends BaseView {

    void payFailure(String errorMsg);
}
