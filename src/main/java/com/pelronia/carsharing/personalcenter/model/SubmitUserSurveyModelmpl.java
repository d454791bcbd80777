/*
 * Submits survey answers through ApiManager on an IO thread and reports the result to a
 * SubmitUserSurveyListener on the Android main thread. Code 200 passes the server msg to the
 * success callback, and any other code passes it to the failure callback. Stream errors become
 * fixed text, one for timeouts and one generic. The caller holds the returned Disposable, which is
 * the only handle for cancelling the submission.
 */
package com.pelronia.carsharing.personalcenter.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.personalcenter.vo.SubmitUserSurveyVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class SubmitUserSurveyModelmpl implements SubmitUserSurveyModel {

    @Override
    public Disposable submitUserSurvey(SubmitUserSurveyVo submitUserSurveyVo, final
    SubmitUserSurveyListener submitUserSurveyListener) {
        return ApiManager.submitUserSurvey(submitUserSurveyVo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto>() {
                    @Override
                    public void accept(BaseDto baseDTO) throws Exception {
                        // This raw BaseDto response is read only for its code and msg, so success
                        // carries a message rather than data.
                        if (baseDTO.getCode() == 200) {
                            submitUserSurveyListener.submitUserSurveySuccess(baseDTO.getMsg());
                        } else {
                            submitUserSurveyListener.submitUserSurveyFailure(baseDTO.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A timeout gets its own text and every other error gets a generic failure
                        // text; the stack trace is printed after the listener is called.
                        if (throwable instanceof SocketTimeoutException) {
                            submitUserSurveyListener.submitUserSurveyFailure("请求超时,请稍候再试");
                        } else {
                            submitUserSurveyListener.submitUserSurveyFailure("操作失败,请稍候再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    public interface SubmitUserSurveyListener {
        void submitUserSurveySuccess(String message);

        void submitUserSurveyFailure(String errorText);
    }
}
