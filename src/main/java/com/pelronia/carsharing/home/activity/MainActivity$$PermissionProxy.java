/*
 * Routes runtime-permission results for MainActivity to its handler methods. grant calls the
 * success method that matches the request code, and denied calls the matching failure method. The
 * codes are 1004 for storage, 1005 for read/write, 2 for camera and 3 for phone calls. Any other
 * code does nothing, and needShowRationale always returns false.
 */
package com.pelronia.carsharing.home.activity;

import com.zhy.m.permission.PermissionProxy;

public class MainActivity$$PermissionProxy implements PermissionProxy<MainActivity>{

    @Override
    public void grant(MainActivity source, int requestCode) {
        // Each case must equal the number in the matching @PermissionGrant or @PermissionDenied
        // annotation in MainActivity, or the result is silently dropped.
        switch (requestCode){
            case 1004:
                source.requestStorageSuccess();
                break;
            case 1005:
                source.requestReadWriteSuccess();
                break;
            case 2:
                source.requestCameraSuccess();
                break;
            case 3:
                source.requestCallPhoneSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    public void denied(MainActivity source, int requestCode) {
        switch (requestCode){
            case 1004:
                source.requestStorageFailed();
                break;
            case 1005:
                source.requestReadWriteFailure();
                break;
            case 2:
                source.requestCameraFailed();
                break;
            case 3:
                source.requestCallPhoneFailed();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }

    @Override
    public void rationale(MainActivity source, int requestCode) {

    }

}
