/*
 * Declares the served-cities request, using the listener interface nested in its implementation
 * class, GetServeCitiesModelImpl.
 */
package com.pelronia.carsharing.home.model;

import com.pelronia.carsharing.home.vo.GetServeCitiesVo;

import io.reactivex.disposables.Disposable;

public interface GetServeCitiesModel {
    Disposable getServeCities(GetServeCitiesVo vo, GetServeCitiesModelImpl.GetServeCitiesListener listener);
}
