/*
 * Two-level callback contract: the view receives the list of goods tags, then the goods under one
 * tag together with that tag's id. The four getters supply category id, tag id, goods count and
 * community number, the same values GoodsTagsDetailVo carries.
 */
package com.pelronia.carsharing.home.view;

import com.pelronia.carsharing.home.dto.GoodsTagsDetailListDto;
import com.pelronia.carsharing.home.dto.GoodsTagsListDto;

import java.util.List;

/**
 * 商品标签及标签下的商品
 */
public interface GoodsTagsView {
    void getGoodsTagsSuccess(List<GoodsTagsListDto.GoodTagsDto> tags);

    void getGoodsTagsFailure(String msg);

    void getGoodsTagsDetailSuccess(List<GoodsTagsDetailListDto.GoodsTagsDetailDto> goodsList, long tagId);

    void getGoodsTagsDetailFailure(String msg);

    Long getCatid();

    Long getTagid();

    Integer getGoodsnum();

    String getCommunityNumber();
}
