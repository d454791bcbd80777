// Stand-in for com.alibaba.mobileim.conversation.IYWConversationService (Alibaba OpenIM SDK): opens conversations.
package com.alibaba.mobileim.conversation;

public class IYWConversationService {
    private final ConversationCreater creater = new ConversationCreater();

    public ConversationCreater getConversationCreater() {
        return creater;
    }

    public static class ConversationCreater {
        public YWConversation createConversationIfNotExist(EServiceContact contact) {
            return YWConversation.of(contact.getId());
        }
    }
}
