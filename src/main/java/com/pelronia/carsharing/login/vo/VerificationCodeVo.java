/*
 * Mutable carrier for an SMS-code request: a mobile number, an expiration count and a business
 * type, readable and replaceable through getters and setters.
 */
package com.pelronia.carsharing.login.vo;

import com.pelronia.carsharing.base.BaseVo;

/**
 * 获取短信验证码
 */

public class VerificationCodeVo extends BaseVo{

    private String mobile;
    private int expiration;
    private String bizType;

    /**
     * Argument order is mobile, expiration, bizType, which differs from the getter order in
     * VerificationCodeView, so map the values by name, not by position.
     */
    public VerificationCodeVo(String mobile, int expiration, String bizType) {
        this.mobile = mobile;
        this.expiration = expiration;
        this.bizType = bizType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getExpiration() {
        return expiration;
    }

    public void setExpiration(int expiration) {
        this.expiration = expiration;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }
}
