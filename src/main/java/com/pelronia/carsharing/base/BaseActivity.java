/*
 * Shared base for screens: onCreate locks portrait, hides the action bar, then lets the subclass
 * set its layout before ButterKnife binds to it and init runs. It also offers title-bar helpers
 * that write into views found by id, a loading dialog built on first use and reused, and a login
 * check that reads the stored user and token and sends users without a token to the code-login
 * screen. onResume and onPause report to the analytics agent, and onDestroy unbinds views and
 * releases the dialog and its animation.
 */
package com.pelronia.carsharing.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelronia.carsharing.Constant;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.login.activity.VerificationCodeLoginActivity;
import com.pelronia.carsharing.personalcenter.dto.UserDto;
import com.pelronia.carsharing.utils.EmptyUtils;
import com.pelronia.carsharing.utils.NetUtil;
import com.pelronia.carsharing.utils.SharedPreferencesUtil;
import com.pelronia.carsharing.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {

    //跳转前的界面
    protected final static String KEY_FORWARD_ACTIVITY = "forward_activity";
    //当前用户信息
    protected UserDto userDto;
    //用户token
    protected String token;
    //ButterKnife解绑
    Unbinder unbinder;

    /**
     * The dialog's views and animation are kept so a later call can change the message and
     * onDestroy can stop and release them.
     */
    private ImageView ivLoadingPro;
    private TextView tvLoadingPro;
    private AnimationDrawable mLoadAnim;
    /**
     * Null until the first showProgressDialog and again after a back-key dismiss, so the next call
     * builds a fresh dialog.
     */
    public Dialog loadingPro;

    /**
     * The order is fixed: the subclass must set its layout first because ButterKnife.bind looks up
     * the annotated views in it, and init runs last so it can use those bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //强制屏幕竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //隐藏ActionBar
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        //1.设置内容布局
        setContentView();
        //2.初始化绑定注解框架
        unbinder = ButterKnife.bind(this);
        //3.初始化
        init();
    }

    /**
     * 1.设置内容布局
     */
    protected abstract void setContentView();

    /**
     * 2.初始化
     */
    protected abstract void init();
    /**
     * 显示吐司
     */

    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * finish当前的activity
     *
     * @param view 当前view
     */
    public void back(View view) {
        finish();
    }

    /**
     * Overrides the window title so a string resource goes into the layout's own title TextView; a
     * screen without that view gets no title change.
     */
    @Override
    public void setTitle(int titleId) {
        View titleView = findViewById(R.id.tiele_title);
        if (titleView != null) {
            ((TextView) titleView).setText(titleId);
        }
    }

    /**
     * 设置title
     *
     * @param title title
     */
    public void setTitle(String title) {
        View titleView = findViewById(R.id.tiele_title);
        if (titleView != null) {
            ((TextView) titleView).setText(title);
        }
    }

    /**
     * 设置左边Title
     *
     * @param resid title
     */
    public void setLeftTitle(int resid) {
        // The left and right title helpers both use the title_enter view, so they write to the
        // same TextView.
        View ltitleBtn = findViewById(R.id.title_enter);
        if (ltitleBtn != null) {
            ltitleBtn.setVisibility(View.VISIBLE);
            ((TextView) ltitleBtn).setText(resid);
        }
    }

    /**
     * 右边Title 设置事件
     *
     * @param title    title
     * @param listener 点击监听
     */
    public void setRightTitle(String title, View.OnClickListener listener) {
        TextView titleBtn = (TextView) findViewById(R.id.title_enter);
        if (titleBtn != null) {
            titleBtn.setVisibility(View.VISIBLE);
            titleBtn.setText(title);
            // A null listener leaves any earlier click listener in place.
            if (listener != null) {
                titleBtn.setOnClickListener(listener);
            }
        }
    }

    public void setRightTitle(String title, String textColor, View.OnClickListener listener) {
        TextView titleBtn = (TextView) findViewById(R.id.title_enter);
        if (titleBtn != null && !TextUtils.isEmpty(textColor)) {
            // Only colors starting with '#' are parsed, e.g. "#FF0000" turns the text red while
            // "red" is ignored; a malformed hex value such as "#12" makes Color.parseColor throw.
            if (textColor.charAt(0) == '#') {
                titleBtn.setTextColor(Color.parseColor(textColor));
            }
        }
        if (titleBtn != null) {
            titleBtn.setVisibility(View.VISIBLE);
            titleBtn.setText(title);
            if (listener != null) {
                titleBtn.setOnClickListener(listener);
            }
        }
    }

    /**
     * 显示加载dialog
     */
    public void showProgressDialog(String message) {
        // Built once and then reused; later calls only swap the message, and an empty message
        // falls back to the default loading text.
        if (loadingPro == null) {
            View layout = LayoutInflater.from(this).inflate(R.layout.view_tips_loading, null);

            tvLoadingPro = (TextView) layout.findViewById(R.id.tv_loading_msg);
            ivLoadingPro = (ImageView) layout.findViewById(R.id.img_loading);
            ivLoadingPro.setBackgroundResource(R.drawable.loading_progress_anim);
            mLoadAnim = (AnimationDrawable) ivLoadingPro.getBackground();
            if (TextUtils.isEmpty(message)) {
                tvLoadingPro.setText("加载中...");
            } else {
                tvLoadingPro.setText(message);
            }

            loadingPro = new Dialog(this, R.style.loading_pro_dialog_style);
            loadingPro.setContentView(layout);
            loadingPro.setCancelable(true);
            loadingPro.setCanceledOnTouchOutside(false);
            loadingPro.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
            // Back dismisses the dialog and drops the reference so the next call rebuilds it;
            // returning false lets the dialog's normal back handling carry on.
            loadingPro.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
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

        // Showing a dialog on a finishing or destroyed activity can throw, so the call is skipped
        // then; the animation starts only once the dialog is shown.
        if (!loadingPro.isShowing() && !isFinishing()) {
            if (!isFinishing() && !isDestroyed()) {
                loadingPro.show();
                mLoadAnim.start();
            }
        }
    }

    public void dismissProgressDialog() {
        if (loadingPro != null && loadingPro.isShowing()) {
            if (!isFinishing() && !isDestroyed()) {
                if (mLoadAnim != null && mLoadAnim.isRunning()) {
                    mLoadAnim.stop();
                }
                loadingPro.dismiss();
            }
        }
    }

    /**
     * 登录拦截器
     *
     * @param cls    登录后要跳转的界面
     * @param bundle 传给跳转界面的参数
     */
    protected boolean interceptorUserLogin(Class<?> cls, Bundle bundle) {
        // Reloads the stored user so a login done on another screen is seen; a non-empty token
        // counts as logged in.
        this.initUserInfo();
        boolean isLogined = false;
        if (EmptyUtils.isNotEmpty(token)) {
            isLogined = true;
        }
        if (!isLogined) {
            // For example, with no token and cls set to some target screen, the login screen gets
            // the caller's extras plus that class under KEY_FORWARD_ACTIVITY, this screen closes,
            // and false is returned.
            Intent intent2Login = new Intent(this, VerificationCodeLoginActivity.class);
            Bundle loginBundle = new Bundle();
            if (bundle != null) {
                loginBundle.putAll(bundle);
            }
            loginBundle.putSerializable(KEY_FORWARD_ACTIVITY, cls);
            intent2Login.putExtras(loginBundle);
            startActivity(intent2Login);
            finish();
        }
        return isLogined;
    }

    protected void initUserInfo() {
        // The current user id comes from the shared CarSharing store and selects a per-user store
        // named user_ plus that id, which holds both the user object and the token.
        String userid = SharedPreferencesUtil.read("CarSharing", "userId", String.class, "");
        userDto = SharedPreferencesUtil.read("user_" + userid, "userInfo", UserDto.class, null);
        token = SharedPreferencesUtil.read("user_" + userid, "userToken", String.class, "");
        if (EmptyUtils.isNotEmpty(token)) {
            // Also updates the static Constant.isLogin flag, which BaseFragment.initUserInfo does
            // not touch.
            Constant.isLogin = true;
        } else {
            Constant.isLogin = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each analytics onResume here is paired with the onPause call in onPause.
        MobclickAgent.onResume(this);
        // The network check only warns; the screen keeps running offline.
        if (!NetUtil.isNetOnline()) {
            showToast("您已经进入没有网络的空间啦!~");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases ButterKnife's references to this activity's views.
        unbinder.unbind();
        // dismissProgressDialog skips a finishing activity, so a dialog still showing goes here.
        if (loadingPro != null && loadingPro.isShowing()) {
            if (mLoadAnim != null) mLoadAnim.stop();
            loadingPro.dismiss();
        }
        if (ivLoadingPro != null) {
            Drawable drawable = ivLoadingPro.getDrawable();
            if (drawable != null) {
                // Detaching the drawable callback and clearing the image and background lets the
                // animation drawable drop its link to this activity's views.
                drawable.setCallback(null);
            }
            ivLoadingPro.setImageDrawable(null);
            ivLoadingPro.setBackgroundDrawable(null);
            ivLoadingPro = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
