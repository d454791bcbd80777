package com.pelronia.carsharing.personalcenter.view;

import com.pelronia.carsharing.base.BaseView;
import com.pelronia.carsharing.personalcenter.dto.UserDto;

public interface UpdateUserInfoView extends BaseView{
    /**
     * 头像
     * @return
     */
    String getUpdateUserInfoAvatar();

    /**
     * 昵称
     * @return
     */
    String getUpdateUserInfoNickname();

    /**
     * 用户信息Dto
     * @param userDto
     */
    void getUpdateUserInfoSuccess(UserDto userDto);

    /**
     * 失败
     * @param message
     */
     void getUpdateUserInfoFailure(String message);


     /**
      * 上传文件
      * @return
      */
     String getImageFile();

    /**
     * 昵称
     * @return
     */
    String getNickname();

    /**
     * 真实姓名
     * @return
     */
    String getRealname();





}
