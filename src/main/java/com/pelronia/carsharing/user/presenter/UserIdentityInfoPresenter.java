/*
 * Contract for a presenter that loads identity details and submits them with image files.
 */
package com.pelronia.carsharing.user.presenter;

import com.pelronia.carsharing.user.vo.UserIdentityInfoVo;

import java.util.List;

/**
 * 身份信息-Presenter事件
 * 上传基本资料，查询基础资料
 */

public interface UserIdentityInfoPresenter {
    void findIdentityInfo();
    void putUserIdentityInfo(UserIdentityInfoVo putInfoVo, List<String> filePaths);
}
