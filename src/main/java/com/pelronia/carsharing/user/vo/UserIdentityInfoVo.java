/*
 * Request object for identity verification, built with the real name and ID card number and then
 * given image keys for both sides of the ID card, both sides of the driving licence and a current
 * photo.
 */
package com.pelronia.carsharing.user.vo;

import com.pelronia.carsharing.base.BaseVo;

/**
 * 提交身份认证信息，图片为OSS上的objectKey
 */
public class UserIdentityInfoVo extends BaseVo {

    private String realName;
    private String idCardNum;
    private String idCardImageFront;
    private String idCardImageBack;
    private String driversLicenseImageFront;
    private String driversLicenseImageBack;
    private String currentUserPhoto;

    /**
     * The image fields stay null until their setters run; the setters are independent, may be
     * called in any order or more than once, and the last value wins.
     */
    public UserIdentityInfoVo(String realName, String idCardNum) {
        this.realName = realName;
        this.idCardNum = idCardNum;
    }

    public void setIdCardImageFront(String idCardImageFront) {
        this.idCardImageFront = idCardImageFront;
    }

    public void setIdCardImageBack(String idCardImageBack) {
        this.idCardImageBack = idCardImageBack;
    }

    public void setDriversLicenseImageFront(String driversLicenseImageFront) {
        this.driversLicenseImageFront = driversLicenseImageFront;
    }

    public void setDriversLicenseImageBack(String driversLicenseImageBack) {
        this.driversLicenseImageBack = driversLicenseImageBack;
    }

    public void setCurrentUserPhoto(String currentUserPhoto) {
        this.currentUserPhoto = currentUserPhoto;
    }
}
