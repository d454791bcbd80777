/*
 * Collects a name, an ID number and four document photos, then hands them to the personal-photo
 * step. Each photo slot uses its index, 0 to 3, as the request code for IdentityCamera2Activity.
 * onActivityResult stores the returned path in photoPaths at that index and shows it in the
 * matching ImageView. next() checks that every input is present before starting
 * IdentificationPersionalInfoActivity with REQUEST_PERSIONAL, and a successful result from that
 * screen closes this one. When the screen is reopened for a retry, the previous identity info is
 * fetched and prefilled.
 */
package com.pelronia.carsharing.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.user.dto.UserIdentityInfoDto;
import com.pelronia.carsharing.user.presenter.UserIdentityInfoPresenter;
import com.pelronia.carsharing.user.presenter.UserIdentityInfoPresenterImpl;
import com.pelronia.carsharing.user.view.UserIdentityInfoView;
import com.pelronia.carsharing.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 身份认证：姓名、身份证号及四张证件照（拍照或相册），下一步拍摄本人照片并提交
 */
public class IdentificationInfoActivity extends BaseActivity implements UserIdentityInfoView {
    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.et_id_card_num)
    EditText etIdCardNum;
    @BindView(R.id.iv_id_card_front)
    ImageView ivIdCardFront;
    @BindView(R.id.iv_id_card_back)
    ImageView ivIdCardBack;
    @BindView(R.id.iv_driving_license_front)
    ImageView ivLicenseFront;
    @BindView(R.id.iv_driving_license_back)
    ImageView ivLicenseBack;
    @BindView(R.id.tv_fail_reason)
    TextView tvFailReason;

    //提交本人照片的请求码，0-3为四张证件照
    private static final int REQUEST_PERSIONAL = 10;
    //身份证正面、反面、驾驶证正本、副本的本地路径
    private String[] photoPaths = new String[4];
    /**
     * Stays null unless findUserIdentityInfoSuccess sets it, and is forwarded as is to the next
     * step.
     */
    private UserIdentityInfoDto identityInfoDto;
    private UserIdentityInfoPresenter presenter = new UserIdentityInfoPresenterImpl(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike BankAccountListActivity, this screen does not use the return value of the login
        // check.
        interceptorUserLogin(IdentificationInfoActivity.class, getIntent().getExtras());
        CSApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_identification_info);
    }

    @Override
    protected void init() {
        setTitle("身份认证");
        //认证失败后重新认证时，带出上次提交的资料
        if (getIntent().getBooleanExtra("isGetInfo", false)) {
            showProgress();
            presenter.findIdentityInfo();
        }
    }

    @OnClick({R.id.iv_id_card_front, R.id.iv_id_card_back, R.id.iv_driving_license_front, R.id.iv_driving_license_back, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_id_card_front:
                // The index passed here decides which photoPaths slot and which ImageView the
                // result fills.
                takePhoto(0);
                break;
            case R.id.iv_id_card_back:
                takePhoto(1);
                break;
            case R.id.iv_driving_license_front:
                takePhoto(2);
                break;
            case R.id.iv_driving_license_back:
                takePhoto(3);
                break;
            case R.id.btn_next:
                next();
                break;
        }
    }

    private void takePhoto(int index) {
        // The index doubles as the request code, which is why REQUEST_PERSIONAL is 10, outside 0
        // to 3.
        startActivityForResult(new Intent(this, IdentityCamera2Activity.class), index);
    }

    private void next() {
        String realName = etRealName.getText().toString().trim();
        String idCardNum = etIdCardNum.getText().toString().trim();
        if (!StringUtils.hasLength(realName)) {
            showToast("请输入真实姓名");
            return;
        }
        if (!StringUtils.hasLength(idCardNum)) {
            showToast("请输入身份证号");
            return;
        }
        // Any slot not yet filled is still null, so a single missing photo blocks the step.
        // Arrays.asList views the array without copying it.
        if (Arrays.asList(photoPaths).contains(null)) {
            showToast("请上传身份证及驾驶证照片");
            return;
        }
        Intent intent = new Intent(this, IdentificationPersionalInfoActivity.class);
        intent.putExtra("realName", realName);
        intent.putExtra("idCardNum", idCardNum);
        // Paths keep their slot order, so the next screen receives slot 0 first.
        intent.putStringArrayListExtra("photoPaths", new ArrayList<>(Arrays.asList(photoPaths)));
        // Still null on a first attempt.
        intent.putExtra("UserIdentityInfoDto", identityInfoDto);
        startActivityForResult(intent, REQUEST_PERSIONAL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or submit screen changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PERSIONAL) {
            //已提交
            finish();
        } else if (requestCode < photoPaths.length && data != null) {
            // Only request codes 0 to 3 reach here. For code 2 the path goes into photoPaths[2]
            // and is loaded into ivLicenseFront.
            String path = data.getStringExtra(IdentityCamera2Activity.EXTRA_PATH);
            // An empty or missing path leaves the previous photo in place.
            if (StringUtils.hasLength(path)) {
                photoPaths[requestCode] = path;
                ImageView[] imageViews = {ivIdCardFront, ivIdCardBack, ivLicenseFront, ivLicenseBack};
                Glide.with(this).load(new File(path)).into(imageViews[requestCode]);
            }
        }
    }

    @Override
    public void findUserIdentityInfoSuccess(UserIdentityInfoDto dto) {
        // Assigned before the null check, so a null response clears any earlier value.
        identityInfoDto = dto;
        if (dto == null) {
            return;
        }
        etRealName.setText(dto.getRealName());
        etIdCardNum.setText(dto.getIdCardNum());
        // Only AUDIT_FAILED reveals the reason text; for other statuses the fields are filled
        // silently.
        if (dto.getStatus() == UserIdentityInfoDto.Status.AUDIT_FAILED) {
            tvFailReason.setVisibility(View.VISIBLE);
            tvFailReason.setText("审核未通过，请重新上传资料");
        }
    }

    @Override
    public void findUserIdentityInfoFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void showProgress() {
        showProgressDialog("请稍后");
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }
}
