/*
 * Sends a violation-record request through ApiManager on an IO thread and delivers the result to
 * an ApplyViolationListener on the Android main thread. A response counts as success only when its
 * code equals 200. Any other code, and any stream error, ends in the failure callback with a
 * message string. Disposing the returned Disposable cancels the request, and no callback fires
 * after that.
 */
package com.pelronia.carsharing.personalcenter.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.personalcenter.vo.ViolationRecordVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class ApplyViolationModelImpl implements ApplyViolationModel {
    @Override
    public Disposable violationRecordIds(ViolationRecordVo violationRecordVo,
                                         final ApplyViolationListener listener) {
        // The work is subscribed on an IO thread and observed on the main thread, so the listener
        // callbacks can update views directly.
        return ApiManager.applyViolation(violationRecordVo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto>() {
                    @Override
                    public void accept(BaseDto baseDTO) throws Exception {
                        // Both branches pass the server's msg text, so the listener sees the
                        // server's own wording for success and failure alike.
                        if (baseDTO.getCode() == 200) {
                            listener.applyViolationSucess(baseDTO.getMsg());
                        } else {
                            listener.applyViolationFailure(baseDTO.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A timeout gets its own fixed message and every other error gets a
                        // generic failure message; the stack trace is printed in both cases.
                        if (throwable instanceof SocketTimeoutException) {
                            listener.applyViolationFailure("请求超时,请稍候再试");
                        } else {
                            listener.applyViolationFailure("操作失败,请稍候再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    public interface ApplyViolationListener {
        void applyViolationFailure(String errorText);

        void applyViolationSucess(String message);
    }
}
