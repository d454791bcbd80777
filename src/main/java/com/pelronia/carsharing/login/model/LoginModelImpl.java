/*
 * Sends a login request through ApiManager.login, stores the login name and the returned token,
 * and reports the result to a LoginListener. The work runs on the io scheduler and callbacks
 * arrive on the Android main thread. Only a response code of 200 counts as success. Other codes
 * pass the server message to loginFailure, and errors map to a timeout message or a generic one.
 */
package com.pelronia.carsharing.login.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.login.dto.LoginDto;
import com.pelronia.carsharing.login.vo.LoginVo;
import com.pelronia.carsharing.utils.SharedPreferencesUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

/** 登录MVP模型实现 */
public class LoginModelImpl implements LoginModel {

    @Override
    public Disposable login(final LoginVo loginVo, final LoginListener listener) {
        return ApiManager.login(loginVo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<LoginDto>>() {
                    @Override
                    public void accept(BaseDto<LoginDto> dto) throws Exception {
                        if (dto.getCode() == 200) {
                            LoginDto loginDto = dto.getData();
                            String loginName = loginVo.getLoginName();
                            // Both values are written before loginSuccess runs, so the listener
                            // can read them back from preferences.
                            String userToken = loginDto.getToken();
                            // 登陆信息保存
                            SharedPreferencesUtil.write("CarSharing", "userId", loginName);
                            // The token is stored under a name keyed by the login name. For
                            // example, login name 13800000000 writes to user_13800000000, while
                            // "CarSharing" holds only which user last logged in.
                            SharedPreferencesUtil.write("user_" + loginName, "userToken", userToken);
                            listener.loginSuccess(loginDto);
                        } else {
                            listener.loginFailure(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A timeout is reported separately from every other error, and the trace
                        // is printed either way.
                        if(e instanceof SocketTimeoutException) {
                            listener.loginFailure("请求超时,请稍候再试");
                        } else {
                            listener.loginFailure("登录失败,请稍候再试");
                        }
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 登录监听器
     */
    public interface LoginListener {

        /** 登录成功 */
        void loginSuccess(LoginDto loginDto);

        /** 登录失败 */
        void loginFailure(String error);
    }
}
