/*
 * Exercises the QR scan screen by feeding the shadow camera a synthetic preview frame that holds a
 * real QR code, then checks which screen the app opens for that code. The controller and fake
 * surface holder are shared between the helpers, so open() must run before scan() or the torch
 * test uses them. open() brings the screen and its surface up and pulls the opened Camera out of
 * the CameraManager singleton. scan() draws a code into that camera's preview, waits for the
 * screen to close and returns the next started intent.
 */
package com.pelronia.carsharing.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelronia.carsharing.AppTestBase;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.home.activity.ShoppingActivity;
import com.pelronia.carsharing.personalcenter.activity.QRCodeActivity;
import com.pelronia.carsharing.user.activity.RechargeActivity;
import com.pelronia.carsharing.widget.zxing.camera.CameraManager;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

public class QRCodeTest extends AppTestBase {

    private ActivityController<QRCodeActivity> controller;
    private ShadowSurfaceView.FakeSurfaceHolder holder;

    /** As the host: the scan screen opens and its surface comes up; returns the camera it opened. */
    private Camera open() throws Exception {
        // setup() runs the activity through create, start and resume; the camera only opens once
        // the surface callbacks fire below.
        controller = Robolectric.buildActivity(QRCodeActivity.class).setup();
        holder = shadowOf((SurfaceView) controller.get().findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        // The callbacks are copied before the loop, so a callback that registers or removes
        // listeners does not disturb the iteration.
        for (SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) cb.surfaceCreated(holder);
        assertTrue(CameraManager.get().isRun());
        // The camera field is private, so reflection is the only way to get the Camera the manager
        // opened and reach its shadow.
        Field f = CameraManager.class.getDeclaredField("camera");
        f.setAccessible(true);
        return (Camera) f.get(CameraManager.get());
    }

    /** The camera delivers a preview frame holding the QR code; the screen closes and its surface goes. */
    private Intent scan(String text) throws Exception {
        Camera camera = open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code fills a centred square two thirds of the shorter side: for a 640x480 preview,
        // side is 320, left is 160 and top is 80.
        int w = size.width, h = size.height, side = Math.min(w, h) * 2 / 3, left = (w - side) / 2, top = (h - side) / 2;
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // An NV21 frame is a w*h luminance plane followed by w*h/2 chroma bytes; only the
        // luminance plane is drawn, and the chroma stays zero.
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                nv21[y * w + x] = (byte) (x >= left && x < left + side && y >= top && y < top + side && m.get(x - left, y - top) ? 0 : 255);
        shadowOf(camera).invokePreviewCallback(nv21);
        QRCodeActivity a = controller.get();
        waitUntil(a::isFinishing);
        // Pausing and destroying the surface closes the scan screen fully, so a later open() in
        // the same test starts the camera again.
        controller.pause();
        for (SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) cb.surfaceDestroyed(holder);
        // Yields null when the code led to no new screen, as the unknown-code case relies on.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void scanRoutesRechargeWebAndUnknownCodes() throws Exception {
        loginDemo();
        // The pid and sid query values come back as the operatorUserId and spotId string extras of
        // the recharge screen.
        Intent recharge = scan(server.baseUrl() + "qr?_app31Activity_=RECHARGE_ACTIVITY&pid=2001&sid=101");
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("2001", recharge.getStringExtra("operatorUserId"));
        assertEquals("101", recharge.getStringExtra("spotId"));

        String page = server.baseUrl() + "shop31/goods.html?id=1";
        Intent web = scan(page);
        assertEquals(ShoppingActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("URL"));

        // Text that is neither a routing link nor a page opens nothing and shows the "unrecognised
        // QR code" toast.
        assertNull(scan("unknown code 42"));
        assertEquals("无法识别的二维码", lastToast());
    }

    @Test
    public void flashlightRowTogglesTorch() throws Exception {
        loginDemo();
        Camera camera = open();
        controller.get().findViewById(R.id.ll_flashlight_control).performClick();
        // Each click on the flashlight row flips the camera's flash mode, first to torch and then
        // back to off.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        controller.get().findViewById(R.id.ll_flashlight_control).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        controller.pause();
    }
}
