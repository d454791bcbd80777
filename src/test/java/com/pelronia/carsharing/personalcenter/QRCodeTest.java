package com.pelronia.carsharing.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSurfaceView;

public class QRCodeTest extends AppTestBase {

    /** As the host: surface up, a camera frame with the QR code, surface gone. */
    private Intent scan(String text) throws Exception {
        QRCodeActivity a = Robolectric.setupActivity(QRCodeActivity.class);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) a.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) cb.surfaceCreated(holder);
        assertTrue(CameraManager.get().isRun());
        int w = 320, h = 240;
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                nv21[y * w + x] = (byte) (x >= 60 && x < 260 && y >= 20 && y < 220 && m.get(x - 60, y - 20) ? 0 : 255);
        a.decodeFrame(nv21, w, h);
        waitUntil(a::isFinishing);
        for (SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) cb.surfaceDestroyed(holder);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void scanRoutesRechargeWebAndUnknownCodes() throws Exception {
        loginDemo();
        Intent recharge = scan(server.baseUrl() + "qr?_app31Activity_=RECHARGE_ACTIVITY&pid=2001&sid=101");
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("2001", recharge.getStringExtra("operatorUserId"));
        assertEquals("101", recharge.getStringExtra("spotId"));

        String page = server.baseUrl() + "shop31/goods.html?id=1";
        Intent web = scan(page);
        assertEquals(ShoppingActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("URL"));

        assertNull(scan("unknown code 42"));
        assertEquals("无法识别的二维码", lastToast());
    }
}
