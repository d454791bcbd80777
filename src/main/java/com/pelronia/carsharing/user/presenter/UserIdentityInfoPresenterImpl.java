/*
 * Loads a user's identity details and submits new ones after uploading their images to OSS, one
 * file at a time. putUserIdentityInfo stores the request, the file list and a fresh key list in
 * fields, then starts the first upload with this object as the OssListener. Each onSuccess records
 * the key and starts the next upload; after the last one the keys are written into the request and
 * the model is called. An upload failure reports an error and deletes the files uploaded so far.
 */
package com.pelronia.carsharing.user.presenter;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.user.dto.UserIdentityInfoDto;
import com.pelronia.carsharing.user.model.UserIdentityInfoModel;
import com.pelronia.carsharing.user.model.UserIdentityInfoModelImpl;
import com.pelronia.carsharing.user.view.PutUserIdentityInfoView;
import com.pelronia.carsharing.user.view.UserIdentityInfoView;
import com.pelronia.carsharing.user.vo.UserIdentityInfoVo;
import com.pelronia.carsharing.utils.OssUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 身份信息-Presenter事件
 */

public class UserIdentityInfoPresenterImpl implements UserIdentityInfoPresenter, OssUtils.OssListener {
    private UserIdentityInfoModel model;
    private UserIdentityInfoView identityView;
    private PutUserIdentityInfoView putInfoView;
    private UserIdentityInfoModel.FindIdentityInfoListener identityListener;
    private UserIdentityInfoModel.PutUserIdentityInfoListener putInfoListener;

    /**
     * Only identityView is set here, so this instance supports findIdentityInfo alone;
     * putUserIdentityInfo needs a constructor that sets putInfoView.
     */
    public UserIdentityInfoPresenterImpl(UserIdentityInfoView identityView) {
        this.identityView = identityView;
        model = new UserIdentityInfoModelImpl();
    }

    public UserIdentityInfoPresenterImpl(PutUserIdentityInfoView putInfoView) {
        this.putInfoView = putInfoView;
        model = new UserIdentityInfoModelImpl();
    }

    public UserIdentityInfoPresenterImpl(PutUserIdentityInfoView putInfoView,UserIdentityInfoView identityView) {
        this.putInfoView = putInfoView;
        this.identityView = identityView;

        model = new UserIdentityInfoModelImpl();
    }

    @Override
    public void findIdentityInfo() {
        model.findUserIdentityInfo(new BaseVo(), initIdentityListener());
    }

    @Override
    public void putUserIdentityInfo(UserIdentityInfoVo putInfoVo, List<String> filePaths) {
        // Five files are required, one for each image field filled in onSuccess; with fewer, it
        // fails at once with code -1, before progress is shown or anything is uploaded.
        if (filePaths.size() < 5) {
            putInfoView.putUserIdentityInfoFailure(-1, "请上传相关文件");
            return;
        }
        putInfoView.showProgress();
        // These fields must be set before the first upload starts, because the upload callbacks
        // read them.
        this.putInfoVo = putInfoVo;
        successObjKeys = new ArrayList<>();
        this.filePaths = filePaths;
        // For a path like /sdcard/a.jpg the key becomes image/ followed by a 32-character UUID
        // without dashes, then .jpg.
        String objectKey = "image/" + objectKeyPath(filePaths.get(0));
        OssUtils.initOss(this, filePaths.get(0), objectKey);
    }

    private List<String> filePaths;
    private List<String> successObjKeys;
    private UserIdentityInfoVo putInfoVo;

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        successObjKeys.add(request.getObjectKey());
        if (filePaths.size() > 1) {
            // The caller's list is shortened in place, so its head is always the file being
            // uploaded; with five paths the else branch runs on the fifth success.
            filePaths.remove(0);
            String objectKey = "image/" + objectKeyPath(filePaths.get(0));
            OssUtils.initOss(this, filePaths.get(0), objectKey);
        } else {
            // Key order follows path order: ID card front, ID card back, licence front, licence
            // back, then user photo; only the first five keys are used.
            putInfoVo.setIdCardImageFront(successObjKeys.get(0));
            putInfoVo.setIdCardImageBack(successObjKeys.get(1));
            putInfoVo.setDriversLicenseImageFront(successObjKeys.get(2));
            putInfoVo.setDriversLicenseImageBack(successObjKeys.get(3));
            putInfoVo.setCurrentUserPhoto(successObjKeys.get(4));
            model.putUserIdentityInfo(putInfoVo, initPutInfoListener());
        }
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        putInfoView.hideProgress();
        putInfoView.putUserIdentityInfoFailure(-1, "提交用户资料失败,请稍后再试");
        // successObjKeys holds only this attempt's uploads, because putUserIdentityInfo replaces
        // the list on every call.
        for (String objectKey : successObjKeys) {
            OssUtils.deleteFile(objectKey);
        }
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

    }

    private String objectKeyPath(String filePath) {
        // lastIndexOf picks the final extension, so a.b.png keeps .png; the path must contain a
        // dot.
        return UUID.randomUUID().toString().replace("-", "") + filePath.substring(filePath.lastIndexOf("."), filePath.length());
    }

    /**
     * Created once and reused on later calls; its callbacks use identityView, which the
     * constructor must have set.
     */
    private UserIdentityInfoModel.FindIdentityInfoListener initIdentityListener() {
        if (identityListener == null) {
            identityListener = new UserIdentityInfoModel.FindIdentityInfoListener() {
                @Override
                public void findUserIdentityInfoSuccess(UserIdentityInfoDto dto) {
                    identityView.hideProgress();
                    identityView.findUserIdentityInfoSuccess(dto);
                }

                @Override
                public void findUserIdentityInfoFailure(String msg) {
                    identityView.hideProgress();
                    identityView.findUserIdentityInfoFailure(msg);
                }
            };
        }
        return identityListener;
    }

    /**
     * Created once and reused; its failure handler reads successObjKeys when it runs, so it
     * deletes the keys of the latest attempt.
     */
    private UserIdentityInfoModel.PutUserIdentityInfoListener initPutInfoListener() {
        if (putInfoListener == null) {
            putInfoListener = new UserIdentityInfoModel.PutUserIdentityInfoListener() {
                @Override
                public void putUserIdentitySuccess(int code, String msg, UserIdentityInfoDto dto) {
                    putInfoView.hideProgress();
                    putInfoView.putUserIdentityInfoSuccess(code, msg, dto);
                }

                @Override
                public void putUserIdentityFailure(int code, String msg) {
                    putInfoView.hideProgress();
                    putInfoView.putUserIdentityInfoFailure(code, msg);
                    // A submission the server refused leaves this attempt's uploads unused, as an
                    // upload failure does. -1 (no answer from the server) keeps them.
                    if (code != -1) {
                        for (String objectKey : successObjKeys) {
                            OssUtils.deleteFile(objectKey);
                        }
                    }
                }
            };
        }
        return putInfoListener;
    }

}
