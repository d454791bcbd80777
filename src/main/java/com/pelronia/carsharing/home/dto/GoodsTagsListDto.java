/*
 * Holds the goods tag list, in which each entry pairs a long tag id with its display name.
 */
package com.pelronia.carsharing.home.dto;

import java.util.List;

/**
 * 商品标签列表
 */
public class GoodsTagsListDto {

    private List<GoodTagsDto> tags;

    public List<GoodTagsDto> getTags() {
        return tags;
    }

    public static class GoodTagsDto {
        private long tagid;
        private String tagname;

        public long getTagid() {
            return tagid;
        }

        public String getTagname() {
            return tagname;
        }
    }
}
