/*
 * Runs the app's start as a user meets it: three guide pages, the enter button, then the main
 * screen once its config has loaded from the in-process server. Each screen, and every dialog
 * still showing, goes through show(). show() prints the visible texts and renders a PNG, so the
 * run can be read or viewed afterwards. Location permission and a last known GPS fix are set
 * first, so the main screen has a position.
 */
package com.pelronia.carsharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelronia.carsharing.home.activity.GreetActivity;
import com.pelronia.carsharing.home.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The app's start as the host runs it: guide pages, then the main screen; prints each screen's texts and writes target/screens/*.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest extends AppTestBase {

    @Test
    public void guidePagesLeadToTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(120.165);
        here.setLatitude(30.2741);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        GreetActivity guide = Robolectric.setupActivity(GreetActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager_greet);
        // Fails early if the page count changes, because the loop below captures exactly three
        // pages.
        assertEquals(3, pager.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            // No smooth scroll, and idling the looper lets the page settle before it is captured.
            pager.setCurrentItem(i, false);
            ShadowLooper.idleMainLooper();
            show(guide.getWindow().getDecorView(), "guide_" + (i + 1));
        }
        guide.findViewById(R.id.btn_greet_enter).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The enter button both starts the main screen and finishes the guide.
        assertTrue(guide.isFinishing());

        // Cleared so the wait below sees this start's config load, not a value left by another
        // test.
        Constant.Gateway.FileUrl = null;
        // Built from the intent the guide itself started.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The app config comes from the backend stand-in, decrypted.
        waitUntil(() -> Constant.Gateway.FileUrl != null);
        // A short pause and then an idle let results that other threads post after the config
        // reach the screen before capture.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        show(main.getWindow().getDecorView(), "main");
        // Dialogs live in their own windows, so each one still showing is captured separately.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                show(d.getWindow().getDecorView(), "main_dialog");
            }
        }
    }

    private static void show(View root, String name) throws Exception {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("[" + name + "]" + texts);
        // 720x1280 px matches the qualifiers: 360 dp by 640 dp at xhdpi's factor of 2.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View v, StringBuilder texts) {
        // An invisible or gone view hides its whole subtree from the output.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Texts are collected depth-first in child order, which prints like [main] | a | b.
            texts.append(" | ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
