/*
 * Fetches and submits the user's identity information, turning each reply into a listener callback
 * on the Android main thread. Both requests run on the io scheduler and share the same checks. A
 * code other than 200 fails with the server's msg, and a 200 reply with empty data fails with a
 * fixed message. Only a 200 reply with data succeeds. The Disposables are not returned, so callers
 * cannot cancel these requests. Errors are logged under TAG and then mapped to a timeout message
 * or a generic message.
 */
package com.pelronia.carsharing.user.model;

import com.facebook.stetho.common.LogUtil;
import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.user.dto.UserIdentityInfoDto;
import com.pelronia.carsharing.utils.EmptyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

/**
 * 获取用户身份信息接口
 */

public class UserIdentityInfoModelImpl implements UserIdentityInfoModel {
    /**
     * Prefix for the debug log lines written when either request ends in an error.
     */
    private static final String TAG = "UserIdentityInfoModelImpl";


    @Override
    public void findUserIdentityInfo(BaseVo vo, final FindIdentityInfoListener listener) {
        ApiManager.findIdentityInfo(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<UserIdentityInfoDto>>() {
                    @Override
                    public void accept(BaseDto<UserIdentityInfoDto> dto) throws Exception {

                        // The code is checked first, so getData is only inspected on a 200 reply.
                        if (dto.getCode() != 200){
                            listener.findUserIdentityInfoFailure(dto.getMsg());
                        }else{
                            // Data that fails EmptyUtils.isNotEmpty is treated as a failure even
                            // though the code was 200.
                            if (!EmptyUtils.isNotEmpty(dto.getData())){
                                listener.findUserIdentityInfoFailure("服务端未返回用户信息");
                            }else{
                                listener.findUserIdentityInfoSuccess(dto.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {

                        // The error is logged together with the method name before it is mapped to
                        // a message for the user. No stack trace is printed here.
                        LogUtil.d(TAG+"-->findUserIdentityInfo-->"+e);
                        if (e instanceof SocketTimeoutException){
                            listener.findUserIdentityInfoFailure("请求超时,请稍候再试");
                        }else{
                            listener.findUserIdentityInfoFailure("获取用户信息失败,请稍后再试");
                        }
                    }
                });
    }



    @Override
    public void putUserIdentityInfo(BaseVo vo, final PutUserIdentityInfoListener listener) {

        ApiManager.putIdentityInfo(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<UserIdentityInfoDto>>() {
                    @Override
                    public void accept(BaseDto<UserIdentityInfoDto> dto) throws Exception {
                        // The put listener receives the server's code along with its msg. For
                        // example, a reply with code 400 calls putUserIdentityFailure(400, msg).
                        if (dto.getCode() != 200){
                            listener.putUserIdentityFailure(dto.getCode(),dto.getMsg());
                        }else{
                            if (!EmptyUtils.isNotEmpty(dto.getData())){
                                // A code of -1 marks failures that did not come from the server's
                                // code: empty data here, and both error cases below.
                                listener.putUserIdentityFailure(-1,"服务端未返回用户信息");
                            }else{
                                listener.putUserIdentitySuccess(dto.getCode(),dto.getMsg(),dto.getData());
                            }
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        LogUtil.d(TAG+"-->putUserIdentityInfo-->"+e);
                        if (e instanceof SocketTimeoutException){
                            listener.putUserIdentityFailure(-1,"请求超时,请稍候再试");
                        }else{
                            listener.putUserIdentityFailure(-1,"操作失败,请稍后再试");
                        }
                    }
                });
    }
}
