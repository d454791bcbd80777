/*
 * Holds the one camera used for scanning, through a shared instance created on first use.
 * openDriver opens and configures the camera on a surface. startPreview and stopPreview record the
 * preview state in isRun, and requestPreviewFrame asks for a single frame. Callers go open, start,
 * then request. closeDriver stops the preview and releases the camera, so the next openDriver
 * starts over.
 */
package com.pelronia.carsharing.widget.zxing.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 扫码相机：打开、预览、取帧及闪光灯
 */
public final class CameraManager {

    private static CameraManager cameraManager;
    private Camera camera;
    //是否正在预览
    private boolean isRun;

    /**
     * The instance is created lazily on the first call, without synchronization.
     */
    public static CameraManager get() {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        // A second call while the camera is open does nothing, so the first surface and settings
        // stay.
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("没有可用的相机");
            }
            camera.setPreviewDisplay(holder);
            // Turns only the on-screen preview a quarter turn. Frame bytes given to callbacks keep
            // the sensor's orientation.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            Camera.Size best = null;
            if (sizes != null) {
                for (Camera.Size size : sizes) {
                    // Picks the widest size no wider than 1280. From 1920x1080, 1280x720 and
                    // 640x480 it takes 1280x720; if every size is wider, the default size stays.
                    if (size.width <= 1280 && (best == null || size.width > best.width)) {
                        best = size;
                    }
                }
            }
            if (best != null) {
                parameters.setPreviewSize(best.width, best.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            // The preview is stopped first, which also clears any pending one-shot callback before
            // release.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !isRun) {
            camera.startPreview();
            isRun = true;
        }
    }

    public void stopPreview() {
        if (camera != null && isRun) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            isRun = false;
        }
    }

    /**
     * 取一帧预览数据(NV21)交给callback解码
     */
    public void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera != null && isRun) {
            // This delivers one frame only. The callback must ask again to get the next one.
            camera.setOneShotPreviewCallback(callback);
        }
    }

    /**
     * 开关闪光灯，没有闪光灯的设备不做处理
     */
    public void turnLightCamera(boolean isOpen) {
        if (camera == null) {
            return;
        }
        // getParameters or setParameters can throw, for example with no flash. The error is
        // printed and the light is left as it was.
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(isOpen ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public boolean isRun() {
        return isRun;
    }

    /**
     * Changes only the flag, not the camera. Later start, stop and frame requests go by this
     * value.
     */
    public void setRun(boolean isRun) {
        this.isRun = isRun;
    }
}
