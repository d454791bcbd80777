/*
 * Drives the main screen and the screens it opens under Robolectric, against the server that
 * AppTestBase starts. Each test checks what a user action shows or starts. The helpers find
 * dialogs and views by id or by exact text. main() grants location plus any given permissions,
 * plants a last known GPS fix, clears Constant.Gateway.FileUrl and waits until the config load
 * sets it again. Tests share static Constant fields, stored preferences and the server, so several
 * first call server.reset() or log in.
 */
package com.pelronia.carsharing.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.pelronia.carsharing.AppTestBase;
import com.pelronia.carsharing.Constant;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.home.activity.*;
import com.pelronia.carsharing.home.dto.*;
import com.pelronia.carsharing.home.fragment.MapFragment;
import com.pelronia.carsharing.home.model.*;
import com.pelronia.carsharing.home.vo.*;
import com.pelronia.carsharing.login.activity.VerificationCodeLoginActivity;
import com.pelronia.carsharing.personalcenter.activity.*;
import com.pelronia.carsharing.user.activity.*;
import com.pelronia.carsharing.user.dto.UserIdentityInfoDto;
import com.pelronia.carsharing.utils.SharedPreferencesUtil;
import com.pelronia.carsharing.utils.UpdateService;

import java.io.File;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Start and main screen jobs against the backend stand-in. */
public class HomeTest extends AppTestBase {
    /**
     * Its shadow grants permissions and hands out the activities and services that were started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Main screen at a device location (GEO is {lng, lat}), with the app config reloaded. */
    private MainActivity main(String... perms) throws Exception {
        // Location is always granted. perms adds more, such as CALL_PHONE for the call test or
        // storage for the upgrade.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app).grantPermissions(perms);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLongitude(120.165);
        l.setLatitude(30.2741);
        // The last known GPS fix gives the map a position, which Constant.GEO later holds as
        // {120.165, 30.2741}.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        // Cleared so the wait below returns only after this start's config load, not one from an
        // earlier test.
        Constant.Gateway.FileUrl = null;
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> Constant.Gateway.FileUrl != null);
        return a;
    }

    private static Dialog dialogWith(int id) {
        // Returns the first showing dialog whose content holds the id, or null. Tests poll with it
        // and then use what it returns.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
        return null;
    }

    private static View withText(View v, String text) {
        // Depth-first, exact match on the whole text, first hit in child order. Visibility is not
        // checked, and a miss gives null.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = withText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    private static void clickInDialog(String text) {
        // Clicks the matching view in the first showing dialog that has one, then stops. No match
        // fails the test.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.isShowing() ? withText(d.getWindow().getDecorView(), text) : null;
            if (v != null) { v.performClick(); return; }
        }
        fail("no dialog button " + text);
    }

    /** A finger's tap at the centre of the view showing this text, dispatched from root as the screen does. */
    private static void tapText(ViewGroup root, String text) {
        // The text must be somewhere under root, because a miss is not handled here.
        View v = withText(root, text);
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        // Adds each ancestor's offset up to root. A 100x40 view at left 20, in a parent at left
        // 300, gives x = 50 + 20 + 300 = 370.
        for (View p = v; p != root; p = (View) p.getParent()) {
            x += p.getLeft();
            y += p.getTop();
        }
        long t = SystemClock.uptimeMillis();
        // Down and then up at one point, 50 ms apart, so the tap goes through the views' touch
        // handling rather than performClick.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs whatever the click posted.
        ShadowLooper.idleMainLooper();
    }

    private Intent nextStarted() {
        // Consumes the next started intent, or returns null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void locationResolvesCityAndLoadsDecryptedConfig() throws Exception {
        // Cleared so the city is resolved from the location this time.
        Constant.CITY_CODE = null;
        MainActivity a = main();
        assertArrayEquals(new double[]{120.165, 30.2741}, Constant.GEO, 1e-9);
        // first start: the cars are asked for again once the city is known, and only its cars stay listed
        final ListView cars = (ListView) a.findViewById(R.id.lv_map_cars);
        // An empty or one-car list keeps the wait going, because the count must be above one.
        waitUntil(() -> {
            for (int i = 0; i < cars.getAdapter().getCount(); i++) if (!cars.getAdapter().getItem(i).toString().startsWith("浙A")) return false;
            return cars.getAdapter().getCount() > 1;
        });
        // The resolved city code is saved in the CarSharing preferences.
        assertEquals("330100", SharedPreferencesUtil.read("CarSharing", "cityCode", String.class, null));
        // FileUrl has no trailing slash, so the server's base URL is FileUrl plus /.
        assertEquals(server.baseUrl(), Constant.Gateway.FileUrl + "/");
        assertEquals("400-820-3131", Constant.SERVICE_PHONE);
        assertEquals(Constant.Gateway.FileUrl, Constant.Gateway.OSSEntity.getEndpoint());
    }

    @Test
    public void mapListsStationsAndCarsAndPopupOpensPay() throws Exception {
        server.reset();
        // Logged in before the main screen opens, so the screen starts with the demo user's
        // session.
        loginDemo();
        MainActivity a = main();
        final ListView stations = (ListView) a.findViewById(R.id.lv_map_stations);
        // A first page of ten stations, the first with id 101.
        waitUntil(() -> stations.getAdapter().getCount() == 10);
        assertEquals(101, ((ServiceStationEntity) stations.getAdapter().getItem(0)).getId());
        final ListView cars = (ListView) a.findViewById(R.id.lv_map_cars);
        waitUntil(() -> cars.getAdapter().getCount() > 1);
        // Position 1 with id 102, after which the car list narrows to one car.
        stations.performItemClick(null, 1, 102);
        waitUntil(() -> cars.getAdapter().getCount() == 1 && cars.getAdapter().getItem(0).toString().contains("浙A·D1003"));
        assertEquals("杭州市", ((TextView) a.findViewById(R.id.tv_map_city)).getText().toString());
        waitUntil(() -> "杭州新网点上线：下沙高教园站已开通，欢迎体验。".equals(((TextView) a.findViewById(R.id.tv_map_announce)).getText().toString()));
        ((EditText) a.findViewById(R.id.et_map_keyword)).setText("东站");
        // Searches with the keyword typed just above, which leaves the single station 107.
        a.findViewById(R.id.btn_map_search).performClick();
        waitUntil(() -> stations.getAdapter().getCount() == 1 && stations.getAdapter().getItemId(0) == 107);
        final MapFragment f = (MapFragment) a.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        waitUntil(() -> f.rentCarOrderPopWindow.isShowing());
        DrawerLayout drawer = (DrawerLayout) a.findViewById(R.id.drawer_layout);
        // Opening the drawer hides the order popup, and closing it shows the popup again. Passing
        // false for animate makes both happen at once.
        drawer.openDrawer(GravityCompat.START, false);
        assertFalse(f.rentCarOrderPopWindow.isShowing());
        drawer.closeDrawer(GravityCompat.START, false);
        assertTrue(f.rentCarOrderPopWindow.isShowing());
        // The popup's pay button starts PayActivity carrying the order with id 5004.
        f.rentCarOrderPopWindow.getContentView().findViewById(R.id.btn_order_pay).performClick();
        Intent pay = nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(Long.valueOf(5004), ((OrdersEntity) pay.getSerializableExtra("OrdersEntity")).getOrderId());
    }

    @Test
    public void nearbySpotsPageSearchAndReturnThePick() throws Exception {
        // Set directly, because no main screen runs here to locate the device.
        Constant.GEO = new double[]{120.165, 30.2741};
        Constant.CITY_CODE = null;
        NearbySpotActivity s = Robolectric.buildActivity(NearbySpotActivity.class,
                new Intent(app, NearbySpotActivity.class).putExtra("isSatisfactionSurvey", true)).setup().get();
        final ListView lv = (ListView) s.findViewById(R.id.lv_spot);
        final TextView more = (TextView) s.findViewById(R.id.tv_spot_more);
        waitUntil(() -> lv.getAdapter().getCount() == 10);
        // A page of 10, then 5 more. The second tap finds nothing more and changes the label's
        // text.
        more.performClick();
        waitUntil(() -> lv.getAdapter().getCount() == 15);
        more.performClick();
        waitUntil(() -> "没有更多加载了".equals(more.getText().toString()));
        ((EditText) s.findViewById(R.id.et_spot_keyword)).setText("无此网点");
        s.findViewById(R.id.btn_spot_search).performClick();
        // An unknown keyword empties the list.
        waitUntil(() -> lv.getAdapter().getCount() == 0);
        ((EditText) s.findViewById(R.id.et_spot_keyword)).setText("东站");
        s.findViewById(R.id.btn_spot_search).performClick();
        waitUntil(() -> lv.getAdapter().getCount() == 1);
        // Picking 107 finishes the screen with result code 0, and the result intent carries the
        // station's title and id.
        lv.performItemClick(null, 0, 107);
        assertTrue(s.isFinishing());
        assertEquals(0, shadowOf(s).getResultCode());
        assertEquals("杭州东站", shadowOf(s).getResultIntent().getStringExtra("TITLE"));
        assertEquals(107, shadowOf(s).getResultIntent().getLongExtra("spotId", -1));
    }

    @Test
    public void upgradeDownloadsThenOpensInstaller() throws Exception {
        // Storage is mounted and the storage permissions are granted, so the download can be
        // written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        main(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        waitUntil(() -> dialogWith(R.id.btn_updata) != null);
        dialogWith(R.id.btn_updata).findViewById(R.id.btn_updata).performClick();
        // A message dialog may appear first; if it does, its confirm button is pressed.
        if (dialogWith(R.id.txt_msg) != null) clickInDialog("确定");
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        // Robolectric records startService without running it, so the service is created and
        // started here with startId 1.
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        final Intent[] install = new Intent[1];
        // The download finishes asynchronously, so the install intent is polled for.
        waitUntil(() -> (install[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The APK is handed over through the app's FileProvider authority and must be non-empty in
        // the disk cache.
        assertEquals("com.pelronia.carsharing.FileProvider", install[0].getData().getAuthority());
        File apk = com.pelronia.carsharing.utils.FileUtils.getDiskCacheDir(app, "carsharing-1.1.0.apk");
        assertTrue(apk.length() > 0);
    }

    @Test
    public void callAndOnlineChatThenKickOutOnVoidedToken() throws Exception {
        StartRongIMModelImpl.destoryRongIm();
        loginDemo();
        // CALL_PHONE lets the call go out as ACTION_CALL.
        MainActivity a = main(Manifest.permission.CALL_PHONE);
        a.findViewById(R.id.tv_call_phone).performClick();
        // Two steps: pick the call option, then confirm it.
        clickInDialog("拨打电话");
        clickInDialog("呼叫");
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-820-3131", call.getDataString());
        a.findViewById(R.id.tv_call_phone).performClick();
        clickInDialog("在线客服");
        final Intent[] chat = new Intent[1];
        // The chat screen starts after asynchronous work, so it is polled for.
        waitUntil(() -> (chat[0] = nextStarted()) != null);
        assertEquals(YWIMKit.ACTION_CHAT, chat[0].getAction());
        assertEquals("cs_service_01", chat[0].getStringExtra(YWIMKit.EXTRA_CONTACT_ID));

        // No answer from the server: the progress dialog closes with a message.
        StartRongIMModelImpl.destoryRongIm();
        // Takes a free port and closes it, so requests sent there are refused.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        closed.close();
        ApiManager.setBaseUrl("http://127.0.0.1:" + closed.getLocalPort() + "/");
        a.findViewById(R.id.tv_call_phone).performClick();
        clickInDialog("在线客服");
        waitUntil(() -> "连接客服失败,请稍后再试".equals(lastToast()));
        // The progress dialog must not stay up after the failure.
        assertFalse(a.loadingPro.isShowing());
        // Restored before the token case below.
        ApiManager.setBaseUrl(server.baseUrl());

        // A token the server does not accept. The app then clears it, sets isLogin to false and
        // shows the logout dialog, whose confirm button opens the login screen.
        SharedPreferencesUtil.write("user_" + DEMO_MOBILE, "userToken", "voided");
        a.findViewById(R.id.tv_call_phone).performClick();
        clickInDialog("在线客服");
        waitUntil(() -> dialogWith(R.id.tv_loginout_msg) != null);
        assertFalse(a.loadingPro.isShowing());
        assertEquals("", SharedPreferencesUtil.read("user_" + DEMO_MOBILE, "userToken", String.class, ""));
        assertFalse(Constant.isLogin);
        dialogWith(R.id.btn_confirm).findViewById(R.id.btn_confirm).performClick();
        assertEquals(VerificationCodeLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void drawerRowsOpenScreensGuidePageServedAndBackTwiceExits() throws Exception {
        MainActivity a = main(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // rows and screens pair by index, and the two shopping rows open the same screen.
        int[] rows = {R.id.civ_head, R.id.rl_my_wallet, R.id.rl_my_order, R.id.rl_my_illegal, R.id.rl_my_rewards, R.id.tv_setting,
                R.id.tv_shopping, R.id.rl_my_shopping, R.id.iv_code, R.id.tv_phone, R.id.rl_use_guide};
        Class<?>[] screens = {MyProfileActivity.class, MyWalletActivity.class, MyOrderActivity.class, MyIllegalActivity.class,
                ShareActivity.class, SettingActivity.class, ShoppingMainActivity.class, ShoppingMainActivity.class,
                QRCodeActivity.class, VerificationCodeLoginActivity.class, UserGuideActivity.class};
        Intent started = null;
        // Each click must start exactly its own screen. started keeps the last one, the user
        // guide.
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            started = nextStarted();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, started).setup().get();
        // Fetches the URL the guide's WebView loaded and checks the served page. A Scanner with \A
        // reads the whole stream as one token.
        String url = shadowOf((android.webkit.WebView) guide.findViewById(R.id.pw_user_guide)).getLastLoadedUrl();
        assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("使用教程"));
        // A real tap on 返回 finishes the guide.
        tapText((ViewGroup) guide.getWindow().getDecorView(), "返回");
        assertTrue(guide.isFinishing());
        tapText((ViewGroup) a.findViewById(R.id.iv_code).getParent(), "扫码");
        assertEquals(QRCodeActivity.class.getName(), nextStarted().getComponent().getClassName());

        // This row starts nothing and only shows a toast.
        a.findViewById(R.id.rl_partnership).performClick();
        assertEquals("即将上线，敬请期待", lastToast());
        assertNull(nextStarted());
        // The first back press only shows a toast; the second one finishes the screen.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出悦行", lastToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    /** Main screen once the user info with this status is in; returns what a tap on the identity row starts. */
    private Intent tapIdentityRow(UserIdentityInfoDto.Status status) throws Exception {
        // Waits until the user info has set this status, then returns the intent the tap started,
        // or null if none.
        final MainActivity a = main();
        waitUntil(() -> a.identityStatus == status);
        a.findViewById(R.id.rl_identity).performClick();
        return nextStarted();
    }

    @Test
    public void identityRowOpensByAuditStatus() throws Exception {
        // Takes the last eight digits of nanoTime, zero-padded, so 42 gives 13900000042 and the
        // server sees a new account.
        final String mobile = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        login(mobile);
        // A new account has no identity yet, so INVALID opens the form with isGetInfo false.
        Intent open = tapIdentityRow(UserIdentityInfoDto.Status.INVALID);
        assertEquals(IdentificationInfoActivity.class.getName(), open.getComponent().getClassName());
        assertFalse(open.getBooleanExtra("isGetInfo", true));
        // AUDIT_FAILED's row: IdentityTest.reentryAfterFailedAuditLoadsEarlierSubmission
        assertEquals(200, submitIdentity("李四", "330106199202023456"));
        // After submitting, AUDIT_ING starts nothing and only shows a toast.
        assertNull(tapIdentityRow(UserIdentityInfoDto.Status.AUDIT_ING));
        assertEquals("身份认证中", lastToast());
        // The demo user's status is AUDIT_PASS, which opens AuditStatusActivity.
        loginDemo();
        assertEquals(AuditStatusActivity.class.getName(), tapIdentityRow(UserIdentityInfoDto.Status.AUDIT_PASS).getComponent().getClassName());
    }

    @Test
    public void userInfoFailureHidesProfileProgress() throws Exception {
        loginDemo();
        // An unaccepted token makes the user info request fail, and the profile's progress dialog
        // must still close.
        SharedPreferencesUtil.write("user_" + DEMO_MOBILE, "userToken", "voided");
        final MyProfileActivity p = Robolectric.setupActivity(MyProfileActivity.class);
        assertNotNull(p.loadingPro);
        waitUntil(() -> !p.loadingPro.isShowing());
    }

    @Test
    public void messagesListedAndOneMarkedRead() throws Exception {
        server.reset();
        loginDemo();
        final MessageRecordsDto[] got = new MessageRecordsDto[1];
        final String[] ops = new String[1];
        GetUserMessageModelImpl.GetUserMessageListener listener = new GetUserMessageModelImpl.GetUserMessageListener() {
            public void getUserMessageSuccess(MessageRecordsDto dto) { got[0] = dto; }
            public void getUserMessageFailure(String msg) { fail(msg); }
        };
        new GetUserMessageModelImpl().getUserMessage(new MessageVo(1), listener);
        waitUntil(() -> got[0] != null);
        MessageRecordsDto.MessageDto first = got[0].getMessages().get(0);
        // The first message starts out UNREAD.
        assertEquals("UNREAD", first.getReadStatus());
        new OpsMessageModelImpl().opsMessage(new OpsMessageVo(first.getId(), "READ"), new OpsMessageModelImpl.OpsMessageListener() {
            public void opsMessageSuccess(String s) { ops[0] = s; }
            public void opsMessageFailure(String msg) { fail(msg); }
        });
        waitUntil(() -> ops[0] != null);
        // Cleared so the wait below sees the second reply.
        got[0] = null;
        new GetUserMessageModelImpl().getUserMessage(new MessageVo(1), listener);
        waitUntil(() -> got[0] != null);
        // The same first message, now marked READ.
        assertEquals(first.getId(), got[0].getMessages().get(0).getId());
        assertEquals("READ", got[0].getMessages().get(0).getReadStatus());
    }
}
