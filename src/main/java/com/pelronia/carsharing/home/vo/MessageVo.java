/*
 * Request carrying only the page number of the user's message list.
 */
package com.pelronia.carsharing.home.vo;

import com.pelronia.carsharing.base.BaseVo;

/**
 * 用户消息列表
 */
public class MessageVo extends BaseVo {
    private int pageNo;

    public MessageVo(int pageNo) {
        this.pageNo = pageNo;
    }
}
