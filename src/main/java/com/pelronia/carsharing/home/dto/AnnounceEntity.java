/*
 * Read-only home announcement; MapFragment shows its title and content joined by a colon and does
 * not read avatar.
 */
package com.pelronia.carsharing.home.dto;

/**
 * 首页公告
 */
public class AnnounceEntity {
    private String title;
    private String content;
    private String avatar;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAvatar() {
        return avatar;
    }
}
