/*
 * Holds a list of advertisement entries, each a title paired with a url; the list stays null if
 * nothing sets it.
 */
package com.pelronia.carsharing.home.dto;

import java.util.List;

/**
 * 商城广告语
 */
public class AdvDto {

    private List<AdvBean> advs;

    public List<AdvBean> getAdvs() {
        return advs;
    }

    public static class AdvBean {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
