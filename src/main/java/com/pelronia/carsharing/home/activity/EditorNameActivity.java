/*
 * Lets a signed-in user edit either their nickname or their real name on one screen and save it.
 * The boolean "flag" extra read in init picks the mode, which sets the title and hint and decides
 * which field the save button fills. On save, blank or whitespace-only input stops with a toast;
 * otherwise the trimmed text goes into one of two fields and the presenter is asked to update user
 * info. The presenter reports back through the UpdateUserInfoView callbacks, and the getters below
 * hand it the entered value with null for everything else.
 */
package com.pelronia.carsharing.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.personalcenter.dto.UserDto;
import com.pelronia.carsharing.personalcenter.presenter.UpdateUserInfoPresenter;
import com.pelronia.carsharing.personalcenter.presenter.UpdateUserInfoPresenterImpl;
import com.pelronia.carsharing.personalcenter.view.UpdateUserInfoView;
import com.pelronia.carsharing.utils.StringUtils;
import com.pelronia.carsharing.utils.ToastUtils;

/**
 * 编辑昵称或姓名
 */
public class EditorNameActivity extends BaseActivity implements UpdateUserInfoView {
    @BindView(R.id.et_name)
    EditText etName;


    /**
     * true means the nickname is being edited and false means the real name. It is read again in
     * the save listener, so it decides which of nikeName and realName gets filled.
     */
    private boolean isNickname = false;//true为昵称

    /**
     * Built with this activity as its view when the activity object is constructed, so it exists
     * before onCreate runs.
     */
    private UpdateUserInfoPresenter updateUserInfoPresenter = new UpdateUserInfoPresenterImpl(this);
    /**
     * Holds the saved nickname; it stays null in real-name mode, and getNickname returns it as is.
     */
    private String nikeName=null;
    /**
     * Holds the saved real name; it stays null in nickname mode, and getRealname returns it as is.
     */
    private String realName=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CSApplication.addActivity(this);
        // Runs only after the activity is registered in the application's list, so the matching
        // removal in onDestroy always has an entry to remove.
        interceptorUserLogin(EditorNameActivity.class, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }


    @Override
    protected void init() {
        // A missing extra defaults to false, so a launch without "flag" opens in real-name mode.
        isNickname = getIntent().getBooleanExtra("flag", false);
        if (isNickname) {
            setTitle("编辑昵称");
            etName.setHint("请输入昵称");
        } else {
            setTitle("编辑姓名");
            etName.setHint("请输入姓名");
        }
        setRightTitle("保存", "#F6AC3B", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input like "   " counts as empty and shows the
                // mode's prompt instead of being saved.
                if (!StringUtils.hasLength(etName.getText().toString().trim())) {
                    if (isNickname) {
                        ToastUtils.showToast("请输入昵称");
                    } else {
                        ToastUtils.showToast("请输入姓名");
                    }
                    return;
                }
                // Only the field for the current mode is written, so the other getter keeps
                // returning null.
                if (isNickname) {
                    nikeName=etName.getText().toString().trim();
                } else {
                    realName=etName.getText().toString().trim();
                }
                // Called only after one of the two fields holds non-empty trimmed text.
                updateUserInfoPresenter.updateUserInfo();
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_editor_name);
    }

    @Override
    public void showProgress() {
        showProgressDialog("请稍后");
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    public void getUpdateUserInfoSuccess(UserDto user) {
        ToastUtils.showToast("操作成功");
        // Closes the editor only on success; on failure the screen stays open with the input kept
        // for another try.
        finish();
    }

    @Override
    public void getUpdateUserInfoFailure(String errorMessage) {
        ToastUtils.showToast(errorMessage);
    }

    @Override
    public String getUpdateUserInfoAvatar() {
        // This screen never changes the avatar, nickname-by-that-path or image, so these getters
        // return null.
        return null;
    }

    @Override
    public String getUpdateUserInfoNickname() {
        return null;
    }

    @Override
    public String getNickname() {
        return nikeName;
    }

    @Override
    public String getRealname() {
        return realName;
    }

    @Override
    public String getImageFile() {
        return null;
    }
}
