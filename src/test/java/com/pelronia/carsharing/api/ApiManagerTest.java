/*
 * Checks two things about ApiManager. First, how params turns a value object into request fields.
 * Second, that login, signup and password reset put passwords and SMS codes in the request body
 * and not in the URL. The second test records each request on a local HttpServer and answers with
 * a minimal JSON success.
 */
package com.pelronia.carsharing.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.login.vo.ForgetVo;
import com.pelronia.carsharing.login.vo.LoginVo;
import com.pelronia.carsharing.login.vo.RegisterVo;
import com.pelronia.carsharing.utils.SharedPreferencesUtil;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Request parameters: non-null fields of the VO and its superclasses by name, enums by name, plus the session token. */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {

    /**
     * pageNo is set and keyWord stays null. The subclass adds an enum and a string, so both
     * inherited and own fields are covered.
     */
    static class PageVo extends BaseVo {
        Integer pageNo = 2;
        String keyWord = null;
    }

    static class SearchVo extends PageVo {
        Thread.State state = Thread.State.NEW;
        String geo = "1.5,2.5";
    }

    @Test
    public void mapSkipsNullsAndAddsToken() {
        // Session for params: the userId in the CarSharing store names the per-user store
        // user_<mobile>, which holds the token.
        SharedPreferencesUtil.write("CarSharing", "userId", "13800138000");
        SharedPreferencesUtil.write("user_13800138000", "userToken", "tk1");
        Map<String, String> map = ApiManager.params(new SearchVo());
        // Four entries: pageNo, state, geo and token. keyWord is left out because it is null.
        assertEquals(4, map.size());
        assertEquals("2", map.get("pageNo"));
        assertEquals("NEW", map.get("state"));
        assertEquals("1.5,2.5", map.get("geo"));
        assertEquals("tk1", map.get("token"));
    }

    /** Login, signup and reset send passwords and SMS codes in the form body: the URL has no query. */
    @Test
    public void credentialsTravelInTheBody() throws Exception {
        final List<String> seen = new ArrayList<>();
        // Port 0 takes any free port, and the base URL below reads it back.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            seen.add(ex.getRequestURI() + " " + new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
            // A code of 200 is enough for each call's blockingFirst to return.
            byte[] b = "{\"code\":200}".getBytes();
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        http.start();
        try {
            ApiManager.setBaseUrl("http://127.0.0.1:" + http.getAddress().getPort() + "/");
            ApiManager.login(new LoginVo("13800138001", "pw1", "111111", "test", "", "android", "1.0.0")).blockingFirst();
            ApiManager.register(new RegisterVo("13800138001", "pw2", "222222")).blockingFirst();
            ApiManager.resetPasswd(new ForgetVo("13800138001", "pw3", "333333")).blockingFirst();
        } finally {
            // The server is stopped even if a call fails.
            http.stop(0);
        }
        // The trailing space marks where the path ends in each record, so a path followed by a
        // query string fails startsWith.
        String[] paths = {"/user/common/login ", "/user/common/signup ", "/user/common/resetPasswd "};
        for (int i = 0; i < 3; i++) {
            assertTrue(seen.get(i), seen.get(i).startsWith(paths[i]));
            // The codes repeat the digit, so i = 0 expects passwd=pw1 and smscode=11, which is
            // found inside smscode=111111.
            assertTrue(seen.get(i), seen.get(i).contains("passwd=pw" + (i + 1)) && seen.get(i).contains("smscode=" + (i + 1) + (i + 1)));
        }
    }
}
