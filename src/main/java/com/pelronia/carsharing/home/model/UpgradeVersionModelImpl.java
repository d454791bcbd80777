/*
 * Checks for a newer app version through ApiManager and reports the Android part of the answer to
 * the nested UpgradeVersionListener. The request runs on the RxJava IO scheduler, and its
 * callbacks run on the Android main thread. Unlike the other models, a code 200 response without
 * usable data is reported as a failure. The returned Disposable cancels delivery.
 */
package com.pelronia.carsharing.home.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.home.dto.UpgradeVersionBean;
import com.pelronia.carsharing.home.dto.UpgradeVersionDto;
import com.pelronia.carsharing.home.vo.UpgradeVersionVo;
import com.pelronia.carsharing.utils.EmptyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

/**
 * 更新版本实现类
 */
public class UpgradeVersionModelImpl implements UpgradeVersionModel {

    @Override
    public Disposable upgradeVersion(UpgradeVersionVo vo, final UpgradeVersionListener listener) {
        return ApiManager
                .upgradeVersion(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<UpgradeVersionBean>>() {
                    @Override
                    public void accept(BaseDto<UpgradeVersionBean> dto) throws Exception {
                        if (dto.getCode() == 200) {
                            // Success requires both code 200 and data that EmptyUtils reports as
                            // non-empty. Only the Android entry of the bean is forwarded, and it
                            // is not itself checked, so the listener may receive null.
                            if (EmptyUtils.isNotEmpty(dto.getData())) {
                                listener.upgradeVersionSuccess(dto.getData().getAndroid());
                            } else {
                                // A code 200 response with empty data becomes a failure with a
                                // fixed local message. A code other than 200 forwards the server's
                                // text.
                                listener.upgradeVersionFailure("未获取到相关数据，请稍后再试");
                            }
                        } else {
                            listener.upgradeVersionFailure(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A timeout gets its own text and any other error the "no data found"
                        // text. This includes an exception thrown while handling a success. The
                        // trace is printed after the listener call.
                        if (throwable instanceof SocketTimeoutException) {
                            listener.upgradeVersionFailure("请求超时,请稍候再试");
                        } else {
                            listener.upgradeVersionFailure("未获取到相关数据,请稍候再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Receives either the Android version DTO or one failure string per request.
     */
    public interface UpgradeVersionListener {
        void upgradeVersionSuccess(UpgradeVersionDto dto);

        void upgradeVersionFailure(String exceptionMsg);
    }
}
