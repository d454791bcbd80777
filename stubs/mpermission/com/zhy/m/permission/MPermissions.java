// Stand-in for com.zhy.m.permission.MPermissions (MPermissions): requests through ActivityCompat and
// dispatches grant/denied for the request code to the caller's <Class>$$PermissionProxy.
package com.zhy.m.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class MPermissions {
    private MPermissions() {
    }

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            dispatch(activity, requestCode, true);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = true;
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        // An empty grantResults, as when the request is interrupted, goes to denied in this stub;
        // MPermissions itself only looks for denied entries, so an empty result reaches grant
        // there.
        dispatch(activity, requestCode, granted && grantResults.length > 0);
    }

    @SuppressWarnings("unchecked")
    private static void dispatch(Object source, int requestCode, boolean granted) {
        PermissionProxy<Object> proxy;
        try {
            proxy = (PermissionProxy<Object>) Class.forName(source.getClass().getName() + "$$PermissionProxy").getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException("no PermissionProxy for " + source.getClass().getName(), e);
        }
        if (granted) {
            proxy.grant(source, requestCode);
        } else {
            proxy.denied(source, requestCode);
        }
    }
}
