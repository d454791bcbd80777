/*
 * Read-only holder for an online customer service login: a user id, a password and the main
 * representative id, with no setters or constructor.
 */
package com.pelronia.carsharing.personalcenter.dto;

import java.io.Serializable;

/**
 * 在线客服账号
 */
public class AccessCSSDto implements Serializable {

    private String cssUserId;
    private String cssPassword;
    /** 主客服id */
    private String mainRepId;

    public String getCssUserId() {
        return cssUserId;
    }

    public String getCssPassword() {
        return cssPassword;
    }

    public String getMainRepId() {
        return mainRepId;
    }
}
