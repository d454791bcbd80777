/*
 * SMS verification-code request contract: the screen supplies mobile, business type and
 * expiration, the same three values VerificationCodeVo holds, and receives a VerificationCodeDto
 * on success or a failure message.
 */
package com.pelronia.carsharing.login.view;

import com.pelronia.carsharing.base.BaseView;
import com.pelronia.carsharing.login.dto.VerificationCodeDto;

/**
 * 获取验证码View
 */

public interface VerificationCodeView extends BaseView{
    String getVerificationCodemobile();
    String getVerificationCodebizType();
    int getVerificationCodeexpiration();
    void getVerificationCodeSuccess(VerificationCodeDto verificationCodeDto);
    void getVerificationCodeFailure(String message);

    @Override
    void showProgress();

    @Override
    void hideProgress();
}
