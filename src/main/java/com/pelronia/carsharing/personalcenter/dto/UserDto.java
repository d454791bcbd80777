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

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getWalletBalance() {
        return walletBalance;
    }

    public void setWalletBalance(long walletBalance) {
        this.walletBalance = walletBalance;
    }

    public UserIdentityInfoDto.Status getIdentityAuthStatus() {
        return identityAuthStatus;
    }

    public void setIdentityAuthStatus(UserIdentityInfoDto.Status identityAuthStatus) {
        this.identityAuthStatus = identityAuthStatus;
    }
}
