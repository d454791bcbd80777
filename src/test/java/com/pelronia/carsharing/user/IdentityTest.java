/*
 * Walks a fresh account through identity verification: four document photos, a personal photo,
 * then submission to upload storage and the server. setUp() signs in a new random mobile, loads
 * the app config and writes a small JPEG whose path stands for every document. fill() returns the
 * document paths through the camera screen's results and routes the personal photo through the
 * gallery picker, so it must follow setUp(). The tests then check the audit status, the cleanup
 * after a failed upload and the reloading of a rejected submission.
 */
package com.pelronia.carsharing.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.foamtrace.photopicker.PhotoPickerActivity;
import com.pelronia.carsharing.AppTestBase;
import com.pelronia.carsharing.Constant;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.home.activity.MainActivity;
import com.pelronia.carsharing.user.activity.IdentificationInfoActivity;
import com.pelronia.carsharing.user.activity.IdentificationPersionalInfoActivity;
import com.pelronia.carsharing.user.activity.IdentityCamera2Activity;
import com.pelronia.carsharing.user.dto.UserIdentityInfoDto.Status;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

public class IdentityTest extends AppTestBase {

    /** The demo account is verified already: a new one signs in; the app config gives OSS. */
    private String setUp() throws Exception {
        // "137" plus eight zero-padded digits of nanoTime makes an 11-digit number, so nanoTime
        // ending in 4521 gives "13700004521".
        String mobile = "137" + String.format("%08d", System.nanoTime() % 100000000L);
        login(mobile);
        Constant.GEO = new double[]{120.1551, 30.2741};
        loadAppConfig();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, "doc.jpg");
        // A 32x32 JPEG in the Pictures folder serves both as the document file and as the only
        // image the gallery picker lists.
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }

    /** Documents come back from the camera screen; the personal photo is picked through its gallery. */
    private IdentificationPersionalInfoActivity fill(String... docs) throws Exception {
        IdentificationInfoActivity info = Robolectric.setupActivity(IdentificationInfoActivity.class);
        ((EditText) info.findViewById(R.id.et_real_name)).setText("李四");
        ((EditText) info.findViewById(R.id.et_id_card_num)).setText("330106199202023456");
        int[] ids = {R.id.iv_id_card_front, R.id.iv_id_card_back, R.id.iv_driving_license_front, R.id.iv_driving_license_back};
        // Each of the four document views must start IdentityCamera2Activity; its answer is a
        // result code of -1 carrying the matching docs entry as "path".
        for (int i = 0; i < 4; i++) {
            info.findViewById(ids[i]).performClick();
            // Idling the main looper lets the click's posted work run, so the camera intent has
            // been started before it is read.
            ShadowLooper.idleMainLooper();
            Intent cam = shadowOf(info).getNextStartedActivityForResult().intent;
            assertEquals(IdentityCamera2Activity.class.getName(), cam.getComponent().getClassName());
            shadowOf(info).receiveResult(cam, -1, new Intent().putExtra("path", docs[i]));
        }
        // "Next" starts the personal-info screen; it is built from that started intent so it
        // receives the data gathered here.
        info.findViewById(R.id.btn_next).performClick();
        IdentificationPersionalInfoActivity p = Robolectric.buildActivity(IdentificationPersionalInfoActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        p.findViewById(R.id.btn_aipi_re_photo).performClick();
        Intent camIntent = shadowOf(p).getNextStartedActivityForResult().intent;
        IdentityCamera2Activity cam = Robolectric.buildActivity(IdentityCamera2Activity.class, camIntent).setup().get();
        cam.findViewById(R.id.iv_camera).performClick();
        // Robolectric has no real camera, so the shutter button only gives the "camera not ready"
        // toast and the photo has to come from the gallery.
        assertEquals("相机未就绪", lastToast());
        ShadowLooper.idleMainLooper();
        cam.findViewById(R.id.iv_pictures).performClick();
        IntentForResult pick = shadowOf(cam).getNextStartedActivityForResult();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick.intent).setup().get();
        ((ListView) picker.findViewById(R.id.photo_picker_list)).performItemClick(null, 0, 0);
        picker.findViewById(R.id.photo_picker_done).performClick();
        shadowOf(cam).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The picker's result goes to the camera screen first, and the camera screen's result to
        // the personal-info screen, in the same order the app chains them.
        shadowOf(p).receiveResult(camIntent, shadowOf(cam).getResultCode(), shadowOf(cam).getResultIntent());
        return p;
    }

    private static Status serverStatus() {
        return ApiManager.getUserInfo(new BaseVo()).blockingFirst().getData().getIdentityAuthStatus();
    }

    @Test
    public void submitWithFivePhotosGoesIntoAudit() throws Exception {
        String doc = setUp();
        IdentificationPersionalInfoActivity p = fill(doc, doc, doc, doc);
        p.findViewById(R.id.btn_aipi_submit).performClick();
        waitUntil(p::isFinishing);
        assertEquals("提交成功，请等待审核", lastToast());
        // After a successful submit, the server reports the account as under audit and the main
        // screen's status label changes to match.
        assertEquals(Status.AUDIT_ING, serverStatus());
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitUntil(() -> "认证中".equals(((TextView) main.findViewById(R.id.tv_verified_type)).getText().toString()));
    }

    @Test
    public void ossFailureIsReportedAndUploadsDeleted() throws Exception {
        String doc = setUp();
        // The third document points to a file that does not exist, so the upload fails partway
        // after the first two files.
        IdentificationPersionalInfoActivity p = fill(doc, doc, doc + ".gone", doc);
        p.findViewById(R.id.btn_aipi_submit).performClick();
        waitUntil(() -> "提交用户资料失败,请稍后再试".equals(lastToast()));
        // The presenter and its list of stored object keys are private, so reflection reads them
        // to count the uploads that went through.
        Field f = p.getClass().getDeclaredField("presenter");
        f.setAccessible(true);
        Object presenter = f.get(p);
        f = presenter.getClass().getDeclaredField("successObjKeys");
        f.setAccessible(true);
        List<?> keys = (List<?>) f.get(presenter);
        assertEquals(2, keys.size());
        for (Object key : keys) {
            // Each key stored before the failure must end up deleted, which shows as a 404 when
            // its URL on the test server is fetched.
            waitUntil(() -> ((HttpURLConnection) new URL(server.baseUrl() + key).openConnection()).getResponseCode() == 404);
        }
    }

    @Test
    public void reentryAfterFailedAuditLoadsEarlierSubmission() throws Exception {
        setUp();
        // The stand-in fails an ID number with a wrong check digit at once.
        submitIdentity("王五", "330106199202023450");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitUntil(() -> "认证失败".equals(((TextView) main.findViewById(R.id.tv_verified_type)).getText().toString()));
        main.findViewById(R.id.rl_identity).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(IdentificationInfoActivity.class.getName(), intent.getComponent().getClassName());
        IdentificationInfoActivity info = Robolectric.buildActivity(IdentificationInfoActivity.class, intent).setup().get();
        // Reopening verification after a failed audit fills the form from the earlier submission
        // and shows the failure reason.
        waitUntil(() -> "王五".equals(((EditText) info.findViewById(R.id.et_real_name)).getText().toString()));
        assertEquals("330106199202023450", ((EditText) info.findViewById(R.id.et_id_card_num)).getText().toString());
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_fail_reason).getVisibility());
    }
}
