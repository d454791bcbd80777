/*
 * Carries the expiration value of a verification-code response, which defaults to 120 until it is
 * set.
 */
package com.pelronia.carsharing.login.dto;

import java.io.Serializable;

public class VerificationCodeDto implements Serializable {

    private Integer expiration = 120;

    public Integer getExpiration() {
        return expiration;
    }

    public void setExpiration(Integer expiration) {
        this.expiration = expiration;
    }
}
