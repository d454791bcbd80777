/*
 * Declares the announcement request: getAnnounce leads to a model call that takes a position
 * string and a listener and returns a Disposable that can cancel it. Only success has a matching
 * view callback.
 */
package com.pelronia.carsharing.home.contract;

import com.pelronia.carsharing.home.dto.AnnounceEntity;

import io.reactivex.disposables.Disposable;

/**
 * 获取首页公告
 */
public interface GetAnnounceContract {
    interface View {
        void getAnnounceSuccess(AnnounceEntity announceEntity);
    }

    interface Presenter {
        void getAnnounce();
    }

    interface Model {
        Disposable getAnnounce(String geo, GetAnnounceListener listener);
    }

    interface GetAnnounceListener {
        void getAnnounceSuccess(AnnounceEntity announceEntity);

        void getAnnounceFail(String msg);
    }
}
