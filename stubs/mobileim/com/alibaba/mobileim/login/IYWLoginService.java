// Stand-in for com.alibaba.mobileim.login.IYWLoginService (Alibaba OpenIM SDK), a sign-in service:
// login succeeds with a non-empty user id and password and fails otherwise.
package com.alibaba.mobileim.login;

import android.text.TextUtils;

import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;

public class IYWLoginService {

    public void login(YWLoginParam param, IWxCallback callback) {
        if (TextUtils.isEmpty(param.getUserId()) || TextUtils.isEmpty(param.getPassword())) {
            callback.onError(1, "登录失败，账号或密码为空");
        } else {
            callback.onSuccess();
        }
    }

    public void logout(IWxCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
