/*
 * Declares the app-configuration request: the model takes a position and a city code and reports a
 * ConfigContentDto or a failure message to its listener. The view declares no callbacks.
 */
package com.pelronia.carsharing.home.contract;

import com.pelronia.carsharing.home.dto.ConfigContentDto;

import io.reactivex.disposables.Disposable;

/**
 * 获取App配置信息
 */
public interface GetAppInfoContract {
    interface View {
    }

    interface Presenter {
        void getAppBasicInfo();
    }

    interface Model {
        Disposable getAppBasicInfo(String geo, String cityCode, GetAppInfoListener listener);
    }

    interface GetAppInfoListener {
        void getAppInfoSuccess(ConfigContentDto configContentDto);

        void getAppInfoFailure(String msg);
    }
}
