/*
 * Exercises login, registration, password reset, the login gate and logout against the test
 * server. Forms are reached as a user would: a link is clicked and the next activity is built from
 * the intent the previous one started. SMS codes are read back from the server after requestCode
 * presses the get-code button. Success is judged by the activity finishing and a non-empty
 * userToken in the per-mobile preferences. Failure is judged by toasts, the activity staying open
 * and an empty token.
 */
package com.pelronia.carsharing.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelronia.carsharing.AppTestBase;
import com.pelronia.carsharing.Constant;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.home.activity.MainActivity;
import com.pelronia.carsharing.login.activity.ForgetActivity;
import com.pelronia.carsharing.login.activity.RegisterActivity;
import com.pelronia.carsharing.login.activity.VerificationCodeLoginActivity;
import com.pelronia.carsharing.personalcenter.activity.SettingActivity;
import com.pelronia.carsharing.utils.SharedPreferencesUtil;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class AccountTest extends AppTestBase {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Reads userToken from the preference file named "user_" plus the mobile, with "" as default,
     * so a missing token reads as empty rather than null.
     */
    private String token(String mobile) {
        return SharedPreferencesUtil.read("user_" + mobile, "userToken", String.class, "");
    }

    /** Taps "获取验证码" and returns the code the server sent once the countdown runs. */
    private String requestCode(Activity a, String mobile) throws Exception {
        type(a, R.id.et_mobile, mobile);
        final View get = a.findViewById(R.id.tv_get_code);
        get.performClick();
        // A disabled button is the only signal waited for; the code is then taken from the
        // server's record for this mobile.
        waitUntil(() -> !get.isEnabled());
        return server.smsCode(mobile);
    }

    private void loginWithCode(VerificationCodeLoginActivity a, String mobile) throws Exception {
        type(a, R.id.et_code, requestCode(a, mobile));
        a.findViewById(R.id.btn_login).performClick();
        // Finishing the login screen is the sign of a successful login.
        waitUntil(a::isFinishing);
    }

    private VerificationCodeLoginActivity loginWithPassword(String mobile, String passwd) throws Exception {
        VerificationCodeLoginActivity a = Robolectric.setupActivity(VerificationCodeLoginActivity.class);
        type(a, R.id.et_mobile, mobile);
        type(a, R.id.et_password, passwd);
        a.findViewById(R.id.btn_login).performClick();
        // Waits until the loading dialog exists and is hidden again, so the request has ended
        // whether it passed or failed. Callers tell the two apart with isFinishing, as the reset
        // test does for both passwords.
        waitUntil(() -> a.loadingPro != null && !a.loadingPro.isShowing());
        return a;
    }

    /** Opens the register or reset screen through its link on the login screen. */
    private static <T extends Activity> T openFromLogin(Class<T> cls, int link) {
        VerificationCodeLoginActivity l = Robolectric.setupActivity(VerificationCodeLoginActivity.class);
        l.findViewById(link).performClick();
        // The next activity is built from the very intent the link click started, so it receives
        // whatever extras the login screen put there.
        return Robolectric.buildActivity(cls, shadowOf(l).getNextStartedActivity()).setup().get();
    }

    private String register(String passwd) throws Exception {
        // A fresh number each call: nanoTime mod 100000000, zero-padded to eight digits, so a
        // remainder of 4321 gives "13900004321", eleven digits in all.
        String mobile = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        RegisterActivity r = openFromLogin(RegisterActivity.class, R.id.tv_register);
        type(r, R.id.et_code, requestCode(r, mobile));
        type(r, R.id.et_password, passwd);
        r.findViewById(R.id.btn_register).performClick();
        waitUntil(r::isFinishing);
        return mobile;
    }

    @Test
    public void codeLoginSavesTokenAndDrawerShowsMaskedMobile() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView phone = main.get().findViewById(R.id.tv_phone);
        assertEquals("点击登录", phone.getText().toString());
        phone.performClick();
        Intent toLogin = shadowOf(main.get()).getNextStartedActivity();
        // MainActivity is paused during login and resumed after it, so its resume runs again with
        // the saved session.
        main.pause();
        loginWithCode(Robolectric.buildActivity(VerificationCodeLoginActivity.class, toLogin).setup().get(), DEMO_MOBILE);
        assertFalse(token(DEMO_MOBILE).isEmpty());
        main.resume();
        // The drawer keeps the first three and last four digits and masks the middle four.
        waitUntil(() -> "138****8000".equals(phone.getText().toString()));
    }

    @Test
    public void registerThenLoginWithPassword() throws Exception {
        String mobile = register("abc123");
        assertEquals("注册成功，请登录", lastToast());
        assertTrue(loginWithPassword(mobile, "abc123").isFinishing());
        assertFalse(token(mobile).isEmpty());
    }

    @Test
    public void resetPasswordThenLoginWithNewOne() throws Exception {
        String mobile = register("old111");
        ForgetActivity f = openFromLogin(ForgetActivity.class, R.id.tv_forget);
        type(f, R.id.et_code, requestCode(f, mobile));
        type(f, R.id.et_password, "new222");
        f.findViewById(R.id.btn_confirm).performClick();
        waitUntil(f::isFinishing);
        // The old password must now be refused: loading ends but the screen stays open.
        assertFalse(loginWithPassword(mobile, "old111").isFinishing());
        assertTrue(loginWithPassword(mobile, "new222").isFinishing());
    }

    @Test
    public void wrongCodeIsRefusedWithServerMessage() throws Exception {
        // a real code, but sent for a password reset: the login refuses it
        String resetCode = requestCode(Robolectric.setupActivity(ForgetActivity.class), DEMO_MOBILE);
        VerificationCodeLoginActivity a = Robolectric.setupActivity(VerificationCodeLoginActivity.class);
        type(a, R.id.et_mobile, DEMO_MOBILE);
        // The code is real but was issued for a password reset, so the login must refuse it and
        // show the server's message.
        type(a, R.id.et_code, resetCode);
        a.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> "验证码错误或已过期".equals(lastToast()));
        assertFalse(a.isFinishing());
        assertTrue(token(DEMO_MOBILE).isEmpty());
    }

    @Test
    public void emptyFieldIsStoppedBeforeAnyRequest() {
        VerificationCodeLoginActivity a = Robolectric.setupActivity(VerificationCodeLoginActivity.class);
        a.findViewById(R.id.btn_login).performClick();
        // No wait is needed because these toasts come before any request; loadingPro staying null
        // confirms none was started.
        assertEquals("请输入手机号", lastToast());
        type(a, R.id.et_mobile, DEMO_MOBILE);
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码或密码", lastToast());
        assertNull(a.loadingPro);
        assertFalse(a.isFinishing());
    }

    @Test
    public void gateForwardsToTheScreenThatAsked() throws Exception {
        SettingActivity s = Robolectric.setupActivity(SettingActivity.class);
        // Without a session the settings screen finishes at once and starts the login screen,
        // whose intent records which screen asked.
        assertTrue(s.isFinishing());
        Intent toLogin = shadowOf(s).getNextStartedActivity();
        VerificationCodeLoginActivity a = Robolectric.buildActivity(VerificationCodeLoginActivity.class, toLogin).setup().get();
        loginWithCode(a, DEMO_MOBILE);
        // After login, the login screen starts the screen that asked instead of just closing.
        assertEquals(SettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheSession() throws Exception {
        loginDemo();
        SettingActivity s = Robolectric.setupActivity(SettingActivity.class);
        s.findViewById(R.id.tv_logout).performClick();
        // btn_pos on the latest dialog confirms the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // Advances the main looper clock by 2100 ms so posts delayed after confirmation run before
        // the session is checked.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertTrue(token(DEMO_MOBILE).isEmpty());
        assertFalse(Constant.isLogin);
        // Opening MainActivity from the intent settings started must show the logged-out prompt
        // again.
        MainActivity m = Robolectric.buildActivity(MainActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        assertEquals("点击登录", ((TextView) m.findViewById(R.id.tv_phone)).getText().toString());
    }
}
