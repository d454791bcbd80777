/*
 * Extends BaseView. It supplies the city code to query and receives the matching CityEntity or an
 * error message.
 */
package com.pelronia.carsharing.home.view;

import com.pelronia.carsharing.base.BaseView;
import com.pelronia.carsharing.home.dto.CityEntity;

/**
 * 获取服务城市
 */
public interface GetServeCitiesView extends BaseView {
    String cityCode();

    void getServeCitiesSuccess(CityEntity cityEntity);

    void getServeCitiesFailure(String msg);
}
