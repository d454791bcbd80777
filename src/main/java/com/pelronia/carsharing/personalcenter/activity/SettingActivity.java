/*
 * Settings screen that shows the app version, opens the satisfaction survey or an about page, and
 * handles logout. Every click goes through onClick, which starts an activity for the two rows and
 * shows a confirmation dialog for logout. Confirming calls the logout presenter and, after a fixed
 * two-second delay, clears the stored preferences, writes back the user id, marks the user as
 * logged out and returns to MainActivity. The LogoutView callbacks are empty, so that sequence
 * runs whether or not the logout request succeeds.
 */
package com.pelronia.carsharing.personalcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.Constant;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.home.activity.MainActivity;
import com.pelronia.carsharing.login.activity.VerificationCodeLoginActivity;
import com.pelronia.carsharing.personalcenter.presenter.LogoutPresenter;
import com.pelronia.carsharing.personalcenter.presenter.LogoutPresenterImpl;
import com.pelronia.carsharing.personalcenter.view.LogoutView;
import com.pelronia.carsharing.utils.AlertDialog;
import com.pelronia.carsharing.utils.EmptyUtils;
import com.pelronia.carsharing.utils.SharedPreferencesUtil;
import com.pelronia.carsharing.widget.WebviewActivity;

public class SettingActivity extends BaseActivity implements LogoutView, View.OnClickListener {

    @BindView(R.id.rl_satisfaction)
    RelativeLayout rlSatisfaction;
    @BindView(R.id.rl_protocol)
    RelativeLayout rlProtocol;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_logout)
    TextView tvLogout;

    private AlertDialog alertDialog;

    private LogoutPresenter logoutPresenter = new LogoutPresenterImpl(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interceptorUserLogin(SettingActivity.class, savedInstanceState);

        CSApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        CSApplication.removeActivity(this);
    }

    @Override
    protected void init() {
        setTitle("设置");

        rlSatisfaction.setOnClickListener(this);
        rlProtocol.setOnClickListener(this);
        tvLogout.setOnClickListener(this);

        // Joins version name and code, for example name 2.1.0 and code 35 give "当前版本v2.1.0（35）".
        tvVersion.setText("当前版本v"+CSApplication.getInstance().getAppVersion()
                +"（"+CSApplication.getInstance().getAppVersionCode()+"）");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void onClick(View v) {
        // Stays null for the logout row, so only the dialog appears and no activity is started.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_satisfaction:
                intent = new Intent(this, SatisfactionSurveyActivity.class);

                break;
            case R.id.rl_protocol:
                intent = new Intent(this, WebviewActivity.class);
                intent.putExtra(WebviewActivity.EXTRA_WEBVIEW_TITLE_NAME, "关于样例出行");
                intent.putExtra(WebviewActivity.EXTRA_WEBVIEW_URL, Constant.Gateway.FileUrl + "/h5/about/index.html");

                break;
            case R.id.tv_logout:
                showLogoutDialog();

                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * 自定义退出提示dialog
     */
    private void showLogoutDialog() {
        // A new dialog is built on every logout click and replaces the previous reference.
        alertDialog = new AlertDialog(this).builder();
        alertDialog.setOnShowingListener(new AlertDialog.OnShowingListener() {
            @Override
            public void isShowing(boolean isShowing) {
            }
        });
        alertDialog.setTitle("\n确定退出登录吗?\n").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog("退出中，请稍候!");
                logoutPresenter.logout();
                // The Handler is created on the UI thread, so the cleanup runs there two seconds
                // after the logout request is started.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Read before the clear below, because clearing the CarSharing file also
                        // removes userId.
                        String userId = SharedPreferencesUtil.read("CarSharing", "userId", String.class, "");
                        // commit() finishes the clear before the values below are written back.
                        getSharedPreferences("CarSharing", MODE_PRIVATE).edit().clear().commit();
                        // The per-user file is named from the id read above, for example "user_42"
                        // for id 42.
                        getSharedPreferences("user_" + userId, MODE_PRIVATE).edit().clear().commit();

                        // Written after the clear so this flag survives logout.
                        SharedPreferencesUtil.write("CarSharing", "isle", true);
                        Constant.isLogin = false;//用户未登录
                        // The remembered id is written back only when one existed, so an empty
                        // value never lands in the cleared file.
                        if (EmptyUtils.isNotEmpty(userId)) {//记住用户ID
                            SharedPreferencesUtil.write("CarSharing", "userId", userId);
                        }
                        // Passes VerificationCodeLoginActivity and MainActivity to
                        // clearAllActivitys before MainActivity is started and this screen
                        // finishes.
                        CSApplication.clearAllActivitys(new Class[]{VerificationCodeLoginActivity.class, MainActivity.class});
                        startActivity(new Intent(SettingActivity.this, MainActivity.class));
                        finish();
                    }
                }, 2000);
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * Both progress callbacks do nothing; the logout progress dialog is opened directly in the
     * dialog's confirm handler.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    /**
     * Both logout results are ignored; the delayed task drives the rest of the logout.
     */
    @Override
    public void logoutSuccess(String success) {

    }

    @Override
    public void logoutFailure(String failure) {

    }
}
