/*
 * Shows the signed-in user's profile (avatar, formatted phone, nickname and real name) and lets
 * the user replace the avatar. Tapping the avatar opens a bottom popup, and its camera or album
 * button stores the choice in cameraOrAlbum and then requests permissions under code 2. On a
 * grant, requestCameraSuccess opens a one-image photo picker. onActivityResult then compresses the
 * picked file, saves it, keeps its path in imageFile and asks UpdateUserInfoPresenter to upload
 * it. The presenter reads the file back through the view getters, and on success the returned user
 * is cached and the avatar reloaded. Names are fetched again on every resume.
 */
package com.pelronia.carsharing.personalcenter.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.Constant;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.home.activity.EditorNameActivity;
import com.pelronia.carsharing.home.contract.GetUserInfoContract;
import com.pelronia.carsharing.home.presenter.GetUserInfoPresenterImpl;
import com.pelronia.carsharing.personalcenter.dto.UserDto;
import com.pelronia.carsharing.personalcenter.presenter.UpdateUserInfoPresenter;
import com.pelronia.carsharing.personalcenter.presenter.UpdateUserInfoPresenterImpl;
import com.pelronia.carsharing.personalcenter.view.UpdateUserInfoView;
import com.pelronia.carsharing.utils.EmptyUtils;
import com.pelronia.carsharing.utils.SharedPreferencesUtil;
import com.pelronia.carsharing.utils.StringUtils;
import com.pelronia.carsharing.utils.selectphoto.Bimp;
import com.pelronia.carsharing.utils.selectphoto.FileUtils;
import com.pelronia.carsharing.widget.CircularImageView;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.ArrayList;

public class MyProfileActivity extends BaseActivity implements
        UpdateUserInfoView, View.OnClickListener,GetUserInfoContract.View {

	/**
	 * Built once by initPopView during init and reused for every avatar tap.
	 */
	private PopupWindow pop = null;
	private LinearLayout ll_popup;

	private View parentView;

	@BindView(R.id.civ_head)
	CircularImageView civ_head;
	@BindView(R.id.tv_phone)
	TextView tv_phone;
	@BindView(R.id.tv_nike_name)
	TextView tv_nike_name;
	@BindView(R.id.tv_real_name)
	TextView tv_real_name;
	/**
	 * 0 means camera and 1 means album. The initial 3 matches neither case in
	 * requestCameraSuccess, so a grant before any choice opens nothing.
	 */
	private int cameraOrAlbum = 3;
	private boolean isUpLoadImage = false;
	/**
	 * onActivityResult acts only on results that carry this code, which selectImgs passes when it
	 * starts the picker.
	 */
	public static final int REQUEST_CAMERA_CODE = 11;

	private final int TAKE_PICTURE = 1;

	/**
	 * Both presenters receive this activity as their view, so their results come back through the
	 * callbacks below.
	 */
	private UpdateUserInfoPresenter userInfoPresenter = new UpdateUserInfoPresenterImpl(this);
	private GetUserInfoPresenterImpl mGetUserInfoPresenter = new GetUserInfoPresenterImpl(this);
	/**
	 * Stays null until a picked image has been saved in onActivityResult. getImageFile and
	 * getUpdateUserInfoAvatar read it, so the upload must start only after that save.
	 */
	private String imageFile = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		interceptorUserLogin(MyProfileActivity.class, savedInstanceState);
		// Registered here and removed in onDestroy, so CSApplication holds this instance only
		// while it is alive.
		CSApplication.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CSApplication.removeActivity(this);
	}

	@Override
	protected void init() {
		// The decor view is the anchor that onClick uses to show the popup at the bottom of the
		// window.
		parentView = getWindow().getDecorView();
		initPopView();
		civ_head.setOnClickListener(this);
		initUserInfo();
		// Avatar and phone are filled only when both token and userDto are non-empty. Otherwise
		// those views keep what the layout gives them.
		if (EmptyUtils.isNotEmpty(token) && EmptyUtils.isNotEmpty(userDto)) {
			if(EmptyUtils.isNotEmpty(userDto.getAvatar())) {
				Glide.with(this).load(userDto.getAvatar()).into(civ_head);
			}

			if (EmptyUtils.isNotEmpty(userDto.getMobile())){
				tv_phone.setText(StringUtils.userNameFormat(userDto.getMobile()));
			}
		}

	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_my_profile);
	}

	private void initPopView() {
		pop = new PopupWindow();
		View view = getLayoutInflater().inflate(R.layout.head_portrait_popupwindows, null);
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// An empty BitmapDrawable is set alongside setOutsideTouchable because on older Android
		// versions a PopupWindow with no background ignores outside touches.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button camera = (Button) view.findViewById(R.id.btn_camera);
		Button photo = (Button) view.findViewById(R.id.btn_photo);
		Button cancel = (Button) view.findViewById(R.id.btn_cancel);

		// Tapping the popup's root area dismisses it the same way as the cancel button.
		parent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The choice must be stored before the request, because requestCameraSuccess reads
				// cameraOrAlbum when the grant arrives.
				cameraOrAlbum = 0;
				MPermissions.requestPermissions(MyProfileActivity.this, 2, Manifest.permission.CAMERA,
						Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
				pop.dismiss();
				ll_popup.clearAnimation();
				isUpLoadImage = true;
				Bimp.tempSelectBitmap.clear();
			}
		});
		photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cameraOrAlbum = 1;
				// The album choice asks for the same three permissions, camera included, so
				// refusing the camera also blocks picking from the album.
				MPermissions.requestPermissions(MyProfileActivity.this, 2, Manifest.permission.CAMERA,
						Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
				pop.dismiss();
				ll_popup.clearAnimation();
				isUpLoadImage = true;
				Bimp.tempSelectBitmap.clear();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.civ_head:
			pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the return from EditorNameActivity or the picker. The
		// dialog is closed by either getUserInfoSuccss or getUserInfoFail.
		showProgress();
		mGetUserInfoPresenter.getUserInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled pick, or a result for another request code, is ignored here. An OK result is
		// expected to carry data.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA_CODE) {
			ArrayList<String> list = data.getStringArrayListExtra("select_result");
			// Only the first path is used. The picker is capped at one image by setMaxTotal(1).
			if (list.size() > 0) {
				String filepath = list.get(0);
				if (TextUtils.isEmpty(filepath)) {
					// An empty path shows a toast asking the user to pick an image again, and no
					// upload starts.
					showToast("请重新选择图片");
				} else {
					Bitmap bp = Bimp.compressImageFromFile(filepath);
					// The compressed copy is saved under the current time in milliseconds. The
					// bitmap is then recycled because only the saved path is needed from here on.
					imageFile = FileUtils.saveBitmap2(bp, String.valueOf(System.currentTimeMillis()));
					bp.recycle();
					userInfoPresenter.getUpdateUserInfo();
				}
			}

		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Forwarding to MPermissions lets it dispatch code 2 through the permission proxy to the
		// annotated grant or denied method.
		MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@PermissionGrant(2)
	public void requestCameraSuccess() {
		// Any value other than 0 or 1, such as the initial 3, opens nothing.
		switch (cameraOrAlbum){
			//拍照
			case 0:
				selectImgs(true);
				break;
			//相册
			case 1:
				selectImgs(false);
				break;
		}
	}

	private void selectImgs(boolean showCamera){
		final PhotoPickerIntent intent = new PhotoPickerIntent(MyProfileActivity.this);
		// MULTI mode with a total of 1 allows at most one image. showCamera adds a camera entry to
		// the picker only for the camera choice.
		intent.setSelectModel(SelectModel.MULTI);
		intent.setMaxTotal(1);
		intent.setShowCarema(showCamera);
		startActivityForResult(intent,REQUEST_CAMERA_CODE);
	}
	@PermissionDenied(2)
	public void requestCameraFailed() {
		// The toast says access to the camera and storage was refused and points the user to the
		// app-management settings.
		showToast("授权被拒绝,不能访问相机和外部储存,请前往应用管理授权!");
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
	public String getNickname() {
		// Returns null, as does getRealname, because this screen supplies only the avatar.
		return null;
	}

	@Override
	public String getRealname() {
		return null;
	}
	@Override
	public String getUpdateUserInfoAvatar() {
		// Keeps imageFile's extension from its last dot, so imageFile must be non-null and contain
		// a dot. For example, "/dir/12345.jpg" gives ".jpg", and the result is the current
		// millisecond count followed by ".jpg".
		String extension = imageFile.substring(imageFile.lastIndexOf("."), imageFile.length());
		return System.currentTimeMillis() + extension;
	}

	@Override
	public String getUpdateUserInfoNickname() {
		return null;
	}

	@Override
	public String getImageFile() {
		return imageFile;
	}

	@Override
	public void getUpdateUserInfoSuccess(UserDto userDto) {
		// The flag is set on every success, even when the returned user is empty.
		Constant.USER_HEAD_CHANGE = true;
		if(EmptyUtils.isNotEmpty(userDto)) {
			// The user is cached under the key "user_" plus the mobile number, in the "userInfo"
			// store.
			SharedPreferencesUtil.write("user_" + userDto.getMobile(), "userInfo", userDto);
            if (StringUtils.hasLength(userDto.getAvatar())) {
				Glide.with(this).load(userDto.getAvatar()).into(civ_head);
            }else {
				// An empty avatar URL falls back to the bundled default head image.
				civ_head.setImageResource(R.drawable.img_head);
            }
		}
	}

	@Override
	public void getUpdateUserInfoFailure(String message) {
		showToast(message);
	}
	@Override
	public void getUserInfoSuccss(UserDto user) {
		hideProgress();
		// These fields are refreshed only here, so they show what the most recent resume fetched.
		tv_nike_name.setText(user.getNickname());
		tv_real_name.setText(user.getRealName());
	}

	@Override
	public void getUserInfoFail(String errorMsg) {
		hideProgress();
	}


	/**
	 * Both rows open EditorNameActivity: flag true for the nickname row and false for the
	 * real-name row. On return, onResume fetches the names again.
	 */
	@OnClick({R.id.rl_nike_name,R.id.rl_real_name})
	public void onNameClick(View view){
		Intent intent = null ;
        switch (view.getId()){
            case R.id.rl_nike_name:
                intent = new Intent(this,EditorNameActivity.class);
                intent.putExtra("flag", true);
                break;
            case R.id.rl_real_name:
                intent = new Intent(this,EditorNameActivity.class);
                intent.putExtra("flag", false);
                break;
        }
		if(intent!=null){
	        startActivity(intent);
        }
	}

}
