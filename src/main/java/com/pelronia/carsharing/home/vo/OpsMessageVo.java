/*
 * Request applying one action to one message. The constructor stores ops as given, without
 * checking its value.
 */
package com.pelronia.carsharing.home.vo;

import com.pelronia.carsharing.base.BaseVo;

/**
 * 操作消息：ops 为 READ（已读）或 DELETE（删除）
 */
public class OpsMessageVo extends BaseVo {
    private long messageId;
    private String ops;

    public OpsMessageVo(long messageId, String ops) {
        this.messageId = messageId;
        this.ops = ops;
    }
}
