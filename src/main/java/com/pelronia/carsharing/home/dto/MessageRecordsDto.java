/*
 * Wraps user messages, each carrying only a long id and a read status.
 */
package com.pelronia.carsharing.home.dto;

import java.util.List;

/**
 * 用户消息；readStatus 为 UNREAD 或 READ
 */
public class MessageRecordsDto {
    private List<MessageDto> messages;

    public List<MessageDto> getMessages() {
        return messages;
    }

    public static class MessageDto {
        private long id;
        /**
         * A plain String, so values other than the two named in the class comment are not rejected
         * here.
         */
        private String readStatus;

        public long getId() {
            return id;
        }

        public String getReadStatus() {
            return readStatus;
        }
    }
}
