/*
 * Callback contract for querying identity verification data, giving the loaded info on success or
 * a message on failure.
 */
package com.pelronia.carsharing.user.view;

import com.pelronia.carsharing.base.BaseView;
import com.pelronia.carsharing.user.dto.UserIdentityInfoDto;

/**
 * 查询身份认证信息
 */
public interface UserIdentityInfoView extends BaseView {

    void findUserIdentityInfoSuccess(UserIdentityInfoDto dto);

    void findUserIdentityInfoFailure(String msg);
}
