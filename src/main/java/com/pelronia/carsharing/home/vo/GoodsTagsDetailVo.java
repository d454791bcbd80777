/*
 * Request for the goods under one tag. The constructor stores category id, tag id, goods count and
 * community number as given, nulls included.
 */
package com.pelronia.carsharing.home.vo;

import com.pelronia.carsharing.base.BaseVo;

/**
 * 查询标签下的商品
 */
public class GoodsTagsDetailVo extends BaseVo {

    private Long catid;
    private Long tagid;
    private Integer goodsnum;
    private String communityNumber;

    public GoodsTagsDetailVo(Long catid, Long tagid, Integer goodsnum, String communityNumber) {
        this.catid = catid;
        this.tagid = tagid;
        this.goodsnum = goodsnum;
        this.communityNumber = communityNumber;
    }
}
