/*
 * Contract for loading the quick menu categories; QuickCateListener receives either the
 * QuickCateDto or a failure message.
 */
package com.pelronia.carsharing.home.model;

import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.home.dto.QuickCateDto;

import io.reactivex.disposables.Disposable;

/**
 * 获取快捷菜单的模型
 */
public interface QuickCateCModel {
    Disposable quickCate(BaseVo vo, QuickCateListener listener);

    interface QuickCateListener {
        void quickCateFailuer(String msg);

        void quickCateSuccess(QuickCateDto dto);
    }
}
