package com.pelronia.carsharing.api;

import static org.junit.Assert.assertEquals;

import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.utils.SharedPreferencesUtil;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Request parameters: non-null fields of the VO and its superclasses by name, enums by name, plus the session token. */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {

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
        SharedPreferencesUtil.write("CarSharing", "userId", "13800138000");
        SharedPreferencesUtil.write("user_13800138000", "userToken", "tk1");
        Map<String, String> map = ApiManager.params(new SearchVo());
        assertEquals(4, map.size());
        assertEquals("2", map.get("pageNo"));
        assertEquals("NEW", map.get("state"));
        assertEquals("1.5,2.5", map.get("geo"));
        assertEquals("tk1", map.get("token"));
    }
}
