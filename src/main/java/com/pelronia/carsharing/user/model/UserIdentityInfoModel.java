/*
 * Declares two identity-info requests, one to find and one to put, each with its own listener.
 * Neither returns a Disposable, so callers cannot cancel them.
 */
package com.pelronia.carsharing.user.model;

import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.user.dto.UserIdentityInfoDto;

/**
 * 获取用户身份信息接口
 */
public interface UserIdentityInfoModel {
    interface PutUserIdentityInfoListener{
        /**
         * The put callbacks carry a numeric code, while the find callbacks carry only data or a
         * message.
         */
        void putUserIdentitySuccess(int code,String msg, UserIdentityInfoDto data);
        void putUserIdentityFailure(int code,String msg);
    }

    interface FindIdentityInfoListener {
        void findUserIdentityInfoSuccess(UserIdentityInfoDto data);
        void findUserIdentityInfoFailure(String msg);
    }

    void findUserIdentityInfo(BaseVo vo,FindIdentityInfoListener listener);
    void putUserIdentityInfo(BaseVo vo, PutUserIdentityInfoListener listener);

}
