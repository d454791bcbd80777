/*
 * Shared base for fragments offering the same loading dialog as BaseActivity, built from the host
 * activity, plus toast and stored-user helpers. The dialog is created on the first
 * showProgressDialog, reused for later messages, and dropped by the back key so the next call
 * rebuilds it. initUserInfo must run before userDto or token are read, since nothing else here
 * fills them.
 */
package com.pelronia.carsharing.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelronia.carsharing.R;
import com.pelronia.carsharing.personalcenter.dto.UserDto;
import com.pelronia.carsharing.utils.SharedPreferencesUtil;
import com.pelronia.carsharing.utils.ToastUtils;

public class BaseFragment extends Fragment {
    //加载dialog
    private ImageView ivLoadingPro;
    private TextView tvLoadingPro;
    private AnimationDrawable mLoadAnim;
    public Dialog loadingPro;
    private Dialog processDialog;
    //当前用户信息
    protected UserDto userDto;
    //用户token
    protected String token;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must run while the fragment is attached, because the dialog and its layout are built from
     * getActivity(); unlike BaseActivity, the only guard before showing is isDetached.
     */
    public void showProgressDialog(String message, Context context) {
        if (loadingPro == null) {
            View layout = LayoutInflater.from(getActivity()).inflate(R.layout.view_tips_loading, null);
            tvLoadingPro = (TextView) layout.findViewById(R.id.tv_loading_msg);
            ivLoadingPro = (ImageView) layout.findViewById(R.id.img_loading);
            ivLoadingPro.setBackgroundResource(R.drawable.loading_progress_anim);
            mLoadAnim = (AnimationDrawable) ivLoadingPro.getBackground();
            if (TextUtils.isEmpty(message)) {
                tvLoadingPro.setText("加载中...");
            } else {
                tvLoadingPro.setText(message);
            }

            loadingPro = new Dialog(getActivity(), R.style.loading_pro_dialog_style);
            loadingPro.setContentView(layout);
            loadingPro.setCancelable(true);
            loadingPro.setCanceledOnTouchOutside(false);
            loadingPro.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
            // Back closes the dialog and clears the reference; returning false keeps the default
            // back handling.
            loadingPro.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (loadingPro != null) {
                            loadingPro.dismiss();
                            loadingPro = null;
                        }
                    }
                    return false;
                }
            });
        } else {
            if (TextUtils.isEmpty(message)) {
                tvLoadingPro.setText("加载中...");
            } else {
                tvLoadingPro.setText(message);
            }
        }

        if (!loadingPro.isShowing() && !isDetached()) {
            loadingPro.show();
            mLoadAnim.start();
        }
    }


    /**
     * Has no lifecycle check, unlike BaseActivity's version, so it dismisses whenever the dialog
     * is showing.
     */
    public void dismissProgressDialog() {
        if (loadingPro != null && loadingPro.isShowing()) {
            if (mLoadAnim != null && mLoadAnim.isRunning()) {
                mLoadAnim.stop();
            }
            loadingPro.dismiss();
        }
    }
    /**
     * Reads the same per-user store as BaseActivity but leaves Constant.isLogin unchanged.
     */
    protected void initUserInfo() {
        String userid = SharedPreferencesUtil.read("CarSharing", "userId", String.class, "");
        userDto = SharedPreferencesUtil.read("user_" + userid, "userInfo", UserDto.class, null);
        token = SharedPreferencesUtil.read("user_" + userid, "userToken", String.class, "");
    }

    protected void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * Returns no view, so a subclass that needs a layout must override this.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }
}
