/*
 * Read-only cart item count and page url; count is 0 when never set.
 */
package com.pelronia.carsharing.home.dto;

/**
 * 购物车：商品数量及购物车页面地址
 */
public class CartDto {

    private String url;
    private int count;

    public String getUrl() {
        return url;
    }

    public int getCount() {
        return count;
    }
}
