/*
 * Drives the member mall screen under Robolectric against the test server from AppTestBase. After
 * a demo login it waits until the goods, announcement and quick-category lists and the cart title
 * are filled, then checks their first entries. It then clicks a tag and a category and waits for
 * the goods list to change. Finally the cart and search links must each start ShoppingActivity
 * with a URL extra under the server's shop31 path, which that activity loads in its WebView and
 * which the server answers with HTTP 200.
 */
package com.pelronia.carsharing.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelronia.carsharing.AppTestBase;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.home.activity.ShoppingActivity;
import com.pelronia.carsharing.home.activity.ShoppingMainActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShoppingTest extends AppTestBase {

    /**
     * Reads the label of the index-th child of the ViewGroup with the given id. A child that is
     * itself a TextView is read directly, and any other row is read through its tv_goods_title
     * view. An index past the end gives a null child and so a NullPointerException.
     */
    private static String text(Activity a, int group, int index) {
        View v = ((ViewGroup) a.findViewById(group)).getChildAt(index);
        return ((TextView) (v instanceof TextView ? v : v.findViewById(R.id.tv_goods_title))).getText().toString();
    }

    private static int count(Activity a, int group) {
        return ((ViewGroup) a.findViewById(group)).getChildCount();
    }

    /** The screen opens a stand-in shop page in ShoppingActivity. */
    private void opensShopPage(ShoppingMainActivity m, String page) throws Exception {
        Intent[] next = new Intent[1];
        // Polled because the click only leads to a started activity later; the one-slot array lets
        // the lambda hand back the intent it found, since captured locals must be effectively
        // final.
        waitUntil(() -> (next[0] = shadowOf(m).getNextStartedActivity()) != null);
        String url = next[0].getStringExtra("URL");
        // The URL is passed as the message so a failed prefix check shows what was actually
        // opened.
        assertTrue(url, url.startsWith(server.baseUrl() + "shop31/" + page));
        ShoppingActivity s = Robolectric.buildActivity(ShoppingActivity.class, next[0]).setup().get();
        // The WebView must have loaded exactly the URL from the extra, and the server must really
        // serve that page.
        assertEquals(url, shadowOf((WebView) s.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    @Test
    public void mallShowsShopAndOpensCartAndSearch() throws Exception {
        loginDemo();
        ShoppingMainActivity m = Robolectric.setupActivity(ShoppingMainActivity.class);
        TextView cart = m.findViewById(R.id.title_enter);
        // Asserting before every list has children and the cart title has its prefix would read
        // empty lists or an unfinished label.
        waitUntil(() -> count(m, R.id.ll_goods) > 0 && count(m, R.id.ll_announce) > 0 && count(m, R.id.ll_quick_cate) > 0
                && cart.getText().toString().startsWith("购物车"));
        assertEquals("会员商城 积分好礼换不停", ((TextView) m.findViewById(R.id.tv_adv)).getText().toString());
        assertEquals("公告：商城五一大促，全场包邮", text(m, R.id.ll_announce, 0));
        assertEquals("车载用品", text(m, R.id.ll_quick_cate, 0));
        assertEquals("热销推荐", text(m, R.id.ll_goods_tags, 0));
        assertEquals(3, count(m, R.id.ll_goods));
        assertEquals("车载手机支架", text(m, R.id.ll_goods, 0));
        assertEquals("购物车(3)", cart.getText().toString());

        ((ViewGroup) m.findViewById(R.id.ll_goods_tags)).getChildAt(1).performClick();
        // Clicking the second tag reloads the goods, so the first row changes.
        waitUntil(() -> "车载香薰".equals(text(m, R.id.ll_goods, 0)));
        ((ViewGroup) m.findViewById(R.id.ll_quick_cate)).getChildAt(1).performClick();
        // The second quick category narrows the goods to a single item.
        waitUntil(() -> count(m, R.id.ll_goods) == 1 && "折叠雨伞".equals(text(m, R.id.ll_goods, 0)));

        cart.performClick();
        opensShopPage(m, "cart.html");
        m.findViewById(R.id.tv_search).performClick();
        opensShopPage(m, "search.html");
    }
}
