/*
 * Mutable carrier for a login request, holding the same seven values LoginView exposes, set all at
 * once by the constructor or one by one through setters.
 */
package com.pelronia.carsharing.login.vo;

import com.pelronia.carsharing.base.BaseVo;

/**
 * 登录
 */

public class LoginVo extends BaseVo{

    private String loginName;
    private String passwd;
    /**
     * Nothing here checks any field, so a null or empty smscode or passwd passes through
     * unchanged.
     */
    private String smscode;
    private String deviceDesc;
    private String registrationId;
    private String loginChannel;
    private String apiVersion;

    /**
     * All seven parameters are Strings taken by position, so swapping two arguments (for example
     * passwd and smscode) still compiles and silently stores wrong values. Keep the order
     * loginName, passwd, smscode, deviceDesc, registrationId, loginChannel, apiVersion.
     */
    public LoginVo(String loginName, String passwd, String smscode, String deviceDesc, String registrationId, String loginChannel, String apiVersion) {
        this.loginName = loginName;
        this.passwd = passwd;
        this.smscode = smscode;
        this.deviceDesc = deviceDesc;
        this.registrationId = registrationId;
        this.loginChannel = loginChannel;
        this.apiVersion = apiVersion;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getSmscode() {
        return smscode;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public String getDeviceDesc() {
        return deviceDesc;
    }

    public void setDeviceDesc(String deviceDesc) {
        this.deviceDesc = deviceDesc;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getLoginChannel() {
        return loginChannel;
    }

    public void setLoginChannel(String loginChannel) {
        this.loginChannel = loginChannel;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }
}
