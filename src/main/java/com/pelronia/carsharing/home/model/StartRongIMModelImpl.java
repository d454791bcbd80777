/*
 * Connects the user to online customer service through an IM SDK, held as a process-wide singleton
 * in static state. The first getStartRongIMModel call stores the activity, shows a progress dialog
 * and fetches service credentials from ApiManager. It then logs the SDK kit in and opens the chat
 * screen with the main representative. Every failure path calls destoryRongIm to clear the
 * instance, activity and kit. After a successful login nothing is cleared, so later calls return
 * the existing instance without reconnecting until destoryRongIm runs.
 */
package com.pelronia.carsharing.home.model;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.pelronia.carsharing.Constant;
import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.home.activity.MainActivity;
import com.pelronia.carsharing.home.dto.TalkDto;
import com.pelronia.carsharing.personalcenter.dto.AccessCSSDto;
import com.pelronia.carsharing.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 连接在线客服的模型实现类
 */
public class StartRongIMModelImpl {
    /**
     * Non-null from the first getStartRongIMModel call until destoryRongIm. While it is set, no
     * new connection attempt is started.
     */
    private static StartRongIMModelImpl startRongIMModel;
    /**
     * The activity given to the call that created the instance. It must be a BaseActivity, since
     * it is cast for the progress dialog. It is also used to start the chat and send the logout
     * broadcast.
     */
    private static Activity mActivity;
    /**
     * Created only after the credentials request returns code 200. It stays null otherwise, which
     * lets destoryRongIm skip the logout.
     */
    private static YWIMKit mIMKit;

    private StartRongIMModelImpl() {

    }

    /**
     * Double-checked creation: only the call that finds no instance stores the activity and starts
     * accessCSS. Any other call returns the existing instance and ignores the activity it passes.
     */
    public static StartRongIMModelImpl getStartRongIMModel(Activity activity) {
        if (null == startRongIMModel) {
            synchronized (StartRongIMModelImpl.class) {
                if (null == startRongIMModel) {
                    mActivity = activity;
                    startRongIMModel = new StartRongIMModelImpl();
                    accessCSS();

                }
            }
        }
        return startRongIMModel;
    }

    /**
     * Resets all state so the next getStartRongIMModel call connects again, hiding the progress
     * dialog and logging out first if a kit was created. accessCSS calls it for non-200 codes,
     * request errors and login failures.
     */
    public static void destoryRongIm() {
        startRongIMModel = null;
        if (mActivity != null) ((BaseActivity) mActivity).dismissProgressDialog();
        mActivity = null;
        if (mIMKit != null) {
            mIMKit.getLoginService().logout(null);
        }
        mIMKit = null;
    }

    /**
     * Must run after mActivity is set. The dialog is shown on the calling thread before the
     * request is made and is dismissed on each outcome.
     */
    private static void accessCSS() {
        ((BaseActivity) mActivity).showProgressDialog("连接客服中，请稍后！");
        ApiManager
                .accessCSS()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<AccessCSSDto>>() {
                    @Override
                    public void accept(final BaseDto<AccessCSSDto> baseDto) throws Exception {
                        if (baseDto.getCode() == 200) {
                            // The kit is keyed by the service user id returned by the server. The
                            // same id and password are then used as the login credentials.
                            mIMKit = (YWIMKit) YWAPI.getIMKitInstance(baseDto.getData().getCssUserId(), "YOUR_APP_KEY");
                            mIMKit.getLoginService().login(YWLoginParam.createLoginParam(baseDto.getData().getCssUserId(),
                                    baseDto.getData().getCssPassword()), new IWxCallback() {
                                @Override
                                public void onSuccess(Object... arg0) {
                                    ((BaseActivity) mActivity).dismissProgressDialog();
                                    // Opens a chat with the main representative id from the
                                    // response, passing group id 0. The activity is started before
                                    // any greeting is sent.
                                    EServiceContact serviceContact = new EServiceContact(baseDto.getData().getMainRepId(), 0);
                                    Intent intent = mIMKit.getChattingActivityIntent(serviceContact);
                                    mActivity.startActivity(intent);
                                    // The greeting is sent only while Constant.isSendYunWangMsg is
                                    // false. The conversation is created if it does not already
                                    // exist, and the send call takes a timeout argument of 1000.
                                    if (!Constant.isSendYunWangMsg) {
                                        YWMessage message = YWMessageChannel.createTextMessage("联系客服");
                                        mIMKit.getConversationService().getConversationCreater()
                                                .createConversationIfNotExist(serviceContact)
                                                .getMessageSender()
                                                .sendMessage(message, 1000, new IWxCallback() {
                                                    @Override
                                                    public void onSuccess(Object... arg0) {
                                                        // The flag is set only on a successful send, so a
                                                        // failed send leaves it false and the next login
                                                        // tries again.
                                                        Constant.isSendYunWangMsg = true;

                                                    }

                                                    @Override
                                                    public void onError(int arg0, String arg1) {

                                                    }

                                                    @Override
                                                    public void onProgress(int arg0) {

                                                    }
                                                });
                                    }

                                }

                                @Override
                                public void onProgress(int arg0) {

                                }

                                // Login failure hides the dialog, shows the SDK message and resets
                                // the state, so a later getStartRongIMModel call connects again.
                                @Override
                                public void onError(int code, String info) {
                                    ((BaseActivity) mActivity).dismissProgressDialog();
                                    ToastUtils.showToast(info);
                                    destoryRongIm();
                                }
                            });
                        } else if (baseDto.getCode() == 203) {
                            // Code 203 is handled as a logout case: the server's message goes into
                            // the "msg" extra, and the broadcast reaches only receivers that hold
                            // LOGIN_OUT_PERMISSION.
                            Intent intent = new Intent(MainActivity.LOGIN_OUT_RECIIVER);
                            intent.putExtra("msg", baseDto.getMsg());
                            mActivity.sendBroadcast(intent, MainActivity.LOGIN_OUT_PERMISSION);
                            destoryRongIm();

                        } else {
                            // Any other code shows the server's message and resets the state, so
                            // the next call retries from scratch.
                            ToastUtils.showToast(baseDto.getMsg());
                            destoryRongIm();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing errors show a fixed text and reset the state before
                        // the trace is printed.
                        ToastUtils.showToast("连接客服失败,请稍后再试");
                        destoryRongIm();
                        throwable.printStackTrace();
                    }
                });
    }

    private static void talkToCustomer(TalkDto talkDto, String history) {
    }


}
