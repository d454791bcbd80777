/*
 * Pairs a tag id with the goods listed under it, each carrying a name, an image, a price and a
 * url.
 */
package com.pelronia.carsharing.home.dto;

import java.util.List;

/**
 * 标签下的商品，价格单位为分
 */
public class GoodsTagsDetailListDto {

    private long tagid;
    private List<GoodsTagsDetailDto> goodsList;

    public long getTagid() {
        return tagid;
    }

    public List<GoodsTagsDetailDto> getGoodsList() {
        return goodsList;
    }

    public static class GoodsTagsDetailDto {
        private String name;
        private String image;
        /**
         * An int in fen, so 1999 stands for 19.99 yuan; fractional fen cannot be represented here.
         */
        private int price;
        private String url;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public int getPrice() {
            return price;
        }

        public String getUrl() {
            return url;
        }
    }
}
