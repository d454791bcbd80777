/*
 * Main screen: it hosts a map fragment in a frame and a side drawer that shows the user's avatar,
 * phone, wallet balance and identity status, with entries to other screens. onCreate loads the
 * cached city code and position into Constant, attaches the fragment, registers a forced-logout
 * receiver and fills the drawer through initView; onResume refetches user info, and a successful
 * fetch redraws the drawer. Permission requests go through MPermissions with numeric codes, and
 * results come back to the annotated grant and denied methods. For updates, the version check in
 * init stores an UpgradeVersionDto and may show an update dialog; its button asks for storage
 * permission, and the grant handler either installs a cached APK or starts UpdateService to
 * download one.
 */
package com.pelronia.carsharing.home.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.Constant;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.home.contract.GetUserInfoContract;
import com.pelronia.carsharing.home.dto.OrdersEntity;
import com.pelronia.carsharing.home.dto.UpgradeVersionDto;
import com.pelronia.carsharing.home.fragment.MapFragment;
import com.pelronia.carsharing.home.model.StartRongIMModelImpl;
import com.pelronia.carsharing.home.presenter.GetAppInfoPresenterImpl;
import com.pelronia.carsharing.home.presenter.GetUserInfoPresenterImpl;
import com.pelronia.carsharing.home.presenter.UpgradeVersionPresenter;
import com.pelronia.carsharing.home.presenter.UpgradeVersionPresenterImpl;
import com.pelronia.carsharing.home.view.UpgradeVersionView;
import com.pelronia.carsharing.login.activity.VerificationCodeLoginActivity;
import com.pelronia.carsharing.personalcenter.activity.AuditStatusActivity;
import com.pelronia.carsharing.personalcenter.activity.MyIllegalActivity;
import com.pelronia.carsharing.personalcenter.activity.MyOrderActivity;
import com.pelronia.carsharing.personalcenter.activity.MyProfileActivity;
import com.pelronia.carsharing.personalcenter.activity.QRCodeActivity;
import com.pelronia.carsharing.personalcenter.activity.SettingActivity;
import com.pelronia.carsharing.personalcenter.activity.ShareActivity;
import com.pelronia.carsharing.personalcenter.activity.UserGuideActivity;
import com.pelronia.carsharing.personalcenter.dto.UserDto;
import com.pelronia.carsharing.user.activity.IdentificationInfoActivity;
import com.pelronia.carsharing.user.activity.MyWalletActivity;
import com.pelronia.carsharing.user.dto.UserIdentityInfoDto;
import com.pelronia.carsharing.utils.AlertDialog;
import com.pelronia.carsharing.utils.DialogUtils;
import com.pelronia.carsharing.utils.EmptyUtils;
import com.pelronia.carsharing.utils.FileUtils;
import com.pelronia.carsharing.utils.NavigationPopWindowUtil;
import com.pelronia.carsharing.utils.SharedPreferencesUtil;
import com.pelronia.carsharing.utils.StringUtils;
import com.pelronia.carsharing.utils.ToastUtils;
import com.pelronia.carsharing.utils.UpdateService;
import com.pelronia.carsharing.widget.CircularImageView;
import com.pelronia.carsharing.widget.CustomWebViewClient;
import com.pelronia.carsharing.widget.dialog.BaseDialog;
import com.umeng.analytics.MobclickAgent;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements View.OnClickListener, GetUserInfoContract.View, UpgradeVersionView {
    /**
     * Action of the forced-logout broadcast; the filter in registerMessageReceiver and the check
     * in LoginOutReceiver both use it.
     */
    public static final String LOGIN_OUT_RECIIVER = "com.pelronia.carsharing.home.activity.MainActivity";
    /**
     * A sender must hold this permission for its broadcast to reach loginOutReceiver; it is passed
     * as the broadcastPermission argument of registerReceiver.
     */
    public static final String LOGIN_OUT_PERMISSION = "com.pelronia.carsharing.permission.LOGIN_OUT";
    @BindView(R.id.drawer_layout)
    public DrawerLayout mDrawerLayout;
    @BindView(R.id.frame_layout)
    FrameLayout mFrameLayout;
    @BindView(R.id.civ_head)
    CircularImageView civ_head;
    @BindView(R.id.rl_identity)
    RelativeLayout rl_identity;
    @BindView(R.id.rl_un_verified)
    RelativeLayout rl_un_verified;
    @BindView(R.id.ll_verified)
    LinearLayout ll_verified;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.iv_code)
    ImageView iv_code;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_shopping)
    TextView tv_shopping;
    @BindView(R.id.rl_my_wallet)
    RelativeLayout rl_my_wallet;
    @BindView(R.id.rl_my_order)
    RelativeLayout rl_my_order;
    @BindView(R.id.rl_my_illegal)
    RelativeLayout rl_my_illegal;
    @BindView(R.id.rl_my_rewards)
    RelativeLayout rl_my_rewards;
    @BindView(R.id.rl_my_shopping)
    RelativeLayout rl_my_shopping;
    @BindView(R.id.rl_use_guide)
    RelativeLayout rl_use_guide;
    @BindView(R.id.rl_partnership)
    RelativeLayout rl_partnership;
    @BindView(R.id.tv_setting)
    TextView tv_setting;
    @BindView(R.id.tv_verified_type)
    TextView tv_verified_type;
    @BindView(R.id.tv_verified_type1)
    TextView tv_verified_type1;
    @BindView(R.id.tv_call_phone)
    TextView tv_call_phone;
    /**
     * Created and registered in registerMessageReceiver and unregistered in onDestroy.
     */
    private LoginOutReceiver loginOutReceiver;
    /**
     * Built on the first logout broadcast and then reused, so later broadcasts update the same
     * dialog instead of stacking new ones.
     */
    private Dialog otherLoginDialog;
    private GetAppInfoPresenterImpl mGetAppInfoPresenter = new GetAppInfoPresenterImpl();
    private AlertDialog callPhoneDialog;
    private GetUserInfoPresenterImpl mGetUserInfoPresenter = new GetUserInfoPresenterImpl(this);
    /**
     * True for 2000 ms after a first back press; a second press inside that window finishes the
     * activity.
     */
    private boolean isDoubleClick;
    /**
     * One Timer resets isDoubleClick; its tasks run on the timer's own background thread, not the
     * main thread.
     */
    private Timer timer = new Timer();
    private UpgradeVersionPresenter upgradeVersionPresenter = new UpgradeVersionPresenterImpl(this);
    /**
     * Latest version info, stored by upgradeVersionSuccess; requestStorageSuccess and
     * upgradeVersion read it, so they depend on a successful check having run first.
     */
    private UpgradeVersionDto upgradeVersionDto = null;
    /**
     * Set by showUpdateDialog; requestStorageSuccess dismisses it once a download path has been
     * chosen.
     */
    private BaseDialog upgradeDialog = null;
    /**
     * Drawer flag: 1 while the drawer is open, 0 after it closes or the activity is destroyed.
     */
    public int DRAWER_LAYOUT_STATUES = 0;
    /**
     * Copied from userDto in initView before the null fallback, so it can still be null; onClick
     * branches on it.
     */
    public UserIdentityInfoDto.Status identityStatus;
    /**
     * Placed in frame_layout by initFragment; the drawer listener reaches into its
     * rentCarOrderPopWindow.
     */
    MapFragment mMapFragment = new MapFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //应用启动时，获取城市编码保存到Constant中,
        Constant.CITY_CODE = SharedPreferencesUtil.read("CarSharing", "cityCode", String.class,
                null);
        // Last saved position; the null check below replaces a missing value with {0, 0}, so code
        // reading Constant.GEO gets an array.
        Constant.GEO = SharedPreferencesUtil.read("CarSharing", "positioning", double[].class, null);

        if (Constant.GEO == null) {
            Constant.GEO = new double[]{0, 0};
        }

        // App-wide info is requested through a presenter built without this activity as its view.
        mGetAppInfoPresenter.getAppBasicInfo();

        // The fragment transaction is started before the drawer is filled; commit only schedules
        // it.
        initFragment();

        // Adds this activity to CSApplication's tracked list; onDestroy removes it again.
        CSApplication.addActivity(this);
        registerMessageReceiver();
        initView();
    }

    /**
     * Fills the drawer header. initUserInfo refreshes the token and userDto fields, which this
     * class does not declare. Runs from onCreate, from onResume after an avatar change, and after
     * a user-info fetch succeeds.
     */
    public void initView() {
        initUserInfo();
        // The logged-in layout needs both a token and a user object; if either is missing, the
        // phone text becomes a login prompt.
        if (EmptyUtils.isNotEmpty(token) && EmptyUtils.isNotEmpty(userDto)) {
            if (EmptyUtils.isNotEmpty(userDto.getAvatar())) {
                Glide.with(this).load(userDto.getAvatar()).into(civ_head);
            }

            if (EmptyUtils.isNotEmpty(userDto.getMobile())) {
                tv_phone.setText(StringUtils.userNameFormat(userDto.getMobile()));
            }

            // The stored balance is divided by 100.00 for display, so 12345 shows as 123.45元; the
            // double divisor keeps the fraction.
            tv_money.setText((userDto.getWalletBalance() / 100.00) + "元");

            // Saved before the fallback below, so identityStatus stays null when the user object
            // carries no status.
            identityStatus = userDto.getIdentityAuthStatus();

            // A switch on a null enum throws NullPointerException, so a missing status is turned
            // into INVALID and shows the unverified row.
            if (userDto.getIdentityAuthStatus() == null) {
                userDto.setIdentityAuthStatus(UserIdentityInfoDto.Status.INVALID);
            }

            // INVALID, AUDIT_ING and AUDIT_FAILED show the unverified row with their own label;
            // only AUDIT_PASS shows the verified row. A status with no case leaves the rows as
            // they were.
            switch (userDto.getIdentityAuthStatus()) {
                case INVALID://未认证
                    rl_un_verified.setVisibility(View.VISIBLE);
                    tv_verified_type.setText("未认证");
                    ll_verified.setVisibility(View.GONE);
                    break;
                case AUDIT_ING://认证中
                    rl_un_verified.setVisibility(View.VISIBLE);
                    tv_verified_type.setText("认证中");
                    ll_verified.setVisibility(View.GONE);
                    break;
                case AUDIT_PASS: //已认证
                    rl_un_verified.setVisibility(View.GONE);
                    tv_verified_type1.setText("已认证");
                    ll_verified.setVisibility(View.VISIBLE);
                    break;
                case AUDIT_FAILED://认证失败
                    rl_un_verified.setVisibility(View.VISIBLE);
                    tv_verified_type.setText("认证失败");
                    ll_verified.setVisibility(View.GONE);
                    break;
            }
        } else {
            // The click listener is set only on this path, and onClick ignores the tap once a
            // token exists.
            tv_phone.setText("点击登录");
            tv_phone.setOnClickListener(this);
        }
    }

    public void registerMessageReceiver() {
        loginOutReceiver = new LoginOutReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority 1000 puts this receiver early among the receivers of an ordered broadcast with
        // this action.
        filter.setPriority(1000);
        filter.addAction(LOGIN_OUT_RECIIVER);
        // Only senders that hold LOGIN_OUT_PERMISSION reach this receiver; the null handler makes
        // onReceive run on the main thread.
        registerReceiver(loginOutReceiver, filter, LOGIN_OUT_PERMISSION, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One-shot flag: it is cleared before the redraw, so each avatar change causes one
        // initView call.
        if (Constant.USER_HEAD_CHANGE) {
            Constant.USER_HEAD_CHANGE = false;
            initView();
        }
        // Refetches user info on every resume while logged in; success arrives in
        // getUserInfoSuccss, which calls initView again.
        if (Constant.isLogin) mGetUserInfoPresenter.getUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
        // Guarded because the receiver field is only set once registerMessageReceiver has run.
        if (loginOutReceiver != null) unregisterReceiver(loginOutReceiver);
        if (mDrawerLayout != null) mDrawerLayout.closeDrawers();
        // Reset so the flag does not report an open drawer for a destroyed screen.
        DRAWER_LAYOUT_STATUES = 0;
        NavigationPopWindowUtil.destory();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on both presses by returning true; every other key returns false here
        // without calling super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isDoubleClick) {
                isDoubleClick = true;
                showToast("再按一次退出悦行");
                // After 2000 ms the timer thread clears the flag. For example, presses at 0 s and
                // 1.5 s exit, while presses at 0 s and 2.5 s each just show the toast.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isDoubleClick = false;
                    }
                }, 2000);
            } else {
                MainActivity.this.finish();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void init() {
        // Shows the hotline from Constant.SERVICE_PHONE; phone() dials the same constant.
        tv_call_phone.setText("客服热线:" + Constant.SERVICE_PHONE);

        // Every clickable drawer item shares onClick, which branches on the view id.
        rl_my_wallet.setOnClickListener(this);
        rl_my_order.setOnClickListener(this);
        rl_my_illegal.setOnClickListener(this);
        rl_identity.setOnClickListener(this);
        rl_partnership.setOnClickListener(this);
        rl_my_rewards.setOnClickListener(this);
        rl_use_guide.setOnClickListener(this);
        tv_setting.setOnClickListener(this);
        tv_call_phone.setOnClickListener(this);
        civ_head.setOnClickListener(this);
        tv_shopping.setOnClickListener(this);
        iv_code.setOnClickListener(this);
        rl_my_shopping.setOnClickListener(this);
        // Keeps the fragment's order popup from overlapping the drawer: the popup is dismissed
        // while the drawer opens and shown again from its stored entity when the drawer closes.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Dismisses the popup once the drawer is over 90% open, before onDrawerOpened
                // fires. The popup is left alone while the activity is finishing or destroyed.
                if (slideOffset > 0.9) {
                    if (mMapFragment != null && mMapFragment.rentCarOrderPopWindow != null) {
                        if (mMapFragment.rentCarOrderPopWindow.isShowing() && !MainActivity.this.isFinishing() && !MainActivity.this.isDestroyed())
                            mMapFragment.rentCarOrderPopWindow.dismiss();
                    }
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                if (mMapFragment != null && mMapFragment.rentCarOrderPopWindow != null)
                    if (mMapFragment.rentCarOrderPopWindow.isShowing() && !MainActivity.this.isFinishing() && !MainActivity.this.isDestroyed())
                        mMapFragment.rentCarOrderPopWindow.dismiss();
                // The open flag is set after the popup handling.
                DRAWER_LAYOUT_STATUES = 1;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (mMapFragment != null && mMapFragment.rentCarOrderPopWindow != null) {
                    if (!MainActivity.this.isFinishing() && !MainActivity.this.isDestroyed()) {
                        // The popup's stored order, if it has one, is passed to
                        // showUserCarOrderInfoPopWindow to show the order again; a null entity
                        // means nothing is re-shown.
                        OrdersEntity ordersEntity = mMapFragment.rentCarOrderPopWindow.getEntity();
                        if (ordersEntity != null)
                            mMapFragment.showUserCarOrderInfoPopWindow(ordersEntity);
                    }
                }
                DRAWER_LAYOUT_STATUES = 0;
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // Only logs the new drawer state: idle, dragging or settling.
                LogUtils.e(newState);
            }
        });
        // Results arrive in upgradeVersionSuccess or upgradeVersionFailure.
        upgradeVersionPresenter.upgradeVersion();//检查版本更新
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_main);
    }

    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in frame_layout before adding the map fragment;
        // commit runs the transaction later, not at once.
        transaction.replace(R.id.frame_layout, mMapFragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        // Navigation branches set intent, and one startActivity at the end opens it. Branches that
        // only show a toast, request a permission or open a dialog leave it null.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.civ_head:
                intent = new Intent(this, MyProfileActivity.class);
                MobclickAgent.onEvent(CSApplication.getInstance(), "app_um_data_point14");//点击头像跳转个人中心
                break;
            case R.id.tv_phone://点击登录文字
                // With a token already present, tapping the prompt does nothing.
                if (!EmptyUtils.isNotEmpty(token)) {
                    intent = new Intent(this, VerificationCodeLoginActivity.class);
                }
                break;
            case R.id.iv_code://扫码
                // Code 2 routes the result to requestCameraSuccess or requestCameraFailed, so the
                // scanner opens only after the grant.
                MPermissions.requestPermissions(this, 2, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                MobclickAgent.onEvent(CSApplication.getInstance(), "app_um_data_point15");//点击扫码按钮
                break;
            case R.id.tv_shopping://会员商城
            case R.id.rl_my_shopping://会员商城
                intent = new Intent(this, ShoppingMainActivity.class);
                MobclickAgent.onEvent(CSApplication.getInstance(), "app_um_data_point57");//点击会员商城跳转会员商城
                break;
            case R.id.rl_my_wallet://我的钱包
                intent = new Intent(this, MyWalletActivity.class);
                MobclickAgent.onEvent(CSApplication.getInstance(), "app_um_data_point16");//点击我的钱包跳转到我的钱包
                break;
            case R.id.rl_my_order://我的订单
                intent = new Intent(this, MyOrderActivity.class);
                MobclickAgent.onEvent(CSApplication.getInstance(), "app_um_data_point30");//点击我的订单跳转到我的订单
                break;
            case R.id.rl_my_illegal://我的违章
                intent = new Intent(this, MyIllegalActivity.class);
                MobclickAgent.onEvent(CSApplication.getInstance(), "app_um_data_point33");//点击我的违章跳转到我的违章
                break;
            case R.id.rl_identity://身份认证
                // A null, INVALID or AUDIT_FAILED status opens the identification form, with
                // isGetInfo true only for AUDIT_FAILED. AUDIT_PASS opens the audit status screen,
                // and AUDIT_ING only shows a toast.
                if (identityStatus == null || identityStatus == UserIdentityInfoDto.Status.INVALID || identityStatus == UserIdentityInfoDto.Status.AUDIT_FAILED) {
                    intent = new Intent(this, IdentificationInfoActivity.class);
                    intent.putExtra("isGetInfo", identityStatus == UserIdentityInfoDto.Status.AUDIT_FAILED);
                } else if (identityStatus == null || identityStatus == UserIdentityInfoDto.Status.AUDIT_PASS) {
                    intent = new Intent(this, AuditStatusActivity.class);
                } else if (identityStatus == null || identityStatus == UserIdentityInfoDto.Status.AUDIT_ING) {
                    ToastUtils.showToast("身份认证中");
                }
                // This analytics event is sent for every status, including the toast-only case.
                MobclickAgent.onEvent(CSApplication.getInstance(), "app_um_data_point39");//点击身份认证，跳转到身份认证
                break;
            case R.id.rl_my_rewards://我的奖励
                intent = new Intent(this, ShareActivity.class);
                MobclickAgent.onEvent(CSApplication.getInstance(), "app_um_data_point43");//点击我的奖励跳转到我的奖励
                break;
            case R.id.rl_partnership://合作入口，暂未开放
                ToastUtils.showToast("即将上线，敬请期待");
                MobclickAgent.onEvent(CSApplication.getInstance(), "app_um_data_point56");//点击合作入口
                break;
            case R.id.rl_use_guide://使用教程
                intent = new Intent(this, UserGuideActivity.class);
                MobclickAgent.onEvent(CSApplication.getInstance(), "app_um_data_point50");//点击使用教程跳转到使用教程
                break;
            case R.id.tv_setting://设置
                intent = new Intent(this, SettingActivity.class);
                MobclickAgent.onEvent(CSApplication.getInstance(), "app_um_data_point58");//点击设置跳转到设置
                break;
            case R.id.tv_call_phone://打电话
                showLeftDialog();
                MobclickAgent.onEvent(CSApplication.getInstance(), "app_um_data_point89");//点击客服热线
                break;
        }
        if (intent != null) startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // MPermissions dispatches by request code to the method annotated with the same number, as
        // MainActivity$$PermissionProxy does.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGrant(2)
    public void requestCameraSuccess() {
        Intent intent = new Intent(this, QRCodeActivity.class);
        startActivity(intent);
    }

    @PermissionDenied(2)
    public void requestCameraFailed() {
        showToast("请求访问相机被拒绝,无法扫描二维码,请前往应用管理授权!");
    }

    @PermissionGrant(1005)
    public void requestReadWriteSuccess() {
        // Creates a CS folder at the external storage root; mkdir creates only this last level.
        File file = new File(Environment.getExternalStorageDirectory() + "/CS/");
        if (!file.exists()) {
            file.mkdir();//如果不存在CS文件夹,创建CS文件夹
        }
    }

    @PermissionDenied(1005)
    public void requestReadWriteFailure() {
        showToast("授权被拒绝,不能访问外部储存,请前往应用管理授权!");
    }

    /**
     * Runs after storage permission is granted for code 1004, whether asked by the update dialog
     * button or by a forced upgrade. It reads upgradeVersionDto, so it relies on
     * upgradeVersionSuccess having stored one.
     */
    @PermissionGrant(1004)
    public void requestStorageSuccess() {
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {//有SD卡的情况的处理方式
            // Without a download URL there is nothing to fetch, and the update dialog is left
            // open.
            if (!StringUtils.hasLength(upgradeVersionDto.getDownloadUrl()))
                return;
            // On WiFi the download starts at once. Otherwise a two-button prompt asks first, and
            // only its confirm button calls upgradeVersion.
            if (isWifi(this)) {
                upgradeVersion();
            } else {
                final BaseDialog dialog = new BaseDialog.Builder(this)
                        .setContentView(R.layout.dialog_alert_two_btn)
                        .addDefaultAnimation()
                        .setText(R.id.btn_neg, "取消")
                        .setText(R.id.btn_pos, "确定")
                        .setCancelable(false)
                        .setText(R.id.txt_msg, "当前为非WiFi网络环境，是否继续下载")
                        .setText(R.id.txt_title, "提示")
                        .show();
                dialog.setOnClickListener(R.id.btn_pos, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        upgradeVersion();
                    }
                });

                dialog.setOnClickListener(R.id.btn_neg, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
            // Dismissed on both paths, right after the WiFi prompt is shown rather than after the
            // user answers it.
            if (upgradeDialog != null)
                upgradeDialog.dismiss();
        } else {
            ToastUtils.showToast("SD卡不可用，请插入SD卡");
        }
    }

    @PermissionDenied(1004)
    public void requestStorageFailed() {
        ToastUtils.showToast("访问存储授权被拒绝,系统无法为您下载更新,请前往应用管理授权!");
    }

    @PermissionDenied(3)
    public void requestCallPhoneFailed() {
        showToast("未获取到拨打电话权限");
    }

    @PermissionGrant(3)
    public void requestCallPhoneSuccess() {
        // Reached only through code 3, which the call button in showLeftDialog requests.
        phone();
    }

    private void phone() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Constant.SERVICE_PHONE));
        // Starting an ACTION_CALL intent without CALL_PHONE throws a SecurityException, so the
        // method returns quietly instead.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    /**
     * 联系客服弹窗（拨打电话或在线客服）
     */
    public void showLeftDialog() {
        // A new dialog is built on every call and kept in callPhoneDialog. "拨打电话" opens a second
        // dialog showing the number, and "在线客服" starts the online support session.
        callPhoneDialog = new AlertDialog(this).builder();
        callPhoneDialog.setOnShowingListener(new AlertDialog.OnShowingListener() {
            @Override
            public void isShowing(boolean show) {
            }
        });
        callPhoneDialog
                .setTitle("\n联系客服\n")
                .setPositiveButton("拨打电话", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final AlertDialog alertDialog = new AlertDialog(MainActivity.this).builder();
                        alertDialog.setOnShowingListener(new AlertDialog.OnShowingListener() {
                            @Override
                            public void isShowing(boolean show) {
                            }
                        });
                        alertDialog
                                .setTitle("\n" + Constant.SERVICE_PHONE +
                                        "\n")
                                .setPositiveButton("呼叫", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Code 3 makes MPermissions call requestCallPhoneSuccess,
                                        // which dials through phone(), or requestCallPhoneFailed.
                                        MPermissions.requestPermissions(MainActivity.this, 3, Manifest.permission.CALL_PHONE);
                                        MobclickAgent.onEvent(CSApplication.getInstance(), "app_um_data_point93");//确定拨打电话
                                    }
                                }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismissDialog();
                                MobclickAgent.onEvent(CSApplication.getInstance(), "app_um_data_point92");//取消拨打电话
                            }
                        }).show();
                        MobclickAgent.onEvent(CSApplication.getInstance(), "app_um_data_point91");//点击联系客服拨打电话
                    }
                }).setNegativeButton("在线客服", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartRongIMModelImpl.getStartRongIMModel(MainActivity.this);
                MobclickAgent.onEvent(CSApplication.getInstance(), "app_um_data_point94");//点击在线客服
            }
        }).show();
    }


    /**
     * Handles the forced-logout broadcast: it shows a dialog that leads to the login screen, wipes
     * stored login data, marks the user logged out and closes tracked activities through
     * CSApplication.
     */
    public class LoginOutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again because onReceive gets the raw intent.
            if (LOGIN_OUT_RECIIVER.equals(intent.getAction())) {
                // A missing or empty msg extra falls back to the default text about a login on
                // another device.
                String message = TextUtils.isEmpty(intent.getStringExtra("msg")) ?
                        "系统检测到您的账号在新的设备上登录成功。如果不是您的操作，账号可能泄露，请及时更改密码。" : intent.getStringExtra("msg");
                if (otherLoginDialog == null)
                    otherLoginDialog = DialogUtils.getDialog(context, R.layout.dialog_other_login_hint);
                TextView promptMsg = (TextView) otherLoginDialog.findViewById(R.id.tv_loginout_msg);
                Button btnConfirm = (Button) otherLoginDialog.findViewById(R.id.btn_confirm);
                promptMsg.setText(message);
                // Confirming and cancelling take the same path: dismiss the dialog, then open the
                // login screen.
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        otherLoginDialog.dismiss();
                        Intent intent = new Intent(MainActivity.this, VerificationCodeLoginActivity.class);
                        startActivity(intent);
                    }
                });
                otherLoginDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        otherLoginDialog.dismiss();
                        Intent intent = new Intent(MainActivity.this, VerificationCodeLoginActivity.class);
                        startActivity(intent);
                    }
                });

                // The isShowing guard stops a second broadcast from showing the reused dialog
                // again while it is already up.
                if (!otherLoginDialog.isShowing()) otherLoginDialog.show();

                // userId is read before the wipe and written back only if it is not empty. Every
                // other key in the CarSharing file and in the per-user file named from it is
                // erased.
                String userId = SharedPreferencesUtil.read("CarSharing", "userId", String.class, "");
                CSApplication.getInstance().getSharedPreferences("CarSharing", MODE_PRIVATE).edit().clear().commit();
                CSApplication.getInstance().getSharedPreferences("user_" + userId, MODE_PRIVATE).edit().clear().commit();
                // Written after the clear so this flag survives the wipe.
                SharedPreferencesUtil.write("CarSharing", "isle", true);
                Constant.isLogin = false;
                if (EmptyUtils.isNotEmpty(userId))
                    SharedPreferencesUtil.write("CarSharing", "userId", userId);

                CSApplication.clearAllActivitys(new Class[]{VerificationCodeLoginActivity.class, MainActivity.class});
                Constant.isLogin = false;
            }
        }
    }

    @Override
    public void getUserInfoSuccss(UserDto userDto) {
        // The passed dto is not used; initView reloads userDto through initUserInfo and redraws.
        initView();
    }

    @Override
    public void getUserInfoFail(String message) {
    }

    /**
     * Returns true only when an active network exists and its type is WiFi; no active network or
     * mobile data gives false.
     */
    private static boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    private void upgradeVersion() {
        ToastUtils.showToast("正在下载");

        String downloadUrl = upgradeVersionDto.getDownloadUrl();

        // The file name is the last '/'-separated piece of the URL, so a URL ending in
        // /files/app.apk maps to app.apk in the disk cache dir.
        File apkFile = FileUtils.getDiskCacheDir(CSApplication.getInstance(), downloadUrl.split("/")[downloadUrl.split("/").length - 1]);

        // A non-empty cached file is handed to the package installer; a missing or empty one sends
        // the URL to UpdateService to download.
        if (apkFile.exists() && apkFile.length() > 0) {//已经下载过了
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //Android 7.0以上要使用FileProvider,否则无法安装应用
                // A content URI from FileProvider needs read permission granted to the installer,
                // and the authority string must match the registered FileProvider.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(FileProvider.getUriForFile(this.getApplicationContext(), "com.pelronia.carsharing.FileProvider", apkFile), "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                // setFlags replaces any earlier flags, so NEW_TASK is set only on this pre-N
                // branch.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, UpdateService.class);
            intent.putExtra("downurl", upgradeVersionDto.getDownloadUrl());
            try {
                // A failure to start the service is printed and swallowed, so the user sees only
                // the "正在下载" toast.
                startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void upgradeVersionSuccess(UpgradeVersionDto upgradeVersionDto) {
        // A null or empty dto is ignored and leaves any earlier upgradeVersionDto in place.
        if (EmptyUtils.isNotEmpty(upgradeVersionDto)) {
            this.upgradeVersionDto = upgradeVersionDto;
            String downloadUrl = this.upgradeVersionDto.getDownloadUrl();
            // Without a URL the dto is still stored, but nothing is deleted and no dialog appears.
            if (!StringUtils.hasLength(downloadUrl))
                return;
            //获取文件路径
            File apkDir = FileUtils.getDiskCacheDir(CSApplication.getInstance(), downloadUrl.split("/")[downloadUrl.split("/").length - 1]);
            //删除已下载的apk
            FileUtils.deleteFolder(apkDir.toString());

            // A forced upgrade asks for storage permission (code 1004) at once and shows the
            // dialog in every case. An optional one shows it only when the server build is higher
            // than the installed version code, e.g. build 12 over installed 11.
            if (upgradeVersionDto.isForceUpgrade()) {
                MPermissions.requestPermissions(this, 1004, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                showUpdateDialog(this);
            } else {
                if(upgradeVersionDto.getBuild() > CSApplication.getInstance().getAppVersionCode()){
                    showUpdateDialog(this);
                }
            }
        }
    }

    @Override
    public void upgradeVersionFailure(String msg) {
    }

    private void showUpdateDialog(BaseActivity activity) {
        // Replaces upgradeDialog each time it is called; the later handlers use this field.
        upgradeDialog = new BaseDialog.Builder(activity)
                .setContentView(R.layout.dialog_updata_layout)
                .setCancelable(true).addDefaultAnimation().show();
        // The release-notes WebView is looked up in the dialog's own layout.
        final WebView webView = (WebView) upgradeDialog.findViewById(R.id.wv_updata);
        // Notes are shown only when the dto has a desc, which is appended to a fixed base address;
        // otherwise the WebView is hidden.
        if (EmptyUtils.isNotEmpty(upgradeVersionDto) && StringUtils.hasLength(upgradeVersionDto.getDesc())) {
            webView.setVisibility(View.VISIBLE);
            final WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);

            // Returning true after loadUrl keeps clicked links inside this WebView instead of
            // opening another app.
            webView.setWebViewClient(new CustomWebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    webView.loadUrl(url);
                    return true;
                }
            });
            webView.loadUrl("https://app.example/" + upgradeVersionDto.getDesc());
        } else {
            webView.setVisibility(View.GONE);
        }
        upgradeDialog.setOnClickListener(R.id.btn_updata, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for storage permission again with code 1004; a grant leads to
                // requestStorageSuccess, which starts or installs the download.
                MPermissions.requestPermissions(MainActivity.this, 1004, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        upgradeDialog.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upgradeDialog.dismiss();
            }
        });

    }
}
