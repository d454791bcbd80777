/*
 * Holds a list of announcement entries, each a title paired with a url; the list stays null if
 * nothing sets it.
 */
package com.pelronia.carsharing.home.dto;

import java.util.List;

/**
 * 商城公告列表
 */
public class AnnounceDto {

    private List<AnnounceBean> announces;

    public List<AnnounceBean> getAnnounces() {
        return announces;
    }

    public static class AnnounceBean {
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
