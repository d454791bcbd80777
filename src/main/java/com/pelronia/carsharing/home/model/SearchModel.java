/*
 * Contract for fetching the search link. On success OnSearchListener receives only the URL string,
 * not the whole DTO.
 */
package com.pelronia.carsharing.home.model;

import com.pelronia.carsharing.base.BaseVo;

import io.reactivex.disposables.Disposable;

/**
 * 获取搜索链接的模型
 */
public interface SearchModel {
    Disposable getSearchInfo(BaseVo vo, OnSearchListener listener);

    interface OnSearchListener {
        void onSearchSuccess(String url);

        void onSearchFailure(String exceptionMsg);
    }
}
