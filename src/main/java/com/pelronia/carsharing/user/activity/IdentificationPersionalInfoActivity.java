/*
 * Runs the last identity-verification step. The user takes a photo of themselves with
 * IdentityCamera2Activity, asking for the front camera, can preview it, and then submits it. The
 * submission also carries the document photo paths, real name and ID number handed over in the
 * launching intent. photoPath is the state shared by clicks, the camera result and submission, and
 * preview and submit refuse to work until a capture has set it. The presenter reports back through
 * the success, failure and progress callbacks, and a success ends the screen with RESULT_OK.
 */
package com.pelronia.carsharing.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.user.dto.UserIdentityInfoDto;
import com.pelronia.carsharing.user.presenter.UserIdentityInfoPresenter;
import com.pelronia.carsharing.user.presenter.UserIdentityInfoPresenterImpl;
import com.pelronia.carsharing.user.view.PutUserIdentityInfoView;
import com.pelronia.carsharing.user.vo.UserIdentityInfoVo;
import com.pelronia.carsharing.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 身份认证：拍摄本人照片，连同证件照一起上传并提交审核
 */
public class IdentificationPersionalInfoActivity extends BaseActivity implements PutUserIdentityInfoView, View.OnClickListener {
    @BindView(R.id.img_aipi_persional_photo)
    ImageView ivPersionalPhoto;
    @BindView(R.id.btn_aipi_preview)
    Button btnPreview;
    @BindView(R.id.btn_aipi_re_photo)
    Button btnRePhoto;
    @BindView(R.id.btn_aipi_submit)
    Button btnSubmit;
    @BindView(R.id.tv_persional_back_result)
    TextView tvResult;
    @BindView(R.id.img_aipi_persional_photo_fail)
    ImageView ivFail;

    /**
     * Request code that tags the camera launch so onActivityResult can recognise its reply.
     */
    private static final int REQUEST_PHOTO = 1;
    private String photoPath;
    /**
     * Created during field initialisation, before onCreate, with this activity as its callback
     * view.
     */
    private UserIdentityInfoPresenter presenter = new UserIdentityInfoPresenterImpl(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CSApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_identification_persional_info);
    }

    @Override
    protected void init() {
        setTitle("身份认证");
        ivPersionalPhoto.setOnClickListener(this);
        btnPreview.setOnClickListener(this);
        btnRePhoto.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // The status comes from the UserIdentityInfoDto extra. When that extra is missing, or its
        // status is anything other than AUDIT_FAILED, the failure marker and text are left
        // untouched.
        UserIdentityInfoDto dto = (UserIdentityInfoDto) getIntent().getSerializableExtra("UserIdentityInfoDto");
        if (dto != null && dto.getStatus() == UserIdentityInfoDto.Status.AUDIT_FAILED) {
            ivFail.setVisibility(View.VISIBLE);
            tvResult.setText("审核未通过，请重新拍摄本人照片");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the photo itself and tapping the retake button both open the camera.
            case R.id.img_aipi_persional_photo:
            case R.id.btn_aipi_re_photo:
                Intent intent = new Intent(this, IdentityCamera2Activity.class);
                intent.putExtra(IdentityCamera2Activity.EXTRA_FRONT, true);
                startActivityForResult(intent, REQUEST_PHOTO);
                break;
            case R.id.btn_aipi_preview:
                if (photoPath == null) {
                    showToast("请先拍摄本人照片");
                } else {
                    Dialog dialog = new Dialog(this);
                    ImageView imageView = new ImageView(this);
                    // adjustViewBounds lets the image view size itself to the photo's aspect ratio
                    // inside the dialog.
                    imageView.setAdjustViewBounds(true);
                    Glide.with(this).load(new File(photoPath)).into(imageView);
                    dialog.setContentView(imageView);
                    dialog.show();
                }
                break;
            case R.id.btn_aipi_submit:
                if (photoPath == null) {
                    showToast("请先拍摄本人照片");
                    return;
                }
                //证件照四张在前，本人照片最后
                ArrayList<String> filePaths = new ArrayList<>(getIntent().getStringArrayListExtra("photoPaths"));
                filePaths.add(photoPath);
                // Name and ID number come from the realName and idCardNum extras set by the
                // launching screen.
                UserIdentityInfoVo vo = new UserIdentityInfoVo(getIntent().getStringExtra("realName"), getIntent().getStringExtra("idCardNum"));
                presenter.putUserIdentityInfo(vo, filePaths);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra(IdentityCamera2Activity.EXTRA_PATH);
            // A null or empty path is ignored and the earlier photo is kept. A new path replaces
            // photoPath, shows in the thumbnail and hides the failure marker.
            if (StringUtils.hasLength(path)) {
                photoPath = path;
                Glide.with(this).load(new File(path)).into(ivPersionalPhoto);
                ivFail.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void putUserIdentityInfoSuccess(int code, String msg, UserIdentityInfoDto dto) {
        showToast(msg);
        // RESULT_OK lets the launching screen tell a completed submission apart from a back press,
        // which leaves the result cancelled.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void putUserIdentityInfoFailure(int code, String msg) {
        // On failure the screen stays open with photoPath kept, so the user can resubmit without
        // retaking the photo.
        showToast(msg);
    }

    @Override
    public void showProgress() {
        showProgressDialog("正在提交");
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }
}
