/*
 * Loads violation records page by page, or reloads from page one.
 */
package com.pelronia.carsharing.personalcenter.presenter;

public interface ViolationRecordsPresenter {
    /**
     * 获取违章记录列表
     */
    void getIllega();

    /**
     * 下拉刷新违章记录列表
     */
    void getIllegaRefresh();
}
