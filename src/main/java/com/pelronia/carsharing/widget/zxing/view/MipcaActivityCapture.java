/*
 * Scanning screen that opens the camera once its preview surface exists and takes one preview
 * frame at a time. Each frame is decoded as a QR code on a background HandlerThread. The outcome
 * is posted back to the main thread: with no code the next frame is requested, and a code goes to
 * handleDecode, which stores it and finishes. Subclasses implement the surface callbacks and keep
 * hasSurface, which onResume reads. onPause releases the camera.
 */
package com.pelronia.carsharing.widget.zxing.view;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import butterknife.BindView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.widget.zxing.camera.CameraManager;

/**
 * 扫码：相机预览，逐帧用zxing解码，解出结果后关闭界面；Surface回调由子类实现
 */
public abstract class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    @BindView(R.id.preview_view)
    SurfaceView surfaceView;
    @BindView(R.id.viewfinder_view)
    ViewfinderView viewfinderView;

    protected boolean hasSurface;
    //为true时由子类处理扫码结果，否则以"result"返回给调用者
    protected boolean isControl;
    //是否已扫出结果
    protected boolean isResult;
    protected String resultString;

    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void init() {
        setTitle("扫一扫");
        // Decoding runs on this thread so it never blocks the main thread. onDestroy quits it.
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface already exists, the camera opens at once. Otherwise the callback
        // registered below receives the surface later.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is released on every pause, so the decode loop stops until the camera is
        // opened again.
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        decodeThread.quit();
        super.onDestroy();
    }

    protected void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
            CameraManager.get().startPreview();
            CameraManager.get().requestPreviewFrame(this);
        } catch (Exception e) {
            CameraManager.get().closeDriver();
            showToast("无法打开相机,请检查相机权限");
        }
    }

    /**
     * 在解码线程中解一帧NV21预览数据，解不出时再取下一帧
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // The size is read here so the decode task never touches the camera, which onPause may
        // release in the meantime.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                String text = null;
                try {
                    // Decodes the whole frame with no crop. The first width*height bytes of NV21
                    // are the luminance plane, for example 1280*720 = 921600 bytes.
                    PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
                    // This throws when the frame holds no readable code, and text then stays null.
                    text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
                } catch (Exception e) {
                    //本帧没有二维码
                }
                final String result = text;
                // Goes back to the main thread, where camera requests and activity state are
                // handled.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            handleDecode(result);
                        } else {
                            // The request is ignored once the camera is closed or the preview
                            // stopped, and that ends the loop.
                            CameraManager.get().requestPreviewFrame(MipcaActivityCapture.this);
                        }
                    }
                });
            }
        });
    }

    /**
     * 扫码成功：记下结果并关闭界面，界面销毁时(surfaceDestroyed)由子类处理结果
     */
    public void handleDecode(String result) {
        // Frames already in flight can also decode, but only the first result counts.
        if (isResult || isFinishing()) {
            return;
        }
        isResult = true;
        resultString = result;
        // With isControl set, no result intent is set and the subclass reads resultString instead.
        if (!isControl) {
            Intent data = new Intent();
            data.putExtra("result", result);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
