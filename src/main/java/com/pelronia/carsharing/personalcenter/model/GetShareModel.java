/*
 * Declares the contract for fetching share content, with results returned through
 * GetShareListener.
 */
package com.pelronia.carsharing.personalcenter.model;

import com.pelronia.carsharing.base.BaseVo;

import io.reactivex.disposables.Disposable;

public interface GetShareModel {
    Disposable getShare(BaseVo baseVo, GetShareModelImpl.GetShareListener getShareListener);
}
