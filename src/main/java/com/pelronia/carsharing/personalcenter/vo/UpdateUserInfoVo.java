/*
 * Request for profile changes. avatar and nickname are always assigned, and realname only through
 * the three-argument constructor.
 */
package com.pelronia.carsharing.personalcenter.vo;

import com.pelronia.carsharing.base.BaseVo;

/**
 * 修改用户信息（空字段不提交）
 */
public class UpdateUserInfoVo extends BaseVo {

    /** 头像的oss路径 */
    private String avatar;
    private String nickname;
    private String realname;

    public UpdateUserInfoVo(String avatar, String nickname) {
        this.avatar = avatar;
        this.nickname = nickname;
    }

    /**
     * Chains to the two-argument constructor so the first two fields are set the same way, then
     * adds the real name.
     */
    public UpdateUserInfoVo(String avatar, String nickname, String realname) {
        this(avatar, nickname);
        this.realname = realname;
    }
}
