/*
 * Fetches survey items through ApiManager on an IO thread and reports them to a
 * GetUserSurveyListener on the Android main thread. The server code decides the path. Code 200
 * sends the SurveyItemsBean to the success callback without an emptiness check; anything else
 * sends the server msg to the failure callback. Network errors become one of two fixed messages.
 * Once the returned Disposable is disposed, no further callbacks arrive.
 */
package com.pelronia.carsharing.personalcenter.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.personalcenter.dto.SurveyItemsBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class GetUserSurveyModelImpl implements GetUserSurveyModel {
    @Override
    public Disposable getUserSurvey(BaseVo baseVo, final GetUserSurveyListener
            getUserSurveyListener) {
        return ApiManager.getUserSurvey(baseVo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<SurveyItemsBean>>() {
                    @Override
                    public void accept(BaseDto<SurveyItemsBean> surveyItemsBeanBaseDto) throws Exception {
                        // Only a code of exactly 200 counts as success; for example, 201 takes the
                        // failure path with the server msg.
                        if (surveyItemsBeanBaseDto.getCode() == 200) {
                            getUserSurveyListener.getUserSurveySuccess(surveyItemsBeanBaseDto
                                    .getData());
                        } else {
                            getUserSurveyListener.getUserSurveyFailure(surveyItemsBeanBaseDto
                                    .getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A timeout produces the timeout text; any other throwable produces a
                        // no-data text, and its trace is printed.
                        if (throwable instanceof SocketTimeoutException) {
                            getUserSurveyListener.getUserSurveyFailure("请求超时,请稍候再试");
                        } else {
                            getUserSurveyListener.getUserSurveyFailure("未获取到相关数据,请稍候再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Both callbacks run on the main thread because of the observeOn call above.
     */
    public interface GetUserSurveyListener {
        void getUserSurveyFailure(String errorText);

        void getUserSurveySuccess(SurveyItemsBean surveyItemsBean);
    }
}
