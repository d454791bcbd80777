/*
 * Drives the personal-centre screens of the real app through Robolectric and checks them against
 * live API answers, so each test first signs in the demo account and then compares what a screen
 * shows with what ApiManager returns. The helpers read a TextView's text, fetch the current user
 * from the server, read the avatar from the per-mobile user cache and get an HTTP status. These
 * helpers let tests go beyond UI state: they confirm that uploads, nickname edits and page links
 * really reached or exist on the server.
 */
package com.pelronia.carsharing.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.foamtrace.photopicker.PhotoPickerActivity;
import com.pelronia.carsharing.AppTestBase;
import com.pelronia.carsharing.Constant;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.home.activity.EditorNameActivity;
import com.pelronia.carsharing.personalcenter.activity.AuditStatusActivity;
import com.pelronia.carsharing.personalcenter.activity.MyProfileActivity;
import com.pelronia.carsharing.personalcenter.activity.SatisfactionSurveyActivity;
import com.pelronia.carsharing.personalcenter.activity.SettingActivity;
import com.pelronia.carsharing.personalcenter.activity.SubmitSurveyActivity;
import com.pelronia.carsharing.personalcenter.dto.UserDto;
import com.pelronia.carsharing.user.dto.UserIdentityInfoDto;
import com.pelronia.carsharing.utils.SharedPreferencesUtil;
import com.pelronia.carsharing.widget.WebviewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

public class ProfileTest extends AppTestBase {

    /**
     * Casts the view to TextView, so the id must name a TextView or subclass in the activity's
     * layout.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static UserDto serverUser() {
        // Blocks on the first emission of the user-info call and unwraps its data, so it must run
        // after a login has set up the session.
        return ApiManager.getUserInfo(new BaseVo()).blockingFirst().getData();
    }

    private static String cachedAvatar() {
        // Reads the UserDto cached under the "user_" + DEMO_MOBILE key, giving null when nothing
        // is cached yet rather than failing.
        UserDto u = SharedPreferencesUtil.read("user_" + DEMO_MOBILE, "userInfo", UserDto.class, null);
        return u == null ? null : u.getAvatar();
    }

    private static int httpStatus(String url) throws Exception {
        // Opens a plain connection and returns only the response code; 200 is what the tests
        // expect for files that exist.
        return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
    }

    @Test
    public void profileShowsServerUser() throws Exception {
        loginDemo();
        UserDto user = serverUser();
        MyProfileActivity p = Robolectric.setupActivity(MyProfileActivity.class);
        // The nickname is filled in asynchronously, so the test waits for non-empty text before
        // comparing fields.
        waitUntil(() -> text(p, R.id.tv_nike_name).length() > 0);
        assertEquals(user.getNickname(), text(p, R.id.tv_nike_name));
        assertEquals(user.getRealName(), text(p, R.id.tv_real_name));
        // the phone comes from the user cached by that call, shown when the screen opens again
        assertEquals("138****8000", text(Robolectric.setupActivity(MyProfileActivity.class), R.id.tv_phone));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)    // the picked picture is decoded for real
    public void avatarChangeUploadsAndSavesNewUrl() throws Exception {
        loginDemo();
        loadAppConfig();
        String before = serverUser().getAvatar();
        // The picker needs camera and storage permissions granted on the shadow application before
        // it can list and read pictures.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Writes a 40x40 PNG into the public Pictures folder so the photo picker has at least one
        // image to offer at list position 0.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "me.png"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MyProfileActivity p = Robolectric.setupActivity(MyProfileActivity.class);
        p.findViewById(R.id.civ_head).performClick();
        // Tapping the avatar opens a popup window; its photo button is what launches the picker
        // for a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
        // The picker is built from the very intent the profile screen started, so it gets the same
        // options the app asked for.
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick.intent).setup().get();
        ((ListView) picker.findViewById(R.id.photo_picker_list)).performItemClick(null, 0, 0);
        picker.findViewById(R.id.photo_picker_done).performClick();
        // The picker's result code and intent are handed back by hand, as Robolectric does not
        // route results between activities.
        shadowOf(p).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The upload finishes only when the cached user holds a different avatar URL from the one
        // read before the change.
        waitUntil(() -> !before.equals(cachedAvatar()));
        String avatar = cachedAvatar();
        assertTrue(avatar, avatar.contains("image/avatar/"));
        assertEquals(200, httpStatus(avatar));
    }

    @Test
    public void nicknameEditAndBlankNameToast() throws Exception {
        loginDemo();
        // The "flag" extra is set to true to open the editor in nickname mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorNameActivity.class).putExtra("flag", true);
        EditorNameActivity e = Robolectric.buildActivity(EditorNameActivity.class, intent).setup().get();
        // Submitting with the field still empty must give the "please enter a nickname" toast and
        // leave the screen open.
        e.findViewById(R.id.title_enter).performClick();
        assertEquals("请输入昵称", lastToast());
        // nanoTime modulo 1000 adds a 0 to 999 suffix, so repeated runs usually store a nickname
        // that differs from the current one.
        String nick = "悦友" + System.nanoTime() % 1000;
        ((EditText) e.findViewById(R.id.et_name)).setText(nick);
        e.findViewById(R.id.title_enter).performClick();
        // The editor finishing is the sign that the server accepted the change; the new name is
        // then read back from the API.
        waitUntil(e::isFinishing);
        assertEquals("操作成功", lastToast());
        assertEquals(nick, serverUser().getNickname());
    }

    @Test
    public void aboutPageUrl() throws Exception {
        loginDemo();
        loadAppConfig();
        SettingActivity s = Robolectric.setupActivity(SettingActivity.class);
        assertTrue(text(s, R.id.tv_version).startsWith("当前版本v"));
        s.findViewById(R.id.rl_protocol).performClick();
        // The protocol row starts a web view activity; its URL extra must be the file gateway plus
        // the about-page path, and that page must be reachable.
        String url = shadowOf(s).getNextStartedActivity().getStringExtra(WebviewActivity.EXTRA_WEBVIEW_URL);
        assertEquals(Constant.Gateway.FileUrl + "/h5/about/index.html", url);
        assertEquals(200, httpStatus(url));
    }

    @Test
    public void surveySubmitWithPickedNode() throws Exception {
        loginDemo();
        SatisfactionSurveyActivity s = Robolectric.setupActivity(SatisfactionSurveyActivity.class);
        // The survey body becomes visible only after its questions load; submitting before a node
        // and answers are chosen must show the "fill in everything" toast.
        waitUntil(() -> s.findViewById(R.id.sv_survey).getVisibility() == View.VISIBLE);
        s.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写完整", lastToast());
        s.findViewById(R.id.rl_select_node).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(s).getNextStartedActivityForResult();
        assertTrue(pick.intent.getBooleanExtra("isSatisfactionSurvey", false));
        // A node is picked by handing back a result carrying the TITLE and spotId extras that the
        // screen reads.
        shadowOf(s).receiveResult(pick.intent, 0, new Intent().putExtra("TITLE", "武林广场站").putExtra("spotId", 101L));
        assertEquals("武林广场站", text(s, R.id.tv_node));
        RecyclerView rv = s.findViewById(R.id.rv_satisfaction);
        // Robolectric does not lay out the list by itself: measuring 1080 wide with an unspecified
        // height and then laying out creates a child view for every question.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        List<View> firstChoices = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // The first option of each question's choice group is collected, then clicked in a
            // separate loop, so every question has an answer before submit.
            firstChoices.add(((ViewGroup) rv.getChildAt(i).findViewById(R.id.ll_choices)).getChildAt(0));
        }
        for (View choice : firstChoices) choice.performClick();
        s.findViewById(R.id.btn_submit).performClick();
        waitUntil(s::isFinishing);
        // A successful submit finishes the survey screen and starts SubmitSurveyActivity.
        assertEquals(SubmitSurveyActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void auditStatusIsMasked() throws Exception {
        loginDemo();
        // The identity info from the API is the reference the masked display is built from.
        UserIdentityInfoDto info = ApiManager.findIdentityInfo(new BaseVo()).blockingFirst().getData();
        AuditStatusActivity a = Robolectric.setupActivity(AuditStatusActivity.class);
        waitUntil(() -> text(a, R.id.tv_name).length() > 0);
        String id = info.getIdCardNum();
        assertEquals(info.getRealName().charAt(0) + "**", text(a, R.id.tv_name));
        // The ID shows its first four and last four characters with ten stars between, so
        // "330106199202023456" becomes "3301**********3456".
        assertEquals(id.substring(0, 4) + "**********" + id.substring(id.length() - 4), text(a, R.id.tv_id_card_num));
    }
}
