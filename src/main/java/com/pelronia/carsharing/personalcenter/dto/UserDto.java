/*
 * Read-only user profile snapshot, Serializable so it can be passed between screens. Only the
 * identity auth status has a setter, so it alone can be changed in place while the other fields
 * stay as loaded.
 */
package com.pelronia.carsharing.personalcenter.dto;

import com.pelronia.carsharing.user.dto.UserIdentityInfoDto;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserDto implements Serializable {

    private String mobile;
    private String nickname;
    private String realName;
    /** 头像地址 */
    private String avatar;
    /** 钱包余额（分） */
    private long walletBalance;
    /** 身份认证状态 */
    private UserIdentityInfoDto.Status identityAuthStatus;

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRealName() {
        return realName;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getWalletBalance() {
        return walletBalance;
    }

    public UserIdentityInfoDto.Status getIdentityAuthStatus() {
        return identityAuthStatus;
    }

    public void setIdentityAuthStatus(UserIdentityInfoDto.Status identityAuthStatus) {
        this.identityAuthStatus = identityAuthStatus;
    }
}
