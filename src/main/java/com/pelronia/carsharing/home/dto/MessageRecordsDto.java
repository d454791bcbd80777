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
        private String title;
        private String content;
        private String readStatus;
        private String createDate;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getReadStatus() {
            return readStatus;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
