/*
 * Fetches an announcement for a geo string through ApiManager.announce and reports it to a
 * GetAnnounceContract listener on the Android main thread. Success needs more than code 200: the
 * data must exist and carry some content or an avatar. The request runs on the IO scheduler and
 * the returned Disposable cancels it.
 */
package com.pelronia.carsharing.home.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.home.contract.GetAnnounceContract;
import com.pelronia.carsharing.home.dto.AnnounceEntity;
import com.pelronia.carsharing.utils.EmptyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class GetAnnounceModelImpl implements GetAnnounceContract.Model {
    @Override
    public Disposable getAnnounce(String geo, final GetAnnounceContract.GetAnnounceListener listener) {
        // Only the geo string is sent; this request takes no BaseVo.
        return ApiManager.announce(geo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<AnnounceEntity>>() {
                    @Override
                    public void accept(BaseDto<AnnounceEntity> announceDtoBaseDto) throws Exception {
                        // The data is read before the code check so that both the null test and
                        // the content test below can use it.
                        AnnounceEntity data = announceDtoBaseDto.getData();
                        if (announceDtoBaseDto.getCode() == 200 && data != null) {
                            // Either field is enough; for example, code 200 with an empty content
                            // but a non-empty avatar is a success, while both empty becomes a
                            // failure carrying the server's msg.
                            if (EmptyUtils.isNotEmpty(data.getContent()) || EmptyUtils.isNotEmpty(data.getAvatar())) {
                                listener.getAnnounceSuccess(data);
                            } else {
                                listener.getAnnounceFail(announceDtoBaseDto.getMsg());
                            }
                        } else {
                            // Reached for any code other than 200 or a null data body; both cases
                            // forward the server's msg.
                            listener.getAnnounceFail(announceDtoBaseDto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A socket timeout gets the timeout message and any other error gets the
                        // generic one.
                        if (throwable instanceof SocketTimeoutException) {
                            listener.getAnnounceFail("请求超时,请稍候再试");
                        } else {
                            listener.getAnnounceFail("获取记录失败,请稍后再试");
                        }
                    }
                });
    }
}
