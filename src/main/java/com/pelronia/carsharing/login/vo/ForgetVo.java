/*
 * Request value for password recovery: mobile number, password and SMS code, all set once by the
 * constructor, with no setters in this class.
 */
package com.pelronia.carsharing.login.vo;

import com.pelronia.carsharing.base.BaseVo;

/**
 * 找回密码
 */

public class ForgetVo extends BaseVo {

    private String mobile;
    private String passwd;
    private String smscode;

    public ForgetVo(String mobile, String passwd, String smscode) {
        this.mobile = mobile;
        this.passwd = passwd;
        this.smscode = smscode;
    }
}
