/*
 * Holds the quick category menu, a list of entries that each pair a long catid with a display
 * name.
 */
package com.pelronia.carsharing.home.dto;

import java.util.List;

/**
 * 快捷分类菜单
 */
public class QuickCateDto {

    private List<CateBean> cates;

    public List<CateBean> getCates() {
        return cates;
    }

    public static class CateBean {
        private long catid;
        private String name;

        public long getCatid() {
            return catid;
        }

        public String getName() {
            return name;
        }
    }
}
