/*
 * Read-only pair of an invite code and an invite URL for partner sharing.
 */
package com.pelronia.carsharing.personalcenter.dto;

/**
 * 合伙人邀请信息
 */
public class ShareDto {

    private String inviteCode;
    private String inviteUrl;

    public String getInviteCode() {
        return inviteCode;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }
}
