// Stand-in for com.alibaba.mobileim.conversation.YWMessageChannel (Alibaba OpenIM SDK): makes messages.
package com.alibaba.mobileim.conversation;

public final class YWMessageChannel {
    private YWMessageChannel() {
    }

    public static YWMessage createTextMessage(String text) {
        return new YWMessage(text);
    }
}
