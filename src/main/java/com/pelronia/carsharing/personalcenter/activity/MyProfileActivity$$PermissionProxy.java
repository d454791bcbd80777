/*
 * Routes permission results for request code 2 to MyProfileActivity. A grant calls
 * requestCameraSuccess and a denial calls requestCameraFailed. Any other code does nothing, and no
 * rationale is ever shown.
 */
package com.pelronia.carsharing.personalcenter.activity;

import com.zhy.m.permission.PermissionProxy;

public class MyProfileActivity$$PermissionProxy implements PermissionProxy<MyProfileActivity> {
    @Override
    public void grant(MyProfileActivity target, int requestCode) {
        switch (requestCode) {
            case 2: target.requestCameraSuccess();
        }
    }

    @Override
    public void denied(MyProfileActivity target, int requestCode) {
        switch (requestCode) {
            case 2: target.requestCameraFailed();
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }

    @Override
    public void rationale(MyProfileActivity target, int requestCode) {

    }

}
