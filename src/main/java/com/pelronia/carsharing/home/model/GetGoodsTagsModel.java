/*
 * Declares two goods-tag requests: one for the list of tags and one for the goods under a single
 * tag. Each has its own listener, and each returns a Disposable for cancelling it.
 */
package com.pelronia.carsharing.home.model;

import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.home.dto.GoodsTagsDetailListDto;
import com.pelronia.carsharing.home.dto.GoodsTagsListDto;
import com.pelronia.carsharing.home.vo.GoodsTagsDetailVo;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface GetGoodsTagsModel {
    Disposable getGoodsTags(BaseVo vo,OnGetGoodsTagsListener listener);
    Disposable getGoodsTagsDetail(GoodsTagsDetailVo vo,OnGetGoodsTagsDetailListener listener);
    interface OnGetGoodsTagsListener{
        void getGoodsTagsSuccess(List<GoodsTagsListDto.GoodTagsDto> goodTagsDtos);
        void getGoodsTagsFailure(String msg);
    }
    interface OnGetGoodsTagsDetailListener{
        /**
         * The tagId comes from the response rather than the request, so a caller can tell which
         * tag a goods list belongs to.
         */
        void getGoodsTagsDetailSuccess(List<GoodsTagsDetailListDto.GoodsTagsDetailDto> goodsList, long tagId);
        void getGoodsTagsDetailFailure(String msg);
    }
}
