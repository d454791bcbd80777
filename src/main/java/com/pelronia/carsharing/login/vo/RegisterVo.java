/*
 * Registration request value: mobile number, password, SMS code and an optional promote code.
 */
package com.pelronia.carsharing.login.vo;

import com.pelronia.carsharing.base.BaseVo;

/**
 * 注册
 */

public class RegisterVo extends BaseVo {

    private String mobile;
    private String passwd;
    private String smscode;
    /** 推荐码，可为空 */
    private String promote;

    public RegisterVo(String mobile, String passwd, String smscode) {
        this.mobile = mobile;
        this.passwd = passwd;
        this.smscode = smscode;
    }

    /**
     * Delegates to the three-argument constructor and then sets promote; with the other
     * constructor, promote stays null.
     */
    public RegisterVo(String mobile, String passwd, String smscode, String promote) {
        this(mobile, passwd, smscode);
        this.promote = promote;
    }
}
