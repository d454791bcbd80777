/*
 * Saves the user's profile changes through the model and reports progress and results to the view.
 * updateUserInfo sends nickname and real name directly. getUpdateUserInfo, when an avatar is
 * given, first uploads the image file through OssUtils with this presenter as listener, and only
 * in onSuccess sends the stored key with the nickname. The key field carries state from
 * getUpdateUserInfo to onSuccess, so an upload callback must follow a call that set it. Progress
 * shown at the start is hidden only in the final success or failure callback.
 */
package com.pelronia.carsharing.personalcenter.presenter;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.pelronia.carsharing.personalcenter.dto.UserDto;
import com.pelronia.carsharing.personalcenter.model.UpdateUserInfoModel;
import com.pelronia.carsharing.personalcenter.model.UpdateUserInfoModelImpl;
import com.pelronia.carsharing.personalcenter.view.UpdateUserInfoView;
import com.pelronia.carsharing.personalcenter.vo.UpdateUserInfoVo;
import com.pelronia.carsharing.utils.OssUtils;
import com.pelronia.carsharing.utils.SharedPreferencesUtil;

public class UpdateUserInfoPresenterImpl implements UpdateUserInfoPresenter,OssUtils.OssListener{
    private UpdateUserInfoView userInfoView;
    private UpdateUserInfoModel  updateUserInfoModel;
    /**
     * Full storage path of the uploaded avatar. It is set before the upload starts and read in
     * onSuccess, and stays null until an avatar upload begins.
     */
    private String key = null;
    /**
     * Read once when the presenter is built, passing "" as the default value, so the key always
     * uses the id from construction time.
     */
    String userId = SharedPreferencesUtil.read("CarSharing" , "userId" , String.class , "");

    public UpdateUserInfoPresenterImpl(UpdateUserInfoView userInfoView) {
        this.userInfoView = userInfoView;
        this.updateUserInfoModel = new UpdateUserInfoModelImpl();
    }

    @Override
    public void getUpdateUserInfo() {
        userInfoView.showProgress();
        UpdateUserInfoVo vo = new UpdateUserInfoVo(userInfoView.getUpdateUserInfoAvatar() , userInfoView.getUpdateUserInfoNickname());
        // Example: avatar "a.jpg" and userId "42" give objectKey "image/avatar/a.jpg" and key
        // "prod/42/image/avatar/a.jpg". The upload gets objectKey, while the later profile update
        // gets key.
        if (userInfoView.getUpdateUserInfoAvatar() != null ) {
              String objectKey = "image/avatar/" + userInfoView.getUpdateUserInfoAvatar();
              key = "prod/" + userId + "/" + objectKey;
              // 上传图片到oss
             OssUtils.initOss(this , userInfoView.getImageFile() , objectKey);
        } else {
            // With no avatar there is no upload, and the update goes straight to the model with a
            // vo whose avatar is null.
            updateUserInfoModel.updateUserInfo(vo, new UpdateUserInfoModelImpl.UpdateUserInfoListener() {
            @Override
            public void getUpdateUserInfoSuccess(UserDto dto) {
                userInfoView.hideProgress();
                userInfoView.getUpdateUserInfoSuccess(dto);
            }

            @Override
            public void getUpdateUserInfoFailure(String message) {
                userInfoView.hideProgress();
                userInfoView.getUpdateUserInfoFailure(message);
            }
        });
        }

    }

    @Override
    public void updateUserInfo() {
        userInfoView.showProgress();
        // The avatar slot is null, so this path changes only the nickname and the real name.
        UpdateUserInfoVo vo = new UpdateUserInfoVo(null,userInfoView.getNickname() ,userInfoView.getRealname());
         updateUserInfoModel.updateUserInfo(vo, new UpdateUserInfoModelImpl.UpdateUserInfoListener() {
            @Override
            public void getUpdateUserInfoSuccess(UserDto dto) {
                userInfoView.hideProgress();
                userInfoView.getUpdateUserInfoSuccess(dto);
            }

            @Override
            public void getUpdateUserInfoFailure(String message) {
                userInfoView.hideProgress();
                userInfoView.getUpdateUserInfoFailure(message);
            }
        });
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        // Runs after the upload completes and reads the nickname again at that point, so an edit
        // made during the upload is what gets saved.
        UpdateUserInfoVo vo = new UpdateUserInfoVo(key, userInfoView.getUpdateUserInfoNickname());
        updateUserInfoModel.updateUserInfo(vo, new UpdateUserInfoModelImpl.UpdateUserInfoListener() {
            @Override
            public void getUpdateUserInfoSuccess(UserDto dto) {
                userInfoView.hideProgress();
                userInfoView.getUpdateUserInfoSuccess(dto);
            }

            @Override
            public void getUpdateUserInfoFailure(String message) {
                userInfoView.hideProgress();
                userInfoView.getUpdateUserInfoFailure(message);
            }
        } );
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // Upload failure ends here with a fixed message and the model is never called, so the
        // stored profile stays unchanged.
        userInfoView.hideProgress();
        userInfoView.getUpdateUserInfoFailure("上传失败，请稍后再试");
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

    }


}
