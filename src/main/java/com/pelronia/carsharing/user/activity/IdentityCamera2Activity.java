/*
 * Captures one identity photo with the camera2 API and returns its file path to the caller, or
 * returns a gallery pick instead. Camera work runs on a private HandlerThread. openCamera picks
 * the camera facing the way EXTRA_FRONT asks, sizes a JPEG ImageReader and the preview, and opens
 * the device, whose callback then starts a session with a repeating preview request. A shutter tap
 * sends one still request to the reader, whose listener writes the JPEG and returns the path
 * through backWithPath. onPause releases the camera and onResume opens it again.
 */
package com.pelronia.carsharing.user.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.widget.AutoFitTextureView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 证件拍照（camera2）：拍照保存为JPEG后返回路径，也可从相册选择
 */
public class IdentityCamera2Activity extends BaseActivity {
    //返回的图片路径
    public static final String EXTRA_PATH = "path";
    //true时使用前置摄像头
    public static final String EXTRA_FRONT = "front";
    /**
     * Separate request codes let the picker reply and the permission reply be told apart.
     */
    private static final int REQUEST_PICTURES = 1;
    private static final int REQUEST_PERMISSION = 2;

    @BindView(R.id.surface_view)
    AutoFitTextureView mTextureView;
    @BindView(R.id.iv_anim)
    ImageView ivAnim;

    /**
     * Camera callbacks, the session and the image listener all post to cameraHandler, so they run
     * on this thread rather than the UI thread.
     */
    private HandlerThread cameraThread;
    private Handler cameraHandler;
    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    private CaptureRequest.Builder previewBuilder;
    /**
     * imageReader and previewSize are set together in openCamera and read later by startPreview
     * and takePicture.
     */
    private ImageReader imageReader;
    private Size previewSize;
    private int sensorOrientation;
    private boolean isFlashOn;
    /**
     * Limits the runtime permission prompt to one per activity instance, so a denial followed by
     * onResume does not ask again in a loop.
     */
    private boolean permissionAsked;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_identity_camera2);
    }

    @Override
    protected void init() {
        // The thread is started once here and quit in onDestroy, so it lives across pause and
        // resume while the camera itself is reopened each time.
        cameraThread = new HandlerThread("camera");
        cameraThread.start();
        cameraHandler = new Handler(cameraThread.getLooper());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The texture may not exist yet on the first resume. In that case opening waits for
        // onSurfaceTextureAvailable in the listener.
        if (mTextureView.isAvailable()) {
            openCamera();
        } else {
            mTextureView.setSurfaceTextureListener(textureListener);
        }
    }

    @Override
    protected void onPause() {
        // Closing before super.onPause releases the camera whenever this screen leaves the
        // foreground.
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        cameraThread.quit();
        super.onDestroy();
    }

    private final TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            openCamera();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    private void openCamera() {
        //授权后回到本界面时onResume再打开相机
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (!permissionAsked) {
                permissionAsked = true;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
            }
            return;
        }
        // A device that is already open is kept as it is, so repeated resume or surface callbacks
        // do not open a second one.
        if (cameraDevice != null) {
            return;
        }
        // EXTRA_FRONT defaults to false, so callers that omit it get the back camera.
        int facing = getIntent().getBooleanExtra(EXTRA_FRONT, false)
                ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        try {
            CameraManager manager = (CameraManager) getSystemService(CAMERA_SERVICE);
            for (String cameraId : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
                Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                // Cameras facing the other way, or reporting no facing or no stream map, are
                // skipped. If none qualifies, the loop ends and the toast below points to the
                // gallery.
                if (lensFacing == null || lensFacing != facing || map == null) {
                    continue;
                }
                // Picks the JPEG size with the most pixels. For example, 4000x3000 (12,000,000
                // pixels) beats 3840x2160 (8,294,400 pixels).
                Size largest = null;
                for (Size size : map.getOutputSizes(ImageFormat.JPEG)) {
                    if (largest == null || size.getWidth() * size.getHeight() > largest.getWidth() * largest.getHeight()) {
                        largest = size;
                    }
                }
                //预览取与照片同比例且不超过1920的尺寸
                Size[] previewSizes = map.getOutputSizes(SurfaceTexture.class);
                // Falls back to the first listed preview size when no size matches the photo's
                // ratio.
                previewSize = previewSizes[0];
                for (Size size : previewSizes) {
                    // The ratio test cross-multiplies so it stays in integers. Against 4000x3000,
                    // 1440x1080 gives 1440*3000 = 1080*4000 = 4,320,000 and is taken, while
                    // 1920x1080 gives 5,760,000 against 4,320,000 and is skipped. The first match
                    // in list order wins, not the largest one.
                    if (size.getWidth() <= 1920 && size.getWidth() * largest.getHeight() == size.getHeight() * largest.getWidth()) {
                        previewSize = size;
                        break;
                    }
                }
                Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                // A missing sensor orientation is treated as 90 degrees; the value later sets the
                // JPEG rotation.
                sensorOrientation = orientation == null ? 90 : orientation;
                // The reader holds at most one image, so each frame must be closed before the next
                // can arrive. Its listener runs on the camera thread.
                imageReader = ImageReader.newInstance(largest.getWidth(), largest.getHeight(), ImageFormat.JPEG, 1);
                imageReader.setOnImageAvailableListener(imageListener, cameraHandler);
                //竖屏预览，宽高互换
                mTextureView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
                // Opening is asynchronous: stateCallback receives the device on cameraHandler. The
                // return stops the search at the first matching camera.
                manager.openCamera(cameraId, stateCallback, cameraHandler);
                return;
            }
            showToast("没有可用的相机,请从相册选择");
        } catch (Exception e) {
            // Any failure here only shows a toast, and the gallery button still works.
            showToast("无法打开相机,请从相册选择");
        }
    }

    /**
     * Releases the session, then the device, then the reader. Each is nulled so the next
     * openCamera starts fresh.
     */
    private void closeCamera() {
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }

    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            // cameraDevice is set only here, once the device is actually open, and startPreview
            // needs it right away.
            cameraDevice = camera;
            startPreview();
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            // On disconnect the device is closed and cleared, so a later openCamera, for example
            // from onResume, can open it again.
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            camera.close();
            cameraDevice = null;
            // This callback runs on the camera thread, so the toast is posted to the UI thread.
            toastOnUi("相机出错,请从相册选择");
        }
    };

    private void startPreview() {
        try {
            SurfaceTexture texture = mTextureView.getSurfaceTexture();
            // The texture buffer takes the chosen preview size, so preview frames arrive at that
            // resolution.
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface surface = new Surface(texture);
            previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewBuilder.addTarget(surface);
            // Both the preview surface and the reader's surface are registered with the session up
            // front, because a still capture can only target surfaces that belong to the session.
            cameraDevice.createCaptureSession(Arrays.asList(surface, imageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    // onPause may have closed the device while configuration was pending. In that
                    // case the new session is not kept.
                    if (cameraDevice == null) {
                        return;
                    }
                    captureSession = session;
                    updatePreview();
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                    toastOnUi("相机预览失败");
                }
            }, cameraHandler);
        } catch (Exception e) {
            toastOnUi("相机预览失败");
        }
    }

    /**
     * Rebuilds and reissues the repeating preview request. It runs when the session is ready and
     * on each flash toggle.
     */
    private void updatePreview() {
        if (captureSession == null) {
            return;
        }
        try {
            previewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // TORCH keeps the flash lit continuously, so turning it on lights the preview as well
            // as the photo.
            previewBuilder.set(CaptureRequest.FLASH_MODE, isFlashOn ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
            // setRepeatingRequest replaces any earlier repeating request, so the new flash setting
            // takes effect at once.
            captureSession.setRepeatingRequest(previewBuilder.build(), null, cameraHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The capture is queued on the open session, and the result arrives later through
     * imageListener, not as a return value.
     */
    private void takePicture() {
        if (captureSession == null) {
            showToast("相机未就绪");
            return;
        }
        try {
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(imageReader.getSurface());
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            builder.set(CaptureRequest.FLASH_MODE, isFlashOn ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
            // Using the sensor angle as the rotation makes photos upright when the phone is held
            // in its natural portrait orientation.
            builder.set(CaptureRequest.JPEG_ORIENTATION, sensorOrientation);
            captureSession.capture(builder.build(), null, cameraHandler);
        } catch (Exception e) {
            showToast("拍照失败");
        }
    }

    //在相机线程中保存照片
    private final ImageReader.OnImageAvailableListener imageListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            // The bytes are copied out of the single JPEG plane and the image is closed before
            // writing, which frees the reader's one slot as early as possible.
            Image image = reader.acquireNextImage();
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            image.close();
            // Files go to the app's own pictures directory and are named with the current time in
            // milliseconds, so successive shots do not overwrite each other.
            final File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "identity_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                out.write(bytes);
            } catch (Exception e) {
                toastOnUi("保存照片失败");
                // On a write failure the screen stays open so the user can shoot again; the
                // finally block still closes the stream.
                return;
            } finally {
                try {
                    if (out != null) out.close();
                } catch (Exception ignored) {
                }
            }
            // setResult and finish are moved onto the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    backWithPath(file.getAbsolutePath());
                }
            });
        }
    };

    /**
     * Posts the toast to the UI thread so callbacks running on the camera thread can use it.
     */
    private void toastOnUi(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(msg);
            }
        });
    }

    /**
     * This is the single exit for both a capture and a gallery pick; the caller reads the path
     * under EXTRA_PATH.
     */
    private void backWithPath(String path) {
        Intent data = new Intent();
        data.putExtra(EXTRA_PATH, path);
        setResult(RESULT_OK, data);
        finish();
    }

    @OnClick({R.id.surface_view, R.id.iv_close, R.id.iv_pictures, R.id.iv_flashlight, R.id.iv_camera})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.surface_view://点击对焦
                if (captureSession != null) {
                    try {
                        // Sends one capture with the focus trigger set, then resets the builder to
                        // IDLE. Later requests built from it, such as the next flash toggle,
                        // therefore do not fire the trigger again.
                        previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
                        captureSession.capture(previewBuilder.build(), null, cameraHandler);
                        previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_pictures:
                PhotoPickerIntent intent = new PhotoPickerIntent(this);
                intent.setSelectModel(SelectModel.MULTI);
                // Multi-select capped at a total of one yields a single picture, and the picker's
                // own camera entry is hidden.
                intent.setMaxTotal(1);
                intent.setShowCarema(false);
                startActivityForResult(intent, REQUEST_PICTURES);
                break;
            case R.id.iv_flashlight:
                // The flag is read by both the preview and takePicture, so a toggle also applies
                // to the next photo.
                isFlashOn = !isFlashOn;
                updatePreview();
                break;
            case R.id.iv_camera:
                takePicture();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICTURES && resultCode == RESULT_OK && data != null) {
            // The picker returns its choice under select_result. Only the first path is used, and
            // an empty list leaves the screen open.
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            if (list != null && list.size() > 0) {
                backWithPath(list.get(0));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result from a cancelled prompt, only shows a toast pointing to the
        // gallery. A grant is not acted on here.
        if (requestCode == REQUEST_PERMISSION && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            showToast("未获得相机权限,请从相册选择");
        }
    }
}
