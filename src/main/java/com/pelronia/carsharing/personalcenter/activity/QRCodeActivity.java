/*
 * Scans a QR code using the camera screen inherited from MipcaActivityCapture. The decoded text is
 * routed when the preview surface is destroyed and the inherited isResult flag is set. The text is
 * read as a URI. A _app31Activity_ value of RECHARGE_ACTIVITY opens RechargeActivity with pid and
 * sid, other web-URL text opens ShoppingActivity, and anything else shows a toast. Each of these
 * routes then finishes the activity. The flashlight row toggles the torch through the
 * CameraManager singleton and tracks its state in isFlashOn.
 */
package com.pelronia.carsharing.personalcenter.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.home.activity.ShoppingActivity;
import com.pelronia.carsharing.user.activity.RechargeActivity;
import com.pelronia.carsharing.utils.StringUtils;
import com.pelronia.carsharing.utils.ToastUtils;
import com.pelronia.carsharing.widget.zxing.camera.CameraManager;
import com.pelronia.carsharing.widget.zxing.view.MipcaActivityCapture;

/**
 * 二维码扫码
 */

public class QRCodeActivity extends MipcaActivityCapture implements SurfaceHolder.Callback, View.OnClickListener {

    @BindView(R.id.ll_flashlight_control)
    LinearLayout llFlashControl;

    @BindView(R.id.iv_flashlight)
    ImageView ivFlashLight;


    /**
     * Tracks only what this screen last asked the torch to do; it is not read back from the
     * camera.
     */
    private boolean isFlashOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interceptorUserLogin(QRCodeActivity.class, savedInstanceState);
        CSApplication.addActivity(this);
        isControl = true;
        // The flashlight row is the only view given a click listener, so onClick handles just that
        // id.
        llFlashControl.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_qr_code);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The torch is taken to be off whenever the screen resumes, so the next tap always sends
        // turnLightCamera(true).
        isFlashOn = false;
    }

    //首次创建时初始化相机
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // hasSurface makes initCamera run once per surface lifetime. surfaceDestroyed clears it,
        // so a recreated surface starts the camera again.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    //界面销毁时处理扫描结果
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        //如果当前是显示的跳转成功的结果
        if (isResult) {
            // An empty resultString leaves the activity open even though a result was flagged.
            if (StringUtils.hasLength(resultString)) {
                Uri uri = Uri.parse(resultString);
                String pid = uri.getQueryParameter("pid");
                String sid = uri.getQueryParameter("sid");
                //_app31Activity_ 标识二维码要跳转的模块
                String activityName = uri.getQueryParameter("_app31Activity_");
                // Example: a scan whose query holds _app31Activity_=RECHARGE_ACTIVITY, pid=7 and
                // sid=3 starts RechargeActivity with operatorUserId "7" and spotId "3". The module
                // name is checked before the URL test, so a recharge link that is also a web URL
                // still goes to recharge.
                if (StringUtils.hasLength(activityName) && "RECHARGE_ACTIVITY".equals(activityName)) {
                    //如果二维码指定了模块为快速充值
                    Intent intent = new Intent(this, RechargeActivity.class);
                    intent.putExtra("operatorUserId", pid);
                    intent.putExtra("spotId", sid);
                    startActivity(intent);
                } else if (Patterns.WEB_URL.matcher(resultString).matches() || URLUtil.isValidUrl(resultString)) {//如果扫描到的结果是一个网址
                    Intent intent = new Intent(this, ShoppingActivity.class);
                    intent.putExtra("URL", resultString);
                    startActivity(intent);
                } else {
                    //其他无法识别的二维码
                    ToastUtils.showToast("无法识别的二维码");
                }
                // finish runs after every branch, including an unrecognized code, so one scan
                // result always ends this screen.
                finish();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_flashlight_control:
                // Taps are ignored unless CameraManager reports the camera as running.
                // setRun(true) afterwards leaves it marked as running once the light has been
                // switched.
                if (CameraManager.get().isRun()) {
                    if (isFlashOn) {
                        CameraManager.get().turnLightCamera(false);
                        isFlashOn = false;
                    } else {
                        CameraManager.get().turnLightCamera(true);
                        isFlashOn = true;
                    }
                    CameraManager.get().setRun(true);
                }
                break;
        }
    }
}
