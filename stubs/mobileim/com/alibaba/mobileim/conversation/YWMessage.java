// Stand-in for com.alibaba.mobileim.conversation.YWMessage (Alibaba OpenIM SDK): a text message.
package com.alibaba.mobileim.conversation;

public class YWMessage {
    private final String content;

    YWMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
