/*
 * Callback contract for submitting identity data, where both outcomes carry the server code and
 * message and success also returns identity info.
 */
package com.pelronia.carsharing.user.view;

import com.pelronia.carsharing.base.BaseView;
import com.pelronia.carsharing.user.dto.UserIdentityInfoDto;

/**
 * 提交身份认证信息
 */
public interface PutUserIdentityInfoView extends BaseView {

    void putUserIdentityInfoSuccess(int code, String msg, UserIdentityInfoDto dto);

    void putUserIdentityInfoFailure(int code, String msg);
}
