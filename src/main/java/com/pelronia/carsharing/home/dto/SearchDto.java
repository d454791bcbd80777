/*
 * Carries only the search page url, which is null until set.
 */
package com.pelronia.carsharing.home.dto;

/**
 * 商城搜索页面地址
 */
public class SearchDto {

    private String url;

    public String getUrl() {
        return url;
    }
}
