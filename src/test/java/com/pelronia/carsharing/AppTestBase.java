package com.pelronia.carsharing;

import static org.junit.Assert.fail;


import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.home.presenter.GetAppInfoPresenterImpl;
import com.pelronia.carsharing.login.dto.LoginDto;
import com.pelronia.carsharing.login.model.LoginModelImpl;
import com.pelronia.carsharing.login.vo.LoginVo;
import com.pelronia.carsharing.login.vo.VerificationCodeVo;
import com.pelronia.carsharing.user.vo.UserIdentityInfoVo;

import java.util.concurrent.Callable;

import backend.BackendServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Robolectric base: the backend stand-in runs in-process, ApiManager points at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String DEMO_MOBILE = "13800138000";
    protected static BackendServer server;

    @Before
    public void startServer() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        ApiManager.setBaseUrl(server.baseUrl());
        Constant.isLogin = false;
    }

    /** Loads the app config as the app does once the map knows the city (GetAppInfoPresenterImpl decrypts it). */
    protected void loadAppConfig() throws Exception {
        Constant.CITY_CODE = "330100";
        Constant.AlipayConfig.partner = null;
        new GetAppInfoPresenterImpl().getAppBasicInfo();
        waitUntil(() -> Constant.AlipayConfig.partner != null);
    }

    protected String loginDemo() throws Exception {
        return login(DEMO_MOBILE);
    }

    /** Logs in by SMS code through the real API and LoginModelImpl, which saves the session; an unknown mobile gets a new account. */
    protected String login(String mobile) throws Exception {
        ApiManager.getVerificationCode(new VerificationCodeVo(mobile, 120, "LOGIN")).blockingFirst();
        final boolean[] done = new boolean[1];
        new LoginModelImpl().login(new LoginVo(mobile, null, server.smsCode(mobile), "test", "", "android", "1.0.0"),
                new LoginModelImpl.LoginListener() {
                    @Override
                    public void loginSuccess(LoginDto loginDto) {
                        done[0] = true;
                    }

                    @Override
                    public void loginFailure(String error) {
                        fail(error);
                    }
                });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
        Constant.isLogin = true;
        return mobile;
    }

    /** Submits the signed-in user's identity with five uploaded documents; returns the server's code. */
    protected static int submitIdentity(String realName, String idCardNum) {
        UserIdentityInfoVo vo = new UserIdentityInfoVo(realName, idCardNum);
        vo.setIdCardImageFront("image/a.jpg");
        vo.setIdCardImageBack("image/b.jpg");
        vo.setDriversLicenseImageFront("image/c.jpg");
        vo.setDriversLicenseImageBack("image/d.jpg");
        vo.setCurrentUserPhoto("image/e.jpg");
        return ApiManager.putIdentityInfo(vo).blockingFirst().getCode();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
