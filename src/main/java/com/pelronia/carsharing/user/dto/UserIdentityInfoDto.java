/*
 * Read-only identity verification data: name, ID number, audit date and a status enum.
 */
package com.pelronia.carsharing.user.dto;

import java.io.Serializable;

/**
 * 用户身份认证信息
 */
public class UserIdentityInfoDto implements Serializable {

    //认证状态：未认证、认证中、已认证、认证失败
    public enum Status {
        INVALID, AUDIT_ING, AUDIT_PASS, AUDIT_FAILED
    }

    private String realName;
    private String idCardNum;
    private String auditDate;
    /**
     * Null when not filled, which is distinct from every Status value, so callers must handle null
     * separately.
     */
    private Status status;

    public String getRealName() {
        return realName;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public String getAuditDate() {
        return auditDate;
    }

    public Status getStatus() {
        return status;
    }
}
