/*
 * Serializable login response holding only a token, which callers read through the one getter.
 */
package com.pelronia.carsharing.login.dto;

import java.io.Serializable;

/**
 * 登录返回
 */
public class LoginDto implements Serializable {

    private String token;

    public String getToken() {
        return token;
    }
}
